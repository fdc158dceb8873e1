package com.dalvotor.books.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.dalvotor.books.app.ActivityStack;
import com.dalvotor.books.app.App;

/**
 * WeChat's payment answer screen: the WeChat SDK starts &lt;package&gt;.wxapi.WXPayEntryActivity with
 * the result of a PayReq. The result code goes back to the pay screen that sent the request (the
 * screen open below this one) as a new intent with "key_pay_wechat_code", which its onNewIntent reads.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!App.getInstance().getWxApi().handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Activity payScreen = ActivityStack.getInstance().top();
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && payScreen != null) {
            Intent intent = new Intent(this, payScreen.getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("key_pay_wechat_code", resp.errCode);
            startActivity(intent);
        }
        finish();
    }
}
