/*
 * Loads the province list from the secondary service while online, then drops the active network
 * through Robolectric's ConnectivityManager shadow and loads it again. The offline answer must
 * have as many items as the online one, a call whose answer was never stored must come back 504,
 * and the stub server's request count must not grow.
 */
package com.dalvotor.books.api.interceptor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.entity.ProvinceListEnt;
import com.dalvotor.books.stub.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheInterceptorTest {
    @Test
    public void withoutANetworkOnlyTheCacheAnswers() throws Exception {
        ApiServer server = ApiServer.shared();
        ProvinceListEnt online = ApiClient.getSecondaryService().loadProvinces().execute().body();
        // Counting requests after the online call lets the last assertion show that neither
        // offline call reached the server.
        int sent = server.requests().size();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ProvinceListEnt offline = ApiClient.getSecondaryService().loadProvinces().execute().body();
        assertEquals(online.getDatas().size(), offline.getDatas().size());
        // what the cache lacks is refused there, and nothing is sent
        assertEquals(504, ApiClient.getSecondaryService().loadSettings().execute().code());
        assertEquals(sent, server.requests().size());
    }
}
