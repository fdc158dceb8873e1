/*
 * Builds the member "mine" tab: it shows the logged-in member's avatar, name and deposit, badge
 * counts for orders, held books and unread messages, and the total size of several cache folders,
 * and it routes taps on its rows to member screens. Each refresh reads login state from the
 * UserPrefs singleton. Order counts arrive from an asynchronous API call, and unread messages come
 * from a synchronous local greenDAO query. The same update methods run from initView,
 * onViewCreated, onResume and the login-change subscriber, so the count updates hide or reset
 * their badges before filling them. Registering on EventBus in onViewCreated is paired with
 * unregistering in onDestroyView.
 */
package com.dalvotor.books.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.app.ActivityStack;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.CacheUtils;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.app.glide.GlideApp;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.bean.SysSetting;
import com.dalvotor.books.bean.member.CountData;
import com.dalvotor.books.event.LoginStateEvent;
import com.dalvotor.books.event.TextValue;
import com.dalvotor.books.gen.dao.NoteMessageDao;
import com.dalvotor.books.module.member.activity.BookLeaveActivity;
import com.dalvotor.books.module.member.activity.ChangePwdActivity;
import com.dalvotor.books.module.member.activity.DeliverInfoActivity;
import com.dalvotor.books.module.member.activity.MemberLevelActivity;
import com.dalvotor.books.module.member.activity.MyAddressActivity;
import com.dalvotor.books.module.member.activity.MyBorrowListActivity;
import com.dalvotor.books.module.member.activity.MyCommentListActivity;
import com.dalvotor.books.module.member.activity.MyFavActivity;
import com.dalvotor.books.module.member.activity.MyMemberLevelActivity;
import com.dalvotor.books.module.member.activity.MyMessageActivity;
import com.dalvotor.books.module.member.activity.PrivacyProtectActivity;
import com.dalvotor.books.module.member.activity.UrlShareActivity;
import com.dalvotor.books.module.member.activity.UserProfileActivity;
import com.dalvotor.books.module.member.activity.YajinActivity;
import com.dalvotor.books.module.member.activity.YajinPayActivity;
import com.dalvotor.books.service.TaskService;
import com.dalvotor.books.ui.activity.FeedbackActivity;
import com.dalvotor.books.ui.activity.H5BrowserActivity;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.dialog.ConfirmDialog;
import com.dalvotor.books.ui.widget.SettingItemView;
import com.dalvotor.books.util.CacheNetworkUtils;
import com.dalvotor.books.util.UrlRouter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabMine extends LazyLoadFragment {

    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_my_dingdan_count)
    TextView tvDingdanCount;
    @BindView(R.id.tv_my_message_count)
    TextView tvMessageCount;
    @BindView(R.id.tv_my_leave_count)
    TextView tvLeaveCount;
    @BindView(R.id.tv_my_jieyue_count)
    TextView tvJieyueCount;
    @BindView(R.id.btn_checkupdate)
    SettingItemView btnCheckUpdate;
    /**
     * This subtitle shows the text written by updateCacheSize(), and btnClean() reads it back into
     * the clear-cache dialog, so the dialog shows whatever size was last computed.
     */
    @BindView(R.id.btn_me_clean)
    SettingItemView btnClean;
    /**
     * Its subtitle holds the member's deposit, formatted by UrlRouter.formatYuan in tryLoadData().
     */
    @BindView(R.id.btn_yajin)
    SettingItemView btnYajin;

    /**
     * With no stored member it shows the placeholder avatar and a please-log-in prompt. Otherwise
     * it loads the avatar URL and shows the display name and formatted deposit. The deposit
     * subtitle is only written when a member exists.
     */
    private void tryLoadData() {
        Member member = UserPrefs.getInstance().getMember();
        if (member == null) {
            mIvAvatar.setImageResource(R.drawable.holder_avatar);
            mTvName.setText("您还没有登录，请登录！");
        } else {
            // Glide is given the application context, so the load follows the application's
            // lifecycle rather than this fragment's. Placeholder and error share the default
            // avatar, so a missing or failing URL leaves that image in place.
            GlideApp.with(getAppContext()).load(member.getAvatar())
                    .placeholder(R.drawable.holder_avatar)
                    .error(R.drawable.holder_avatar)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop().dontAnimate()
                    .into(mIvAvatar);
            mTvName.setText(member.getDisplayName());
            btnYajin.setSubTitle(UrlRouter.formatYuan(member.getYajinFee()));
        }
    }


    /**
     * Sums the byte sizes of the internal cache dir, the external cache dir when storage is
     * mounted, two paths under the files dir, and the api and glide subfolders of the
     * CacheNetworkUtils cache folder. It then writes the formatted total to the clear-cache row.
     * It runs on every resume and again after a clear.
     */
    private void updateCacheSize() {
        Logger.e("getContext().getCacheDir():" + getContext().getCacheDir());
        long totalCacheSize = CacheUtils.getFolderSize(getContext().getCacheDir());
        //如果手机应用程序有外部缓存，则再加上外部的缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            totalCacheSize += CacheUtils.getFolderSize(getContext().getExternalCacheDir());
        }

        //添加其他可能的缓存
        String root = getContext().getFilesDir().getPath();
        totalCacheSize += CacheUtils.getFolderSize(new File(root + getContext().getPackageName() + "/shared_prefs"));
        totalCacheSize += CacheUtils.getFolderSize(new File(root + getContext().getPackageName() + "/files"));
        totalCacheSize += CacheUtils.getFolderSize(new File(CacheNetworkUtils.getCacheFolder(App.getInstance()), "api"));

        File externalCacheDir = CacheNetworkUtils.getCacheFolder(App.getInstance());
        if (externalCacheDir != null) {
            // The glide folder is only added when the cache folder is non-null.
            totalCacheSize += CacheUtils.getFolderSize(new File(externalCacheDir, "glide"));
        }
        btnClean.setSubTitle(CacheUtils.formatSize(totalCacheSize));
    }

    /**
     * The borrow badge is always hidden. When logged out, the order, message and held-book badges
     * are hidden and no request is made. Every caller runs this after updateMessageCount, so a
     * logged-out message badge ends as GONE rather than INVISIBLE.
     */
    private void updateOrderCounts() {
        tvJieyueCount.setVisibility(View.GONE);
        if (!UserPrefs.getInstance().isLoggedIn()) {
            tvDingdanCount.setVisibility(View.GONE);
            tvMessageCount.setVisibility(View.GONE);
            tvLeaveCount.setVisibility(View.GONE);
        } else {
            // The request is asynchronous, so the order and held-book badges keep their previous
            // state until onSuccess runs.
            ApiClient.getPrimaryService().loadMemberCount()
                    .enqueue(new ErrorCallback<MySingleEnt<CountData>>() {
                        @Override
                        public void onSuccess(MySingleEnt<CountData> single) {
                            // A null response or null data leaves both badges as they were.
                            if (single != null && single.getData() != null) {
                                CountData data = single.getData();
                                // A count of 3 shows "3" and becomes visible. A count of 0 or less
                                // sets "0" and hides the badge, taking its layout space away.
                                if (data.getOrder_cnt() > 0) {
                                    tvDingdanCount.setText("" + data.getOrder_cnt());
                                    tvDingdanCount.setVisibility(View.VISIBLE);
                                } else {
                                    tvDingdanCount.setText("0");
                                    tvDingdanCount.setVisibility(View.GONE);
                                }
                                if (data.getForcebuy_cnt() > 0) {
                                    tvLeaveCount.setText("" + data.getForcebuy_cnt());
                                    tvLeaveCount.setVisibility(View.VISIBLE);
                                } else {
                                    tvLeaveCount.setText("0");
                                    tvLeaveCount.setVisibility(View.GONE);
                                }

                            }
                        }
                    });
        }
    }

    /**
     * Resets the badge to "0" and INVISIBLE first, so a logged-out member sees no badge while its
     * space is kept. When logged in, it counts this member's unread rows on the calling thread.
     */
    private void updateMessageCount() {
        tvMessageCount.setText("0");
        tvMessageCount.setVisibility(View.INVISIBLE);
        if (UserPrefs.getInstance().isLoggedIn()) {
            // counts this member's unread messages
            long count = App.getInstance().getDaoSession()
                    .getNoteMessageDao().queryBuilder()
                    .where(NoteMessageDao.Properties.MemberId.eq(UserPrefs.getInstance().getMemberId()))
                    .where(NoteMessageDao.Properties.IsRead.eq(false)).count();
            if (count > 0) {
                tvMessageCount.setVisibility(View.VISIBLE);
                tvMessageCount.setText("" + count);
            } else {
                tvMessageCount.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle state) {
        super.onViewCreated(view, state);
        // Registers on the default EventBus here and unregisters in onDestroyView(), so LoginStateEvent and
        // TextValue posts refresh this view; registering twice without the matching unregister
        // would throw.
        EventBus.getDefault().register(this);
        // Shows the installed app's version name from AppUtils on the check-update row.
        btnCheckUpdate.setSubTitle(com.blankj.utilcode.util.AppUtils.getAppVersionName());
        updateMessageCount();
        // The profile itself is not loaded here; initView() does that.
        updateOrderCounts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_mine;
    }

    /**
     * Asks before clearing and quotes the size last shown on the row. On confirm it clears the
     * same set of locations that updateCacheSize() sums, then recounts so the subtitle shows the
     * size after clearing.
     */
    @OnClick(R.id.btn_me_clean)
    public void btnClean() {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(getContext())
                .setTitle("清空缓存")
                .setMessage("缓存文件占用空间: " + btnClean.getSubTitle() + "\n是否清除？")
                .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CacheUtils.cleanInternalCache(getContext().getApplicationContext());
                        CacheUtils.cleanExternalCache(getContext().getApplicationContext());
                        CacheUtils.cleanSharedPreference(getContext().getApplicationContext());
                        CacheUtils.cleanFiles(getContext().getApplicationContext());
                        // The api folder is cleared before the glide folder, and only the glide
                        // path is guarded by the null check on the cache folder.
                        CacheUtils.cleanCustomCache(new File(CacheNetworkUtils.getCacheFolder(App.getInstance()), "api").getAbsolutePath());
                        File externalCacheDir = CacheNetworkUtils.getCacheFolder(App.getInstance());
                        if (externalCacheDir != null) {
                            CacheUtils.cleanCustomCache(new File(externalCacheDir, "glide").getAbsolutePath());
                        }
                        // The recount runs before the dismiss and toast, so the row is already
                        // updated when the dialog closes.
                        updateCacheSize();

                        dialog.dismiss();
                        ToastUtils.showShort("缓存已清除");
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        // An AlertDialog's buttons only exist once show() has run, so the colour must be set after
        // show(); getButton returns null before that.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

    }

    /**
     * Loads the profile, then, for a logged-in member with a non-empty token, sends the token
     * through updateClientId.
     */
    @Override
    protected void initView() {
        //initView时加载
        tryLoadData();


        if (UserPrefs.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(UserPrefs.getInstance().getToken())) {
                ApiClient.getSecondaryService().updateClientId(UserPrefs.getInstance().getToken())
                        .enqueue(new ErrorCallback<BaseEnt>() {

                            // Both callbacks are empty, so the outcome is ignored. Overriding
                            // onFailure replaces ErrorCallback's own failure handling.
                            @Override
                            public void onSuccess(BaseEnt data) {

                            }

                            @Override
                            public void onFailure(retrofit2.Call<BaseEnt> call, Throwable throwable) {

                            }
                        });
            }
        }

    }


    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears down the view, matching the register in
        // onViewCreated.
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }


    /**
     * Every TextValue posted on the default bus is treated as a new avatar URL and is loaded on
     * the main thread with the same Glide options as tryLoadData().
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvatarChange(TextValue event) {
        GlideApp.with(getAppContext()).load(event.getText())
                .placeholder(R.drawable.holder_avatar)
                .error(R.drawable.holder_avatar)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop().dontAnimate()
                .into(mIvAvatar);
    }

    /**
     * One handler serves this set of rows and routes by view id. Rows that need a member go
     * through openIfLoggedIn, while share, feedback and the logged-out benefits page use
     * openActivity directly.
     */
    @OnClick({2131689784, 2131689866, 2131689864, 2131690088, 2131690085, 2131690091, 2131690092, 2131690093,
            2131690094, 2131690101, 2131690096, 2131690097, 2131690095, 2131690099, 2131689869, 2131690100, 2131689870})
    public void onBtnsClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
            case R.id.iv_modify:
            case R.id.tv_name:
                openIfLoggedIn(UserProfileActivity.class);
                break;
            case R.id.btn_update_password:
                openIfLoggedIn(ChangePwdActivity.class);
                break;
            case R.id.btn_logout:
                ConfirmDialog.showTitled(getChildFragmentManager(), getString(R.string.logout_tip), getString(R.string.logout_tip_msg), new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // Prefs are reset before the LoginStateEvent is posted, so subscribers
                        // that read UserPrefs already see the logged-out state.
                        UserPrefs.getInstance().reset();
                        App.getInstance().getDaoSession().getCacheDao().deleteAll();//清除缓存
                        EventBus.getDefault().post(new LoginStateEvent());//发送全局通知
                        LoginActivity.start(getAppContext());
                        ActivityStack.getInstance().finishAll();//清除所有已打开的Activity
                    }
                });
                break;
            // A logged-out user sees the general membership-level page; a member sees their own
            // level page.
            case R.id.btn_mine_quanyi://会员权益
                if (!UserPrefs.getInstance().isLoggedIn()) {
                    openActivity(MemberLevelActivity.class);
                } else {
                    openActivity(MyMemberLevelActivity.class);
                }
                break;
            case R.id.btn_mine_liucun:
                openIfLoggedIn(BookLeaveActivity.class);
                break;
            case R.id.btn_mine_peisong://配送地址管理
                openIfLoggedIn(MyAddressActivity.class);
                break;
            case R.id.btn_mine_message:
                openIfLoggedIn(MyMessageActivity.class);
                break;
            case R.id.btn_mine_jiangli:
                // Only shows a toast with the row's label; it opens nothing.
                ToastUtils.showShort("推广奖励");
                break;
            case R.id.btn_mine_history://借阅记录
                SysSetting setting1 = UserPrefs.getInstance().getSetting();
                Logger.e(setting1.getBorrow_url());
                // An empty borrow URL does nothing. Otherwise accountId is appended with "?" or
                // "&": "page" becomes "page?accountId=42", and "page?a=1" becomes
                // "page?a=1&accountId=42". Because the test is indexOf > 0, a "?" in the first
                // position is treated as absent.
                if (!TextUtils.isEmpty(setting1.getBorrow_url())) {
                    String destUrl = setting1.getBorrow_url();
                    destUrl += (destUrl.indexOf("?") > 0 ? "&" : "?");
                    destUrl += "accountId=" + UserPrefs.getInstance().getMemberId();
                    H5BrowserActivity.start(getAppContext(), destUrl);
                }
                break;
            case R.id.btn_mine_comments://我的书评
                openIfLoggedIn(MyCommentListActivity.class);
                break;
            case R.id.btn_mine_myfav:
                openIfLoggedIn(MyFavActivity.class);
                break;
            case R.id.btn_share:
                openActivity(UrlShareActivity.class);
                break;
            case R.id.btn_checkupdate:
                // Asks TaskService to start an update check and shows a checking toast.
                TaskService.startCheckUpdate(true);
                ToastUtils.showShort("正在检查");
                break;
            case R.id.btn_feedback:
                openActivity(FeedbackActivity.class);
                break;
            case R.id.btn_mine_infos://个人信息
                openIfLoggedIn(UserProfileActivity.class);
                break;
            case R.id.btn_privacy_protect://隐私保护
                openIfLoggedIn(PrivacyProtectActivity.class);
                break;
            case R.id.btn_about_us:
                SysSetting setting = UserPrefs.getInstance().getSetting();
                // The about page only opens when a setting object is stored.
                if (setting != null) {
                    H5BrowserActivity.start(getAppContext(), setting.getAbout_url());
                }
                break;
        }
    }

    /**
     * Handles the four header counters. The checks are separate ifs on the view id, and exactly
     * one matches per tap.
     */
    @OnClick({R.id.tv_my_jieyue, R.id.tv_my_dingdan, R.id.tv_my_message, R.id.tv_my_leave})
    public void onClick(View view) {
        // A logged-out tap on the borrow counter opens LoginActivity directly. A member gets the
        // same borrow-URL handling as the history row, accountId suffix included.
        if (view.getId() == R.id.tv_my_jieyue) {
            if (!UserPrefs.getInstance().isLoggedIn()) {
                openActivity(LoginActivity.class);
            } else {

                SysSetting setting = UserPrefs.getInstance().getSetting();
                Logger.e(setting.getBorrow_url());
                if (!TextUtils.isEmpty(setting.getBorrow_url())) {
                    String destUrl = setting.getBorrow_url();
                    destUrl += (destUrl.indexOf("?") > 0 ? "&" : "?");
                    destUrl += "accountId=" + UserPrefs.getInstance().getMemberId();
                    H5BrowserActivity.start(getAppContext(), destUrl);
                }
            }

        }
        if (view.getId() == R.id.tv_my_dingdan) {
            if (UserPrefs.getInstance().isLoggedIn()) {
                // Logged-in members who have paid see their borrow list; everyone else sees the delivery
                // info screen.
                if (UserPrefs.getInstance().isPaid()) {
                    openActivity(MyBorrowListActivity.class);
                } else {
                    openActivity(DeliverInfoActivity.class);
                }
            } else {
                // Logged-out users reach the delivery info screen as well, without being sent to
                // login.
                openActivity(DeliverInfoActivity.class);
            }
        }
        if (view.getId() == R.id.tv_my_message) {
            openIfLoggedIn(MyMessageActivity.class);
        }
        if (view.getId() == R.id.tv_my_leave) {
            openIfLoggedIn(BookLeaveActivity.class);
        }
    }

    /**
     * Priority 10 makes EventBus deliver this before lower-priority main-thread subscribers of the
     * same event. It reruns all three refreshes so the header, badges and deposit follow the new
     * login state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    public void onUserLoginChangeEvent(com.dalvotor.books.event.UserLoginChangeEvent event) {
        tryLoadData();
        updateMessageCount();
        updateOrderCounts();
    }

    /**
     * Logged out opens login. A member with the deposit flag set and a fee above zero sees the
     * deposit details. Anyone else goes to the payment page, so a flag of true with a fee of 0
     * still lands on payment.
     */
    @OnClick(R.id.btn_yajin)
    public void onYajinClick(View view) {
        if (!UserPrefs.getInstance().isLoggedIn()) {
            openActivity(LoginActivity.class);
        } else {
            Member member = UserPrefs.getInstance().getMember();
            if (member.isYajin() && member.getYajinFee() > 0) {
                openActivity(YajinActivity.class);
            } else {
                openActivity(YajinPayActivity.class);
            }
        }
    }


    /**
     * Every resume recounts the cache and both badge sets, so returning from the message screen
     * shows the new unread count. The avatar and name are not reloaded here.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateCacheSize();
        updateMessageCount();
        updateOrderCounts();
    }
}
