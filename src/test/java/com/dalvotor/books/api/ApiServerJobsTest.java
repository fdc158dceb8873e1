package com.dalvotor.books.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvotor.books.api.callback.BaseCallback;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.entity.InitEnt;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.api.exception.AppException;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.stub.server.ApiServer;
import com.dalvotor.books.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/** The account jobs through the app's api layer (ApiClient, callbacks) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerJobsTest {
    private ApiServer server;
    private Object result;

    @Before
    public void setUp() throws Exception {
        server = ApiServer.shared();
    }

    private <T extends BaseEnt> BaseCallback<T> capture() {
        result = null;
        return new BaseCallback<T>() {
            @Override
            public void onSuccess(T body) {
                result = body;
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                result = t;
            }
        };
    }

    /** Retrofit hands the answer to the main looper; run it until something arrived. */
    private void await() throws InterruptedException {
        for (int i = 0; i < 500 && result == null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void firstLaunchRegistersTheDevice() throws Exception {
        AccountApi api = ApiClient.getSecondaryService();
        api.updateClientId("push-1").enqueue(capture());
        await();
        assertEquals(1, ((AppException) result).getErrorCode()); // unknown device

        api.initDevice("uuid-1", "0", "15", 1080, 1920, "robolectric").enqueue(capture());
        await();
        UserPrefs.getInstance().saveDeviceId(((InitEnt) result).getDeviceId());
        api.updateClientId("push-1").enqueue(capture());
        await();
        assertFalse(((BaseEnt) result).isError());
    }

    @Test
    public void loginTakesTheTextedCodeOnce() throws Exception {
        AccountApi api = ApiClient.getSecondaryService();
        api.sendCheckCode("13800000001").enqueue(capture());
        await();
        List<String> sms = server.smsLog();
        String code = sms.get(sms.size() - 1).replace("13800000001 ", "");

        api.loginByPhone("13800000001", code.equals("000000") ? "111111" : "000000").enqueue(capture());
        await();
        assertTrue(result instanceof AppException);
        api.loginByPhone("13800000001", code).enqueue(capture());
        await();
        LoginEnt login = (LoginEnt) result;
        assertEquals("13800000001", login.getAccount().getPhone());
        assertNotNull(login.getToken());
        api.loginByPhone("13800000001", code).enqueue(capture());
        await();
        assertTrue(result instanceof AppException);
    }

    @Test
    public void memberOnlyCallWithoutTokenOpensLogin() throws Exception {
        result = null;
        ApiClient.getSecondaryService().updateInfo(Collections.singletonMap("nickname", "Ann"))
                .enqueue(new ErrorCallback<BaseEnt>() {
                    @Override
                    public void onSuccess(BaseEnt body) {
                        result = body;
                    }
                });
        await();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
