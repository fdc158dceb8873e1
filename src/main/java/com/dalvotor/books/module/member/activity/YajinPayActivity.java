/*
 * Lets the user pay a fee whose amount and description come from the cached system settings,
 * paying by Alipay or WeChat chosen from an action sheet. A tap on the pay button opens the sheet,
 * and startPayment asks the server for an order. If nothing is owed, success is reported at once;
 * otherwise the order id goes to the Alipay or WeChat request. Alipay runs on a worker thread and
 * reports back through the Handler to handleMessage, while WeChat results arrive as a new intent
 * in onNewIntent. Each success path posts a FlagTextHolder event, and onPayResultEvent answers it
 * by refreshing the saved member and finishing.
 */
package com.dalvotor.books.module.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.dalvotor.books.R;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.PayEnt;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.BuyOrder;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.bean.PayParams;
import com.dalvotor.books.bean.SysSetting;
import com.dalvotor.books.event.FlagTextHolder;
import com.dalvotor.books.event.MemberChangedEvent;
import com.dalvotor.books.module.pay.PaymentWayActivity;
import com.dalvotor.books.module.pay.alipay.AlipayResult;
import com.dalvotor.books.ui.activity.TitleBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YajinPayActivity extends TitleBaseActivity implements Handler.Callback {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_youhuiinfo)
    TextView tvYouhui;

    /**
     * Created in onCreate with this activity as its callback; PayThread posts through it, so it
     * must exist before any Alipay payment starts.
     */
    private Handler handler;
    /**
     * Assigned only in startPayment's fallback branch, before PaymentWayActivity opens; the
     * success events posted from handleMessage and onNewIntent read it.
     */
    private String orderId;


    /**
     * 0:支付宝  1：微信  其他：选择其他支付方式
     */
    private void startPayment(final int payType) {
        // An order is requested first for every pay type; payType only decides what happens to the
        // returned order.
        ApiClient.getPrimaryService().buyYajin().enqueue(new ErrorCallback<MySingleEnt<BuyOrder>>() {
            @Override
            public void onSuccess(MySingleEnt<BuyOrder> ent) {
                BuyOrder order = ent.getData();
                // A response without an order ends here with no toast and no event.
                if (order == null) {
                    return;
                }
                // When the server reports that nothing needs paying, success is posted at once
                // with the new order id, and no payment SDK is called.
                if (!order.isNeedPay()) {
                    EventBus.getDefault().post(new FlagTextHolder(true, order.getOrderId()));
                    ToastUtils.showShort("支付成功!");
                    return;
                } else {
                    if (payType == 0) {
                        startAlipay(order.getOrderId());
                    } else if (payType == 1) {
                        // Installation is checked again after the order arrives, in addition to
                        // the check in onPay.
                        if (!App.getInstance().getWxApi().isWXAppInstalled()) {
                            ToastUtils.showShort("没有安装微信");
                        } else {
                            startWechatPay(order.getOrderId());
                        }
                    } else {
                        // Any payType other than 0 or 1 stores the order id so later success
                        // events carry it, then opens PaymentWayActivity with the order id and
                        // price.
                        orderId = order.getOrderId();
                        PaymentWayActivity.start(YajinPayActivity.this, order.getOrderId(), order.getPrice());
                    }
                }
            }
        });
    }

    /**
     * Shows the loading view and fetches the signed order string (paramsurl). PayThread starts
     * only when that string is non-empty, so the blocking SDK call runs off the main thread.
     */
    private void startAlipay(String orderId) {
        showLoading();
        ApiClient.getPrimaryService().payWithAlipay(orderId).enqueue(new ErrorCallback<PayEnt>() {
            @Override
            public void onSuccess(PayEnt ent) {
                hideLoading();
                if (ent != null && !TextUtils.isEmpty(ent.getParamsurl())) {
                    Thread payThread = new PayThread(ent.getParamsurl());
                    payThread.start();
                }
            }
        });
    }

    /**
     * Fetches WeChat pay parameters for the order. When they include an appid, it copies them
     * field by field into a PayReq and sends that through the app's WeChat API. The payment
     * outcome comes back later through onNewIntent, not here.
     */
    private void startWechatPay(String orderId) {
        showLoading();
        ApiClient.getPrimaryService().payWithWechat(orderId).enqueue(new ErrorCallback<PayEnt>() {
            @Override
            public void onSuccess(PayEnt ent) {
                hideLoading();
                if (ent != null && ent.getParams() != null && !TextUtils.isEmpty(ent.getParams().getAppid())) {
                    PayParams params = ent.getParams();
                    // An installed WeChat whose supported API level is below PAY_SUPPORTED_SDK_INT
                    // cannot pay, so no request is sent.
                    if (App.getInstance().getWxApi().getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                        ToastUtils.showShort("当前版本不支持支付功能");
                        return;
                    }
                    PayReq request = new PayReq();
                    request.appId = params.getAppid();
                    request.partnerId = params.getPartnerid();
                    request.prepayId = params.getPrepayid();
                    request.packageValue = params.getWxpackage();
                    request.nonceStr = params.getNoncestr();
                    request.timeStamp = params.getTimestamp();
                    request.sign = params.getSign();
                    // false means the request was not handed to WeChat; true only means it was
                    // sent, not that payment succeeded.
                    boolean res = App.getInstance().getWxApi().sendReq(request);
                    if (!res) {
                        ToastUtils.showShort("出现错误！");
                    }
                }
            }
        });
    }

    /**
     * Runs the Alipay PayTask with the server's order string and posts the raw result string to
     * handler as a message with what = 1.
     */
    class PayThread extends Thread {
        private String payInfo;

        public PayThread(String payInfo) {
            this.payInfo = payInfo;
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(YajinPayActivity.this);
            String result = alipay.pay(payInfo, true);

            // obtainMessage ties the message to handler, so sendToTarget delivers it to
            // handleMessage on the thread that created handler in onCreate.
            Message msg = handler.obtainMessage(1, result);
            msg.sendToTarget();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // AlipayResult parses the raw string. Status 9000 is treated as paid, which posts
                // success and finishes; 8000 is treated as pending and only shows a toast. Any
                // other status is shown in the failure toast along with its value.
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtils.showShort("支付成功");
                    EventBus.getDefault().post(new FlagTextHolder(true, orderId));
                    finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showShort("支付结果确认中");
                } else {
                    ToastUtils.showShort("支付失败:" + resultStatus);
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yajinpay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("押金交纳");
        initToolbar();

        // Built on the main thread, so PayThread's results are handled on the main thread too.
        handler = new Handler(this);
        // Fee and description are filled only when a setting is cached; for example, a fee of 99
        // shows "¥99" in tvTime.
        SysSetting setting = UserPrefs.getInstance().getSetting();
        if (setting != null) {
            tvTime.setText("¥" + setting.getYajin_fee());
            tvYouhui.setText(setting.getYajin_des());
        }
    }

    /**
     * 微信支付后的回调。
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery.
        setIntent(intent);
        // hasExtra guards the read, so an intent without the key never falls through to the
        // default value.
        if (intent.hasExtra("key_pay_wechat_code")) {
            int code = intent.getIntExtra("key_pay_wechat_code", 0);
            switch (code) {
                // Only ERR_OK posts success and finishes; the other listed codes only show a
                // toast, and an unlisted code does nothing.
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showShort("支付成功");
                    EventBus.getDefault().post(new FlagTextHolder(true, orderId));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtils.showShort("支付失败");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort("已取消支付");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    ToastUtils.showShort("支付请求发送失败");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showShort("认证失败");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    ToastUtils.showShort("不支持支付");
                    break;
            }

        }
    }

    /**
     * 弹出支付方式选择
     */
    @OnClick(R.id.btn_pay)
    public void onPay(View v) {
        // The order of these titles matches startPayment's payType codes: 0 for Alipay, 1 for
        // WeChat.
        String[] values = new String[]{"支付宝支付", "微信支付"};

        com.baoyz.actionsheet.ActionSheet.createBuilder(getApplicationContext(), getSupportFragmentManager())
                .setOtherButtonTitles(values)
                .setCancelableOnTouchOutside(true)
                .setCancelButtonTitle(R.string.cancel)
                .setListener(new com.baoyz.actionsheet.ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(com.baoyz.actionsheet.ActionSheet actionSheet, int i) {
                        // WeChat is rejected before any order is created when the app is not
                        // installed.
                        if (i == 1 && !App.getInstance().getWxApi().isWXAppInstalled()) {
                            ToastUtils.showShort("没有安装微信");
                            return;
                        }
                        startPayment(i);
                    }

                    @Override
                    public void onDismiss(com.baoyz.actionsheet.ActionSheet actionSheet, boolean isCancle) {

                    }
                }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(FlagTextHolder textHolder) {
        // Handles every FlagTextHolder, including those this activity posts. With a true flag, it
        // calls loginByPhone with the saved phone and an empty second argument, saves the returned
        // member and posts MemberChangedEvent. It finishes the activity whether the call succeeds
        // or fails.
        if (textHolder.getFlag()) {
            //支付成功
            final Member m = UserPrefs.getInstance().getMember();
            ApiClient.getSecondaryService().loginByPhone(m.getPhone(), "").enqueue(new ErrorCallback<LoginEnt>() {
                @Override
                public void onFailure(retrofit2.Call<LoginEnt> call, Throwable t) {
                    finish();
                }

                @Override
                public void onSuccess(LoginEnt ent) {
                    UserPrefs.getInstance().saveMember(ent.getMember());
                    EventBus.getDefault().post(new MemberChangedEvent());
                    finish();
                }
            });
        }
    }

}
