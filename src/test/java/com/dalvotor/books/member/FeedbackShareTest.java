/*
 * Drives the feedback screen and the invitation screen under Robolectric against the shared
 * ApiServer, and checks what each one sends. In the feedback case, an empty form only shows a tip
 * and posts nothing, while typed text posts once and closes the screen. In the share case, the
 * app's WeChat SDK object is wrapped in a recording proxy and the share menu is walked to its
 * second item. The request that item builds is then compared with the stored settings and the
 * member id.
 */
package com.dalvotor.books.member;

import static com.dalvotor.books.member.MemberTestSupport.click;
import static com.dalvotor.books.member.MemberTestSupport.login;
import static com.dalvotor.books.member.MemberTestSupport.server;
import static com.dalvotor.books.member.MemberTestSupport.settle;
import static com.dalvotor.books.member.MemberTestSupport.tipText;
import static com.dalvotor.books.member.MemberTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.SysSetting;
import com.dalvotor.books.module.member.activity.UrlShareActivity;
import com.dalvotor.books.ui.activity.FeedbackActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Send feedback and invite friends through WeChat. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackShareTest {

    @Test
    public void sendsFeedbackOnceThereIsText() throws Exception {
        server();
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Pressing submit while the content box is still empty must show the warning tip and leave
        // the request log without a feedback post.
        click(screen.findViewById(R.id.btn_add));
        assertEquals("您还没有留下任何意见!", tipText());
        assertFalse(server().requests().contains("POST feedback/add"));

        ((EditText) screen.findViewById(R.id.et_content)).setText("希望多一些科普书");
        click(screen.findViewById(R.id.btn_add));
        // The post answers through a Retrofit callback on the main looper, so waitUntil keeps
        // settling until the activity has called finish.
        waitUntil(screen::isFinishing);
        assertEquals("感谢您的留言!", tipText());
        assertTrue(server().requests().contains("POST feedback/add"));
    }

    @Test
    public void handsTheInvitationToWeChat() throws Exception {
        server();
        // A logged-in member is needed because the shared link built below carries the member id.
        login("13900000601");
        // Fetches the settings straight from the service and stores them the way the app would, so
        // the screen reads the same title, description and URL that the assertions compare
        // against.
        SysSetting setting = ApiClient.getSecondaryService().loadSettings().execute().body().getData();
        UserPrefs.getInstance().saveSetting(setting);
        // the SDK the app holds, with each request it is handed noted on the way
        final List<BaseReq> handed = new ArrayList<>();
        // wxApi is a private field of the App instance, so it is read and replaced by reflection;
        // the original object is kept so that every call still reaches it.
        Field field = App.class.getDeclaredField("wxApi");
        field.setAccessible(true);
        final IWXAPI sdk = (IWXAPI) field.get(App.getInstance());
        field.set(App.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    // Only sendReq calls are recorded; every call, recorded or not, is forwarded
                    // unchanged to the original SDK and its result is returned.
                    if (method.getName().equals("sendReq")) handed.add((BaseReq) args[0]);
                    return method.invoke(sdk, args);
                }));

        UrlShareActivity screen = Robolectric.buildActivity(UrlShareActivity.class).setup().get();
        settle();
        assertEquals("邀请好友", screen.mTitle.getText().toString());
        // Opens the share menu from the toolbar, which shows an AlertDialog list of targets.
        screen.mToolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        settle();
        // The item at position 1 is chosen; the assertion below expects it to produce a
        // timeline-scene request.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        settle();

        // handed.get(0) throws if no sendReq reached the proxy, so this line also proves that the
        // SDK was called.
        SendMessageToWX.Req req = (SendMessageToWX.Req) handed.get(0);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(setting.getSpread_title(), req.message.title);
        assertEquals(setting.getShare_des(), req.message.description);
        // The shared link is the configured spread URL with the member id appended as the
        // accountId query parameter.
        assertEquals(setting.getSpread_url() + "?accountId=" + UserPrefs.getInstance().getMemberId(),
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // A non-empty thumbnail shows that an image was encoded into the message.
        assertTrue(req.message.thumbData.length > 0);
    }
}
