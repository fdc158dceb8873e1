/*
 * Connects the views in TabMine's layout to that fragment. The constructor finds each view by id,
 * stores nine of them in fields on the target, and gives twenty-three of them debounced click
 * listeners that forward to the target's handlers. unbind reverses this by nulling the target's
 * view fields and removing every listener, and it may run only once per binding.
 */
package com.dalvotor.books.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.widget.SettingItemView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Description:    主页我的 ViewBinding
 */
public class TabMine_ViewBinding implements Unbinder {

    /**
     * Held only until unbind clears it; a null target is how a second unbind is detected.
     */
    private TabMine target;
    /**
     * Each of these fields keeps a clickable view so unbind can remove its listener, including
     * views such as tv_my_dingdan that have no field on the target.
     */
    private View viewIvAvatar;
    private View viewTvName;
    private View viewBtnMeClean;
    private View viewBtnYajin;
    private View viewBtnCheckupdate;
    private View viewTvMyDingdan;
    private View viewTvMyLeave;
    private View viewTvMyMessage;
    private View viewTvMyJieyue;
    private View viewIvModify;
    private View viewBtnMinePeisong;
    private View viewBtnMineQuanyi;
    private View viewBtnMineJiangli;
    private View viewBtnMineHistory;
    private View viewBtnMineComments;
    private View viewBtnMineMyfav;
    private View viewBtnAboutUs;
    private View viewBtnFeedback;
    private View viewBtnShare;
    private View viewBtnMineInfos;
    private View viewBtnUpdatePassword;
    private View viewBtnPrivacyProtect;
    private View viewBtnLogout;

    /**
     * source is the root view searched for every id; all of them are required, so a layout lacking
     * any one makes construction throw, with the description string in the message.
     */
    public TabMine_ViewBinding(final TabMine target, View source) {
        this.target = target;

        View view;
        // The description string only feeds the error message when the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onBtnsClicked'");
        // castView checks that the found view is a CircleImageView and throws with the description
        // if it is not.
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
        viewIvAvatar = view;
        // A DebouncingOnClickListener ignores clicks on any debounced view until a re-enable
        // posted after the previous click has run, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Seventeen views in this constructor share onBtnsClicked, and the view argument
                // is the only thing that tells them apart.
                target.onBtnsClicked(v);
            }
        });
        // tv_name both fills mTvName and, like the avatar, forwards its clicks to onBtnsClicked.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onBtnsClicked'");
        target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        viewTvName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        // btn_me_clean is the only view whose handler takes no argument, so btnClean is called
        // without the clicked view.
        view = Utils.findRequiredView(source, R.id.btn_me_clean, "field 'btnClean' and method 'btnClean'");
        target.btnClean = Utils.castView(view, R.id.btn_me_clean, "field 'btnClean'", SettingItemView.class);
        viewBtnMeClean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnClean();
            }
        });
        // btn_yajin has its own handler, onYajinClick, rather than the shared onBtnsClicked.
        view = Utils.findRequiredView(source, R.id.btn_yajin, "field 'btnYajin' and method 'onYajinClick'");
        target.btnYajin = Utils.castView(view, R.id.btn_yajin, "field 'btnYajin'", SettingItemView.class);
        viewBtnYajin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onYajinClick(v);
            }
        });
        // btn_checkupdate is a SettingItemView like btnClean and btnYajin, but unlike them it
        // shares onBtnsClicked.
        view = Utils.findRequiredView(source, R.id.btn_checkupdate, "field 'btnCheckUpdate' and method 'onBtnsClicked'");
        target.btnCheckUpdate = Utils.castView(view, R.id.btn_checkupdate, "field 'btnCheckUpdate'", SettingItemView.class);
        viewBtnCheckupdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        // The four count labels are bound as fields only, with no listener; findRequiredViewAsType
        // does the lookup and the type check in one step.
        target.tvDingdanCount = Utils.findRequiredViewAsType(source, R.id.tv_my_dingdan_count, "field 'tvDingdanCount'", TextView.class);
        target.tvLeaveCount = Utils.findRequiredViewAsType(source, R.id.tv_my_leave_count, "field 'tvLeaveCount'", TextView.class);
        target.tvJieyueCount = Utils.findRequiredViewAsType(source, R.id.tv_my_jieyue_count, "field 'tvJieyueCount'", TextView.class);
        target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tv_my_message_count, "field 'tvMessageCount'", TextView.class);
        // This view and the next three get listeners but no field, and they route to onClick
        // instead of onBtnsClicked.
        view = Utils.findRequiredView(source, R.id.tv_my_dingdan, "method 'onClick'");
        viewTvMyDingdan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_leave, "method 'onClick'");
        viewTvMyLeave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_message, "method 'onClick'");
        viewTvMyMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_jieyue, "method 'onClick'");
        viewTvMyJieyue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here down to btn_logout each view only forwards to onBtnsClicked and has no field
        // on the target.
        view = Utils.findRequiredView(source, R.id.iv_modify, "method 'onBtnsClicked'");
        viewIvModify = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_peisong, "method 'onBtnsClicked'");
        viewBtnMinePeisong = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_quanyi, "method 'onBtnsClicked'");
        viewBtnMineQuanyi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_jiangli, "method 'onBtnsClicked'");
        viewBtnMineJiangli = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_history, "method 'onBtnsClicked'");
        viewBtnMineHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_comments, "method 'onBtnsClicked'");
        viewBtnMineComments = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_myfav, "method 'onBtnsClicked'");
        viewBtnMineMyfav = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_about_us, "method 'onBtnsClicked'");
        viewBtnAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onBtnsClicked'");
        viewBtnFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onBtnsClicked'");
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_mine_infos, "method 'onBtnsClicked'");
        viewBtnMineInfos = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_update_password, "method 'onBtnsClicked'");
        viewBtnUpdatePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_privacy_protect, "method 'onBtnsClicked'");
        viewBtnPrivacyProtect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
        // btn_logout is bound the same way as the other buttons, so whatever sets it apart lives
        // in onBtnsClicked.
        view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onBtnsClicked'");
        viewBtnLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnsClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local lets the method clear this.target first and still null the
        // fragment's view fields afterwards.
        final TabMine target = this.target;
        if (target == null) {
            // A second unbind fails here, before it reaches listener fields that the first call
            // already set to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the other steps marks the binding as released even if a later
        // step throws.
        this.target = null;

        // Nulling these fields stops the fragment from keeping views of a layout that is being
        // torn down.
        target.mIvAvatar = null;
        target.mTvName = null;
        target.btnClean = null;
        target.btnYajin = null;
        target.btnCheckUpdate = null;
        target.tvDingdanCount = null;
        target.tvLeaveCount = null;
        target.tvJieyueCount = null;
        target.tvMessageCount = null;

        // Removing each listener cuts the link from the view to its anonymous listener, which
        // captures target; the field is then cleared as well.
        viewIvAvatar.setOnClickListener(null);
        viewIvAvatar = null;
        viewTvName.setOnClickListener(null);
        viewTvName = null;
        viewBtnMeClean.setOnClickListener(null);
        viewBtnMeClean = null;
        viewBtnYajin.setOnClickListener(null);
        viewBtnYajin = null;
        viewBtnCheckupdate.setOnClickListener(null);
        viewBtnCheckupdate = null;
        viewTvMyDingdan.setOnClickListener(null);
        viewTvMyDingdan = null;
        viewTvMyLeave.setOnClickListener(null);
        viewTvMyLeave = null;
        viewTvMyMessage.setOnClickListener(null);
        viewTvMyMessage = null;
        viewTvMyJieyue.setOnClickListener(null);
        viewTvMyJieyue = null;
        viewIvModify.setOnClickListener(null);
        viewIvModify = null;
        viewBtnMinePeisong.setOnClickListener(null);
        viewBtnMinePeisong = null;
        viewBtnMineQuanyi.setOnClickListener(null);
        viewBtnMineQuanyi = null;
        viewBtnMineJiangli.setOnClickListener(null);
        viewBtnMineJiangli = null;
        viewBtnMineHistory.setOnClickListener(null);
        viewBtnMineHistory = null;
        viewBtnMineComments.setOnClickListener(null);
        viewBtnMineComments = null;
        viewBtnMineMyfav.setOnClickListener(null);
        viewBtnMineMyfav = null;
        viewBtnAboutUs.setOnClickListener(null);
        viewBtnAboutUs = null;
        viewBtnFeedback.setOnClickListener(null);
        viewBtnFeedback = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
        viewBtnMineInfos.setOnClickListener(null);
        viewBtnMineInfos = null;
        viewBtnUpdatePassword.setOnClickListener(null);
        viewBtnUpdatePassword = null;
        viewBtnPrivacyProtect.setOnClickListener(null);
        viewBtnPrivacyProtect = null;
        viewBtnLogout.setOnClickListener(null);
        viewBtnLogout = null;
    }
}
