/*
 * Offers an invite link that can be shared to WeChat chats or the WeChat timeline through the
 * WeChat open SDK. Tapping the share item in the toolbar menu opens an action sheet. The chosen
 * button builds a webpage message from the settings held in UserPrefs, attaches a scaled app logo
 * as a thumbnail, and sends it through the API object held by App. When the user is logged in, the
 * member id is appended to the shared URL.
 */
package com.dalvotor.books.module.member.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.baoyz.actionsheet.ActionSheet;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.dalvotor.books.R;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.SysSetting;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.util.UrlRouter;

public class UrlShareActivity extends TitleBaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_urlshare;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        initData();
    }

    private void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("邀请好友");

        initToolbar();
        // Clicks come through the toolbar's own listener, so only the share item id is checked;
        // returning false leaves the event unconsumed.
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_share) {
                    showShareDialog();
                }
                return false;
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    public void showShareDialog() {
        // Read when the sheet is built and captured by the button callback below.
        final SysSetting setting = UserPrefs.getInstance().getSetting();

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles("分享给微信好友", "分享到微信朋友圈")
                .setCancelButtonTitle("取消")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // A "?" after the first character means a query already exists, so "&"
                        // joins the next parameter. For example "invite?from=app" becomes
                        // "invite?from=app&accountId=42" for member 42, and "invite" becomes
                        // "invite?accountId=42". When logged out, the trailing separator stays as
                        // is.
                        String url = setting.getSpread_url();
                        url = url + (url.indexOf("?") > 0 ? "&" : "?");
                        if (UserPrefs.getInstance().isLoggedIn()) {
                            url += "accountId=" + UserPrefs.getInstance().getMemberId();
                        }
                        String title = setting.getSpread_title();
                        String desc = setting.getShare_des();

                        // Indexes follow the setOtherButtonTitles order: 0 is the first title and
                        // goes to WXSceneSession, 1 is the second and goes to WXSceneTimeline.
                        // Both branches build the same message and differ only in scene.
                        if (index == 1) {//朋友圈
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;

                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = title;
                            msg.description = desc;
                            // The decoded logo is scaled to 150 by 150 pixels for the thumbnail
                            // and then recycled.
                            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon_red);
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                            thumb.recycle();
                            // The boolean argument is passed through to UrlRouter.bitmapToPngBytes as is.
                            msg.thumbData = UrlRouter.bitmapToPngBytes(thumbBmp, true);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = makeTransactionId("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneTimeline;
                            App.getInstance().getWxApi().sendReq(req);
                        } else if (index == 0) {//好友
                            WXWebpageObject webpage = new WXWebpageObject();
                            webpage.webpageUrl = url;

                            WXMediaMessage msg = new WXMediaMessage(webpage);
                            msg.title = title;
                            msg.description = desc;
                            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_icon_red);
                            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                            thumb.recycle();
                            msg.thumbData = UrlRouter.bitmapToPngBytes(thumbBmp, true);
                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = makeTransactionId("webpage");
                            req.message = msg;
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            App.getInstance().getWxApi().sendReq(req);
                        }
                    }
                }).show();
    }


    /**
     * Appends the current time in milliseconds to type, so "webpage" gives "webpage" followed by
     * the millisecond count; a null type gives the bare number. Two calls in the same millisecond
     * return the same id.
     */
    private String makeTransactionId(String type) {
        return type == null ? System.currentTimeMillis() + "" : type + System.currentTimeMillis();
    }
}
