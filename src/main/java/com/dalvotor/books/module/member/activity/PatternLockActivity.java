/*
 * Lets the user either create a new unlock pattern or check one against the stored pattern, chosen
 * by the "option" extra that startForResult sets (0 to create, 1 to check). b(List) handles each
 * entered pattern: it rejects patterns under six dots, turns the pattern into a string key, and in
 * create mode needs the same key twice before saving it in UserPrefs. The caller learns of success
 * through RESULT_OK just before the activity finishes, while failures keep the screen open for
 * another try.
 */
package com.dalvotor.books.module.member.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.andrognito.patternlockview.PatternLockView;
import com.blankj.utilcode.util.ToastUtils;
import com.dalvotor.books.R;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

import java.util.List;

public class PatternLockActivity extends TitleBaseActivity implements com.andrognito.patternlockview.a.a_2 {

    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.pattern_lock_view)
    PatternLockView vPatternLock;

    /**
     * 0 means create; any other value takes the check branch in b(List), though only 1 sets a tip
     * text.
     */
    private int mode;
    /**
     * Key of the first entry in create mode; empty means the next entry is the first of the pair.
     */
    private String savedPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.privacy_protect);
        initToolbar();
        vPatternLock.setInStealthMode(false);
        vPatternLock.setTactileFeedbackEnabled(true);
        vPatternLock.a(this);
        // Launching without the "option" extra throws here, so callers must go through
        // startForResult.
        if (getIntent() == null || !getIntent().hasExtra("option")) {
            throw new IllegalArgumentException("必须使用startForResult静态方法启动");
        }
        mode = getIntent().getIntExtra("option", 0);
        if (mode == 0) {
            tvTip.setText(R.string.set_pattern_lock);
        } else if (mode == 1) {
            tvTip.setText(R.string.input_pattern_lock);
        }
    }

    public static void startForResult(Activity context, int requestCode, int option) {
        Intent starter = new Intent(context, PatternLockActivity.class);
        starter.putExtra("option", option);
        context.startActivityForResult(starter, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pattern_lock;
    }

    @Override
    public void a(List<PatternLockView.Dot> pattern) {

    }

    @Override
    public void b(List<PatternLockView.Dot> pattern) {
        if (pattern == null || pattern.size() < 6) {
            ToastUtils.showShort(R.string.pattern_lock_min_6);
            return;
        }
        // Only this string key is compared and stored; the Dot list itself is not kept.
        String newKey = com.andrognito.patternlockview.b.a_2.b(vPatternLock, pattern);
        if (mode == 0) {
            // First entry of the pair: keep its key and ask for the same pattern again.
            if (TextUtils.isEmpty(savedPattern)) {
                vPatternLock.a();
                savedPattern = newKey;
                tvTip.setText(R.string.set_pattern_lock_repeat);
                ToastUtils.showShort(R.string.set_pattern_lock_repeat);
            } else {
                if (!TextUtils.equals(newKey, savedPattern)) {
                    // A mismatch drops the first key, so the user starts over from the first entry
                    // rather than retrying only the second.
                    savedPattern = "";
                    tvTip.setText(R.string.set_pattern_lock);
                    ToastUtils.showShort(R.string.set_pattern_lock_error);
                } else {
                    vPatternLock.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    // Both the enabled flag and the key are written before RESULT_OK, so
                    // PrivacyProtectActivity only has to update its switch for request 1.
                    UserPrefs.getInstance().setPatternLockEnabled(true);
                    UserPrefs.getInstance().savePatternLock(savedPattern);
                    ToastUtils.showShort(R.string.pattern_lock_set_ok);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        } else {
            // Check mode compares against the key saved earlier in create mode; a wrong entry
            // shows the WRONG state and leaves the activity open.
            if (TextUtils.equals(UserPrefs.getInstance().getPatternLock(), newKey)) {
                vPatternLock.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                setResult(RESULT_OK);
                finish();
            } else {
                vPatternLock.setViewMode(PatternLockView.PatternViewMode.WRONG);
                ToastUtils.showShort(R.string.pattern_lock_input_error);
            }
        }
    }

    @Override
    public void b() {

    }

    @Override
    public void c_() {

    }
}
