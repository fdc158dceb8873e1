/*
 * Checks how BaseCallback.onResponse sorts responses. A body whose error field is set goes to
 * onFailure as an AppException carrying that code and message, and an HTTP error status goes to
 * onFailure as an HttpException with the status code. Only a body without an error reaches
 * onSuccess. The two fields record which branch ran.
 */
package com.dalvotor.books.api.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalvotor.books.api.entity.BaseEnt;
import com.dalvotor.books.api.exception.AppException;
import com.dalvotor.books.api.exception.HttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BaseCallbackTest {
    private BaseEnt succeeded;
    private Throwable failed;

    private final BaseCallback<BaseEnt> callback = new BaseCallback<BaseEnt>() {
        @Override
        public void onSuccess(BaseEnt result) {
            succeeded = result;
        }

        @Override
        public void onFailure(Call<BaseEnt> call, Throwable t) {
            failed = t;
        }
    };

    @Test
    public void bodyWithErrorGoesToOnFailure() {
        BaseEnt body = new BaseEnt();
        body.setError(99);
        body.setErrorMessage("not logged in");
        callback.onResponse(null, Response.success(body));
        assertNull(succeeded);
        assertEquals(99, ((AppException) failed).getErrorCode());
        assertEquals("not logged in", failed.getMessage());

        // Cleared so the second case proves that a body without an error does not call onFailure.
        failed = null;
        BaseEnt ok = new BaseEnt();
        callback.onResponse(null, Response.success(ok));
        assertEquals(ok, succeeded);
        assertNull(failed);
    }

    @Test
    public void httpErrorGoesToOnFailureWithItsCode() {
        // A 500 response with an empty plain-text body; the HTTP status alone decides the outcome.
        callback.onResponse(null, Response.<BaseEnt>error(500, ResponseBody.create(MediaType.parse("text/plain"), "")));
        assertNull(succeeded);
        assertEquals(500, ((HttpException) failed).getCode());
    }
}
