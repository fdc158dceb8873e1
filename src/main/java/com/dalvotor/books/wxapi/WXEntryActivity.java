package com.dalvotor.books.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.WxLogin;
import com.dalvotor.books.app.App;
import com.dalvotor.books.event.WxLoginHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer screen: the WeChat SDK starts &lt;package&gt;.wxapi.WXEntryActivity with the answer to
 * a request. The code of an accepted login is sent to the server (wxlogin) and its answer is posted
 * as a WxLoginHolder, which LoginActivity waits for.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false means the intent is not an SDK answer, and the screen closes without showing
        // anything.
        if (!App.getInstance().getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled, denied or failed logins post nothing, so LoginActivity gets no event for
        // them.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The call finishes after this screen has closed; its answer reaches LoginActivity
            // only through EventBus.
            ApiClient.getSecondaryService().wxLogin(((SendAuth.Resp) resp).code)
                    .enqueue(new ErrorCallback<MySingleEnt<WxLogin>>() {
                        @Override
                        public void onSuccess(MySingleEnt<WxLogin> result) {
                            EventBus.getDefault().post(new WxLoginHolder(result.getData()));
                        }
                    });
        }
        // Closes whatever the answer, so the user is back on the screen below.
        finish();
    }
}
