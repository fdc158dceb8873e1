/*
 * Lets the user choose Alipay or WeChat to pay for an order and reports the outcome. start passes
 * the order id and price as intent extras, which onCreate reads to show the price and preselect
 * Alipay. Pressing the subscribe button asks the backend for payment parameters through ApiClient.
 * For Alipay, the returned order string goes to the Alipay SDK on a background PayThread, whose
 * result comes back to handleMessage on the main thread through the Handler. For WeChat, a PayReq
 * is built and sent through the app's shared WeChat API, and the result code arrives later as an
 * extra on a new intent handled by onNewIntent. On success, either path posts a FlagTextHolder
 * event with the order id and closes the screen.
 */
package com.dalvotor.books.module.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.PayEnt;
import com.dalvotor.books.app.App;
import com.dalvotor.books.bean.PayParams;
import com.dalvotor.books.event.FlagTextHolder;
import com.dalvotor.books.module.pay.alipay.AlipayResult;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.ui.widget.PaymentWayView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentWayActivity extends TitleBaseActivity implements Handler.Callback {
    /**
     * Created in onCreate on the main thread, so it delivers to the main looper; PayThread posts
     * its result through it because the Alipay call runs off the main thread.
     */
    private Handler handler;
    @BindView(R.id.pw_pay)
    PaymentWayView pwPay;
    @BindView(R.id.pw_wechat)
    PaymentWayView pwWechat;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    private int payWay = 0;// 0: 支付宝  1： 微信
    /**
     * Order id from the launching intent; it is sent to both payment endpoints and carried in the
     * success event.
     */
    private String payId;
    private String payPrice;

    /**
     * Both values are passed as strings, and the price is shown exactly as given, with no
     * formatting.
     */
    public static void start(Context context, String payId, String payPrice) {
        Intent intent = new Intent(context, PaymentWayActivity.class);
        intent.putExtra("payId", payId);
        intent.putExtra("payPrice", payPrice);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_way;
    }

    @OnClick({R.id.pw_pay, R.id.pw_wechat, R.id.btn_subscribe_now})
    public void onClick(View view) {
        // The two payment-way views act as a radio pair: choosing one clears the other and records
        // the choice in payWay, which the subscribe button reads.
        switch (view.getId()) {
            case R.id.pw_pay:
                payWay = 0;
                pwPay.setSelected(true);
                pwWechat.setSelected(false);
                break;
            case R.id.pw_wechat:
                payWay = 1;
                pwPay.setSelected(false);
                pwWechat.setSelected(true);
                break;
            case R.id.btn_subscribe_now:
                switch (payWay) {
                    case 0:
                        payWithAlipay();
                        break;
                    case 1:
                        // WeChat's installation is checked before any network request, so no order
                        // is requested when the app is absent.
                        if (!App.getInstance().getWxApi().isWXAppInstalled()) {
                            ToastUtils.showShort("没有安装微信");
                            return;
                        }
                        payWithWechat();
                        break;
                }
                break;
        }
    }

    private void payWithAlipay() {
        // onSuccess hides the loading indicator; the failure path is handled inside ErrorCallback.
        showLoading();
        ApiClient.getPrimaryService().payWithAlipay(payId).enqueue(new ErrorCallback<PayEnt>() {
            @Override
            public void onSuccess(PayEnt result) {
                hideLoading();
                if (result != null && !TextUtils.isEmpty(result.getParamsurl())) {
                    // PayTask.pay blocks, so it runs on its own thread; a missing or empty order
                    // string leaves the screen unchanged, with no message.
                    new PayThread(result.getParamsurl()).start();
                }
            }
        });
    }

    private void payWithWechat() {
        showLoading();
        ApiClient.getPrimaryService().payWithWechat(payId).enqueue(new ErrorCallback<PayEnt>() {
            @Override
            public void onSuccess(PayEnt result) {
                hideLoading();
                if (result != null && result.getParams() != null && !TextUtils.isEmpty(result.getParams().getAppid())) {
                    PayParams params = result.getParams();
                    // The installed WeChat must report an API level of at least
                    // PAY_SUPPORTED_SDK_INT before a pay request is sent.
                    if (App.getInstance().getWxApi().getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                        ToastUtils.showShort("当前版本不支持支付功能");
                    } else {
                        // Each field is copied unchanged from the server's parameters, including
                        // the signature, which comes from the response rather than being computed
                        // here.
                        PayReq request = new PayReq();
                        request.appId = params.getAppid();
                        request.partnerId = params.getPartnerid();
                        request.prepayId = params.getPrepayid();
                        request.packageValue = params.getWxpackage();
                        request.nonceStr = params.getNoncestr();
                        request.timeStamp = params.getTimestamp();
                        request.sign = params.getSign();
                        // A false return means the request was not handed to WeChat; a true return
                        // only means it was handed over, and the payment outcome arrives later
                        // through onNewIntent.
                        if (!App.getInstance().getWxApi().sendReq(request)) {
                            ToastUtils.showShort("出现错误！");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Expects to be launched through start, which sets both extras; the containsKey checks
        // cover an intent that carries only one of them.
        if (bundle.containsKey("payId")) {
            payId = bundle.getString("payId");
        }
        if (bundle.containsKey("payPrice")) {
            payPrice = bundle.getString("payPrice");
        }
        setTitle("选择支付方式");
        pwPay.setSelected(true);
        tvPrice.setText(payPrice + "元");
        handler = new Handler(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent from now on.
        setIntent(intent);
        if (intent.hasExtra("key_pay_wechat_code")) {
            // Code 0 means success: it posts the event and closes the screen. Codes -1 to -5 only
            // show a message, and any other code is ignored.
            switch (intent.getIntExtra("key_pay_wechat_code", 0)) {
                case 0:
                    ToastUtils.showShort("支付成功");
                    EventBus.getDefault().post(new FlagTextHolder(true, payId));
                    finish();
                    break;
                case -1:
                    ToastUtils.showShort("支付失败");
                    break;
                case -2:
                    ToastUtils.showShort("已取消支付");
                    break;
                case -3:
                    ToastUtils.showShort("支付请求发送失败");
                    break;
                case -4:
                    ToastUtils.showShort("认证失败");
                    break;
                case -5:
                    ToastUtils.showShort("不支持支付");
                    break;
            }

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        boolean result = false;
        switch (msg.what) {
            // What value 1 is the only message PayThread sends, and its obj carries the Alipay
            // result string.
            case 1: {// 支付结束的标识
                // AlipayResult parses the raw result string, and only its status is used here.
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showShort("支付成功");
                    EventBus.getDefault().post(new FlagTextHolder(true, payId));
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // Status 8000 shows a pending notice and keeps the screen open, because the
                    // outcome is not yet final.
                    ToastUtils.showShort("支付结果确认中");
                } else {
                    ToastUtils.showShort("支付失败:" + resultStatus);
                }
                // Returning true tells the Handler the message was consumed; any other what value
                // returns false.
                result = true;
                break;
            }
            default:
                break;
        }
        return result;
    }

    /**
     * Each FlagTextHolder delivered here closes the screen, whatever flag or order id it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(FlagTextHolder flagTextHolder) {
        finish();
    }

    /**
     * Inner, non-static thread, so it can use the activity as the PayTask context and reach its
     * handler.
     */
    class PayThread extends Thread {
        private String orderInfo;

        public PayThread(String orderInfo) {
            this.orderInfo = orderInfo;
        }

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(PaymentWayActivity.this);
            // 调用支付接口，获取支付结果
            String result = alipay.pay(orderInfo, true);
            // Hands the result string to handleMessage on the main thread, where UI work is
            // allowed.
            handler.obtainMessage(1, result).sendToTarget();
        }
    }
}
