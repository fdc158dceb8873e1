/*
 * Holds a single switch that turns pattern-lock protection on or off, with the real change made
 * through PatternLockActivity. Each toggle is reverted at once and a confirm dialog is shown. On
 * confirm, PatternLockActivity starts for result with request 1 to create a pattern or request 2
 * to check the current one. onActivityResult then sets the switch to match, and for request 2 it
 * also clears the stored pattern and flag.
 */
package com.dalvotor.books.module.member.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import ch.ielse.view.SwitchView;

import com.dalvotor.books.R;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.dialog.ConfirmDialog;

public class PrivacyProtectActivity extends TitleBaseActivity {
    @BindView(R.id.opt_privacy)
    SwitchView optPrivacy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_protect;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PatternLockActivity has already saved the pattern and the enabled flag, so only the
        // switch needs updating here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            optPrivacy.setOpened(true);
        }
        // The current pattern was entered correctly, so protection is switched off and the stored
        // key is emptied.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            optPrivacy.setOpened(false);
            UserPrefs.getInstance().setPatternLockEnabled(false);
            UserPrefs.getInstance().savePatternLock("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.privacy_protect);
        initToolbar();
        // The starting state comes from the stored flag, which PatternLockActivity sets and
        // request 2 clears.
        optPrivacy.setOpened(UserPrefs.getInstance().isPatternLockEnabled());
        optPrivacy.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                // Undo the user's flip right away: the switch only turns on after a successful
                // result in onActivityResult, so cancelling the dialog or backing out of the
                // pattern screen leaves it off.
                optPrivacy.setOpened(false);
                ConfirmDialog.showTitled(getSupportFragmentManager(), getString(R.string.app_name), "是否打开隐私保护?\n打开后访问评测结果时需要密码", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        PatternLockActivity.startForResult(PrivacyProtectActivity.this, 1, 0);
                    }
                });
            }

            @Override
            public void toggleToOff(SwitchView view) {
                // Likewise the switch stays on until the current pattern is confirmed through
                // request 2.
                optPrivacy.setOpened(true);
                ConfirmDialog.showTitled(getSupportFragmentManager(), getString(R.string.app_name), "是否关闭隐私保护?\n关闭后访问评测结果时不再需要密码", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        PatternLockActivity.startForResult(PrivacyProtectActivity.this, 2, 1);
                    }
                });
            }
        });
    }
}
