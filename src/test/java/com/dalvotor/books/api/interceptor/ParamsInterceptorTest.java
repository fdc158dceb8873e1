/*
 * Checks that ParamsInterceptor adds the saved token, device id and member id, plus a deviceType
 * of 0, as query parameters, and leaves a form body untouched. The values are saved into the
 * shared UserPrefs first. One POST then goes through an OkHttpClient carrying the interceptor to a
 * local MockWebServer, and the test reads back the request the server recorded.
 */
package com.dalvotor.books.api.interceptor;

import static org.junit.Assert.assertEquals;

import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.Member;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class ParamsInterceptorTest {
    @Test
    public void everyRequestCarriesTokenDeviceAndAccount() throws Exception {
        UserPrefs.getInstance().saveDeviceId("dev1").saveToken("tok1").saveMember(Member.from("{\"id\":\"m1\"}"));
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{}"));
        server.start();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new ParamsInterceptor()).build();
        client.newCall(new Request.Builder().url(server.url("/v1/book/cart/put"))
                .post(new FormBody.Builder().add("bookId", "b1").build()).build()).execute().close();
        // takeRequest returns what actually reached the server, so the assertions see the request
        // after the interceptor rewrote it.
        RecordedRequest request = server.takeRequest();
        server.shutdown();

        HttpUrl url = request.getRequestUrl();
        assertEquals("tok1", url.queryParameter("token"));
        assertEquals("dev1", url.queryParameter("deviceId"));
        assertEquals("m1", url.queryParameter("accountId"));
        assertEquals("0", url.queryParameter("deviceType"));
        // The form body must arrive exactly as built; every added value is in the URL only.
        assertEquals("bookId=b1", request.getBody().readUtf8());
    }
}
