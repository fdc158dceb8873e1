/*
 * Tests of phone login, registration, password reset and WeChat login, run through the activities
 * against the shared ApiServer. setUp makes sure the server is up and stores a device id. Each
 * test first checks the screen's own validation toasts right after a click. It then waits with
 * waitFor for results that depend on the server: a toast, an SMS log entry or the activity
 * finishing. Finally it checks UserPrefs and the server's request log. Every test uses its own
 * phone number, so smsCode, which matches on the phone prefix, never picks up a code another test
 * sent. answerFromWeChat plays WeChat's reply by running WXEntryActivity on a response intent.
 */
package com.dalvotor.books.account;

import static com.dalvotor.books.account.Screens.click;
import static com.dalvotor.books.account.Screens.nextStarted;
import static com.dalvotor.books.account.Screens.server;
import static com.dalvotor.books.account.Screens.smsCode;
import static com.dalvotor.books.account.Screens.text;
import static com.dalvotor.books.account.Screens.toast;
import static com.dalvotor.books.account.Screens.type;
import static com.dalvotor.books.account.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.dalvotor.books.R;
import com.dalvotor.books.TestLogin;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.ui.activity.FindPasswordActivity;
import com.dalvotor.books.ui.activity.LoginActivity;
import com.dalvotor.books.ui.activity.RegisterActivity;
import com.dalvotor.books.ui.activity.WxBindActivity;
import com.dalvotor.books.ui.activity.WxPasswordActivity;
import com.dalvotor.books.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Log in, register, reset password, WeChat login, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void setUp() throws Exception {
        server();
        // Gives the screens a device id without going through initDevice as TestLogin does.
        UserPrefs.getInstance().saveDeviceId("dev-test");
    }

    @Test
    public void logInWithPhoneAndSmsCode() throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_sendcode);
        // Validation runs in this order: an empty number, then a malformed one ("1380"), then a
        // valid number with no code. Each toast is read at once.
        assertEquals(text(R.string.err_username_empty), toast());
        type(login, R.id.et_username, "1380");
        click(login, R.id.btn_login);
        assertEquals(text(R.string.err_username_unvalid), toast());
        type(login, R.id.et_username, "13900000001");
        click(login, R.id.btn_login);
        assertEquals(text(R.string.err_smscode_emtpy), toast());

        click(login, R.id.btn_sendcode);
        // The success toast arrives only after the server has answered the send-code request, so
        // the test waits for it.
        waitFor(() -> "验证码已发送，请注意查收".equals(toast()));
        // Reads the code the server just logged for this phone, as the user would from the SMS.
        type(login, R.id.et_code, smsCode("13900000001"));
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertTrue(UserPrefs.getInstance().isLoggedIn());
        assertEquals("13900000001", UserPrefs.getInstance().getMember().getPhone());
    }

    @Test
    public void registerNeedsCodeAndAgreement() throws Exception {
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(reg, R.id.et_username, "13900000002");
        click(reg, R.id.btn_register);
        assertEquals(text(R.string.err_checkcode_empty), toast());
        click(reg, R.id.btn_sendcode);
        // There is no toast to wait on here, so the test waits until the server's SMS log mentions
        // the number.
        waitFor(() -> server().smsLog().toString().contains("13900000002"));
        type(reg, R.id.et_code, smsCode("13900000002"));
        click(reg, R.id.btn_register);
        // A code alone is not enough; the agreement must be checked, and clicking tv_chkxieyi does
        // that.
        assertEquals("必须同意注册协议!", toast());

        click(reg, R.id.tv_chkxieyi);
        click(reg, R.id.btn_register);
        waitFor(reg::isFinishing);
        assertEquals("13900000002", UserPrefs.getInstance().getMember().getPhone());
        assertTrue(UserPrefs.getInstance().isLoggedIn());
    }

    @Test
    public void resetForgottenPassword() throws Exception {
        TestLogin.login("13900000003");
        // The account is created through the API, and then the local prefs are cleared, so the
        // reset runs while logged out.
        UserPrefs.getInstance().reset();
        final FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // The login above already logged an SMS for this number, so the log's size is taken now to
        // tell when the new code has arrived.
        final int sent = server().smsLog().size();
        type(find, R.id.et_username, "13900000003");
        click(find, R.id.btn_sendcode);
        waitFor(() -> server().smsLog().size() > sent);
        type(find, R.id.et_code, smsCode("13900000003"));
        click(find, R.id.btn_register);
        assertEquals(text(R.string.err_password_emtpy), toast());
        type(find, R.id.et_password, "secret1");
        type(find, R.id.et_password2, "secret2");
        click(find, R.id.btn_register);
        // The empty-password and mismatch checks are local, so their toasts are read without
        // waiting.
        assertEquals(text(R.string.err_password_notconfirm), toast());

        type(find, R.id.et_password2, "secret1");
        click(find, R.id.btn_register);
        waitFor(find::isFinishing);
        assertEquals("密码修改成功,请用新密码登录!", toast());
        // Confirms that the reset actually reached the server's password/find endpoint.
        assertTrue(server().requests().contains("POST password/find"));
    }

    @Test
    public void weChatLoginBindsPhoneAndSetsPassword() throws Exception {
        // WeChat is on the phone: the SDK's request goes out to it.
        PackageInfo weChat = new PackageInfo();
        // Installing a package named like WeChat's makes the SDK treat WeChat as present and send
        // its auth request to it as an intent.
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_weixin);
        Intent toWeChat = nextStarted();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        // The request is rebuilt from the intent's extras to read the state value that the
        // response must echo back.
        assertEquals("diandi_wx_login", new SendAuth.Req(toWeChat.getExtras()).state);

        // The user refused in WeChat: nothing is asked of the server.
        answerFromWeChat(null, BaseResp.ErrCode.ERR_USER_CANCEL);
        // After a cancel there is no state to wait for, so a short sleep and an idle give any
        // background work the chance to show itself before the test checks that nothing was
        // started or sent.
        Thread.sleep(100);
        Screens.idle();
        assertNull(nextStarted());
        assertFalse(server().requests().contains("POST wxlogin"));

        // WeChat answers with an authorisation code; not yet bound, so the phone is asked for.
        answerFromWeChat("auth-1", BaseResp.ErrCode.ERR_OK);
        // The bind screen opens only after the server has answered the wxlogin call, so the test
        // waits for the started intent.
        Intent bind = Screens.awaitStarted();
        assertEquals(WxBindActivity.class.getName(), bind.getComponent().getClassName());
        final WxBindActivity wxBind = Robolectric.buildActivity(WxBindActivity.class, bind).setup().get();
        type(wxBind, R.id.et_username, "13900000004");
        click(wxBind, R.id.btn_sendcode);
        waitFor(() -> server().smsLog().toString().contains("13900000004"));
        type(wxBind, R.id.et_code, smsCode("13900000004"));
        // The agreement must be checked before binding, as on the register screen.
        click(wxBind, R.id.tv_chkxieyi);
        click(wxBind, R.id.btn_register);
        waitFor(wxBind::isFinishing);
        assertTrue(UserPrefs.getInstance().isLoggedIn());

        // The password screen was started before wxBind finished, so it is already queued and can
        // be taken without waiting.
        Intent password = nextStarted();
        assertEquals(WxPasswordActivity.class.getName(), password.getComponent().getClassName());
        final WxPasswordActivity wxPassword = Robolectric.buildActivity(WxPasswordActivity.class, password).setup().get();
        type(wxPassword, R.id.et_password, "secret1");
        type(wxPassword, R.id.et_password2, "secret9");
        click(wxPassword, R.id.btn_register);
        assertEquals(text(R.string.err_password_notconfirm), toast());
        type(wxPassword, R.id.et_password2, "secret1");
        click(wxPassword, R.id.btn_register);
        waitFor(wxPassword::isFinishing);
        assertTrue(server().requests().contains("POST wxbind/pwd"));

        // The next WeChat login of the same user is bound: logged in at once.
        UserPrefs.getInstance().reset();
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        answerFromWeChat("auth-1", BaseResp.ErrCode.ERR_OK);
        waitFor(again::isFinishing);
        assertEquals("13900000004", UserPrefs.getInstance().getMember().getPhone());
    }

    /** The intent WeChat sends back to the app's WXEntryActivity after the user allowed the login. */
    private static void answerFromWeChat(String code, int errCode) {
        // Builds the auth response with the given code and error code, and the same state as the
        // request, then serialises it into a bundle the SDK can read.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = errCode;
        resp.state = "diandi_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The SDK sends this as an intent to the app's WXEntryActivity.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // That intent is taken from the started queue and run through a newly built
        // WXEntryActivity, which handles the response.
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted()).setup();
    }
}
