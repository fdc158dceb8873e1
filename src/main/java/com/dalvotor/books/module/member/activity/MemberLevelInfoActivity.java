/*
 * Shows one membership level's description as HTML, lets the user share a link to that level over
 * WeChat, and starts buying it. launch packs the level into the intent and onCreate reads it back,
 * closing the screen when it is missing. onCreate also hooks the share menu item to
 * showShareSheet. onBuy sends users who are not logged in to login; otherwise it asks the server
 * whether the level can be bought and then offers a payment-method sheet. A FlagTextHolder event
 * whose flag is true closes the screen.
 */
package com.dalvotor.books.module.member.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.dalvotor.books.R;
import com.dalvotor.books.event.FlagTextHolder;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.CanBuyEnt;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.SysSetting;
import com.dalvotor.books.bean.member.MemberLevel;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.util.UrlRouter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * memberLevel is filled once in onCreate, and loadInfo, the share sheet and onBuy all read it;
 * past onCreate's early return it is never null.
 */
public class MemberLevelInfoActivity extends TitleBaseActivity {

    @BindView(R.id.h5) WebView webView;
    @BindView(R.id.tv_buy) TextView btnBuy;

    private MemberLevel memberLevel;

    /**
     * The level travels under the "MemberLevel" extra as a Serializable, which is the key and type
     * onCreate reads back.
     */
    public static void launch(Context context, MemberLevel level) {
        Intent i = new Intent(context, MemberLevelInfoActivity.class);
        i.putExtra("MemberLevel", level);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application, so only that case adds it.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    /**
     * 添加时间戳
     */
    private String appendTimestamp(String originRequest) {
        // The current epoch milliseconds are appended straight after the prefix with no separator,
        // so "webpage" becomes "webpage" followed by the digits. A null prefix yields the digits
        // alone.
        return (originRequest == null) ? String.valueOf(System.currentTimeMillis()) : originRequest + System.currentTimeMillis();
    }

    private void loadInfo() {
        // The level's info string is rendered as HTML through loadDataWithBaseURL, so it carries
        // its own markup, is taken as it is and is not fetched from a URL.
        webView.loadDataWithBaseURL(null, memberLevel.getInfo(), "text/html; charset=utf-8", "utf-8", null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_memberlevel_info;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // loadInfo reads memberLevel, which onCreate fills from the intent.
        loadInfo();
    }

    /**
     * 分享
     */
    public void showShareSheet() {
        // The setting is read once when the sheet opens, and both buttons build their link from
        // its spread URL.
        final SysSetting setting = UserPrefs.getInstance().getSetting();
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles("分享给微信好友", "分享到微信朋友圈")
                .setCancelButtonTitle("取消")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        String url = setting.getSpread_url();
                        // A spread URL with no "?" gets "?" before the parameters. One that
                        // already has a query gets "&", so "…/s?a=1" ends as
                        // "…/s?a=1&accountId=…&levelId=…". A "?" at index 0 counts as no query.
                        url += (url.indexOf("?") > 0 ? "&" : "?");
                        url += "accountId=" + UserPrefs.getInstance().getMemberId();
                        url += "&levelId=" + memberLevel.getId();
                        // Indexes follow the button order: 1 is the second button and posts to the
                        // WeChat timeline, 0 is the first and sends to a chat session. The two
                        // branches differ only in req.scene.
                        if (index == 1) {
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = "阅享号--孩子的线上图书馆";
                            msg.description = memberLevel.getDes();

                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon_red);
                            // The launcher logo is scaled to a 150×150 thumbnail before being
                            // encoded as PNG bytes for msg.thumbData.
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                            bmp.recycle();

                            msg.thumbData = UrlRouter.bitmapToPngBytes(thumbBmp, true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            // The timestamped transaction id tells one share request apart from
                            // another.
                            req.transaction = appendTimestamp("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            App.getInstance().getWxApi().sendReq(req);
                        } else if (index == 0) {
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;
                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = "阅享号--孩子的线上图书馆";
                            msg.description = memberLevel.getDes();

                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon_red);
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                            bmp.recycle();

                            msg.thumbData = UrlRouter.bitmapToPngBytes(thumbBmp, true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = appendTimestamp("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            App.getInstance().getWxApi().sendReq(req);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                })
                .show();
    }


    /**
     * 点击立即购买
     */
    @OnClick(R.id.tv_buy)
    public void onBuy(View view) {
        // Logged-out users are sent to login and nothing is bought. They must tap buy again
        // afterwards.
        if (!UserPrefs.getInstance().isLoggedIn()) {
            launchActivity(LoginActivity.class);
            return;
        }

        // The payment sheet opens only from onSuccess. The CanBuyEnt body itself is not read, so a
        // successful check is all that opens the sheet.
        ApiClient.getPrimaryService()
                .checkLevelCanBuy(memberLevel.getId())
                .enqueue(new ErrorCallback<CanBuyEnt>() {
                    @Override
                    public void onSuccess(CanBuyEnt canBuyEnt) {
                        ActionSheet.createBuilder(MemberLevelInfoActivity.this.getApplicationContext(), getSupportFragmentManager())
                                .setOtherButtonTitles("阅享卡密码支付", "支付宝支付", "微信支付")
                                .setCancelableOnTouchOutside(true)
                                .setCancelButtonTitle(R.string.cancel)
                                .setListener(new ActionSheet.ActionSheetListener() {
                                    @Override
                                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                        // Index 2 is WeChat pay and needs the WeChat app
                                        // installed. Card password (0) and Alipay (1) go straight
                                        // through.
                                        if (index == 2 && !App.getInstance().getWxApi().isWXAppInstalled()) {
                                            ToastUtils.showShort("没有安装微信");
                                            return;
                                        }
                                        // The chosen sheet index is passed on unchanged as the
                                        // payment method for MemberLevelDetailActivity.
                                        MemberLevelDetailActivity.start(MemberLevelInfoActivity.this, memberLevel, index);
                                    }

                                    @Override
                                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                                    }
                                }).show();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle b = getIntent().getExtras();
        // Without the extra, memberLevel stays null and the null check below ends the screen
        // before the toolbar is set up.
        if (b.containsKey("MemberLevel")) {
            memberLevel = (MemberLevel) b.getSerializable("MemberLevel");
        }

        if (memberLevel == null) {
            ToastUtils.showShort("调用错误!");
            finish();
            return;
        }

        setTitle("会员详情");

        initToolbar();
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_share) {
                    showShareSheet();
                }
                // Returning false reports the item as not consumed, after showShareSheet has
                // already run for the share item.
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(FlagTextHolder ev) {
        // Only a true flag closes the screen. A false flag leaves it open so the user can try
        // again.
        if (ev.getFlag()) {
            finish();
        }
    }
}
