/*
 * Shows one membership level's prices and sells it, either for a prepaid card code or through an
 * Alipay, WeChat or payment-chooser flow picked by the pay type passed to start. onCreate reads
 * the level and pay type from the extras. The price views are filled from memberLevel, the deposit
 * loaded on each resume, and the coupon found by code lookup. onPay asks the server for an order,
 * then sends it to the chosen payment path. Payment results come back through handleMessage for
 * Alipay, onNewIntent for WeChat, or a FlagTextHolder event, which refreshes the stored member and
 * closes the screen.
 */
package com.dalvotor.books.module.member.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.dalvotor.books.R;
import com.dalvotor.books.event.FlagTextHolder;
import com.dalvotor.books.event.MemberChangedEvent;
import com.dalvotor.books.api.ApiClient;
import com.dalvotor.books.api.callback.ErrorCallback;
import com.dalvotor.books.api.entity.LoginEnt;
import com.dalvotor.books.api.entity.MySingleEnt;
import com.dalvotor.books.api.entity.PayEnt;
import com.dalvotor.books.app.App;
import com.dalvotor.books.app.UserPrefs;
import com.dalvotor.books.bean.BuyOrder;
import com.dalvotor.books.bean.Coupon;
import com.dalvotor.books.bean.Member;
import com.dalvotor.books.bean.MyYajin;
import com.dalvotor.books.bean.PayParams;
import com.dalvotor.books.bean.member.MemberLevel;
import com.dalvotor.books.bean.member.MemberLevelItem;
import com.dalvotor.books.module.pay.PaymentWayActivity;
import com.dalvotor.books.module.pay.alipay.AlipayResult;
import com.dalvotor.books.ui.activity.TitleBaseActivity;
import com.dalvotor.books.util.UrlRouter;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberLevelDetailActivity extends TitleBaseActivity implements Handler.Callback {
    /**
     * Read from the "pay_type" extra. It decides whether the card-code row shows, whether onPay
     * demands a coupon, and which branch runs once the server says an order needs payment.
     */
    private int payType = 0;// 0: 需填写卡号, 1: 支付宝, 2: 微信, 其它: 选择支付方式

    /**
     * Created in onCreate with this activity as its callback, so PayThread's posted result reaches
     * handleMessage on the thread that created it.
     */
    private Handler payHandler;
    /**
     * Set only when onPay opens the payment chooser. The success paths post it inside
     * FlagTextHolder.
     */
    private String orderId;
    private MemberLevel memberLevel;
    /**
     * payAmount is never read or written after this line.
     */
    private double payAmount = 0.0;
    /**
     * Null until loadDeposit gets data. Both price methods add its amount only when the level
     * requires a deposit.
     */
    private MyYajin deposit = null;

    /**
     * The last coupon the server confirmed. The text watcher and onYanzheng replace it, and a
     * lookup that returns no data leaves the previous one in place.
     */
    Coupon coupon = null;


    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    // 会员等级套餐价格
    @BindView(R.id.tv_time)
    TextView tvTime;
    // 配送价格
    @BindView(R.id.tv_price)
    TextView tvDdPrice;
    @BindView(R.id.tv_price1)
    TextView tvDdPrice1;
    // 借阅价格
    @BindView(R.id.tv_jyprice)
    TextView tvJyPrice;
    @BindView(R.id.tv_jyprice1)
    TextView tvJyPrice1;
    // 押金价格
    @BindView(R.id.tv_yjprice)
    TextView tvYjPrice;
    @BindView(R.id.tv_yjprice1)
    TextView tvYjPrice1;
    @BindView(R.id.tv_youxiaoqi)
    TextView tvYouxiaoqi;

    @BindView(R.id.ly_youhui)
    LinearLayout lyYouhui;
    @BindView(R.id.tv_youhuiinfo)
    TextView tvYouhuiinfo;
    @BindView(R.id.ly_code)
    LinearLayout lyCode;
    // 押金
    @BindView(R.id.ly_jajin)
    LinearLayout lyYajin;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_yanzheng)
    Button btnYanzheng;
    // 应付
    @BindView(R.id.tv_yingfu)
    TextView tvYingfu;
    // 充值卡金额
    @BindView(R.id.tv_cardprice)
    TextView tvCardPrice;
    // 总价
    @BindView(R.id.tv_totalprice)
    TextView tvTotalPrice;
    @BindView(R.id.btn_pay)
    Button btnPay;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_memberleveldetail;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        showLevelInfo();
    }

    @Override
    protected void onPreCreate() {
        super.onPreCreate();

        // Keeps the keyboard hidden when the screen opens, and resizes the layout when the
        // card-code field later brings it up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * pay type 0 means a card code is required, 1 means Alipay, 2 means WeChat, and any other
     * value opens the payment chooser once the order exists.
     */
    public static void start(Context context, MemberLevel memberLevel, int payType) {
        Intent starter = new Intent(context, MemberLevelDetailActivity.class);
        starter.putExtra("MemberLevel", memberLevel);
        starter.putExtra("pay_type", payType);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform rejects the call.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getIntent().getExtras();
        // The level must be a Serializable under "MemberLevel". Without it the screen shows an
        // error toast and finishes before any view setup.
        if (extra.containsKey("MemberLevel")) {
            memberLevel = (MemberLevel) extra.getSerializable("MemberLevel");
        }
        if (memberLevel == null) {
            ToastUtils.showShort("调用错误!");
            finish();
        } else {
            if (extra.containsKey("pay_type")) {
                payType = extra.getInt("pay_type");
            }
            updatePriceStyles();
            setTitle("会员详情");
            payHandler = new Handler(this);
            initToolbar();
            // Any nonzero pay type relabels the button as a direct payment. Type 0 keeps the
            // layout's own text for card redemption.
            if (payType > 0) {
                btnPay.setText("确认支付");
            }
            etCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A lookup fires only when the text is exactly 16 characters long. Shorter or
                    // longer codes must go through the verify button in onYanzheng.
                    if (s.length() == 16) {
                        ApiClient.getPrimaryService()
                                .checkCoupon(s.toString())
                                .enqueue(new ErrorCallback<MySingleEnt<Coupon>>() {
                                    @Override
                                    public void onFailure(Call<MySingleEnt<Coupon>> call, Throwable throwable) {
                                        super.onFailure(call, throwable);
                                        hideLoading();
                                    }

                                    @Override
                                    public void onSuccess(MySingleEnt<Coupon> response) {
                                        Coupon c = response.getData();
                                        if (c != null) {
                                            coupon = c;
                                            showCouponPrice();
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    /**
     * Strikes through the original delivery, borrowing, deposit and payable prices, which sit
     * beside the current ones. setFlags replaces the paint's flag set rather than adding to it.
     * Also shows the card-code row only for pay type 0.
     */
    protected void updatePriceStyles() {
        tvDdPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvYjPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvJyPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvYingfu.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (payType == 0) {
            lyCode.setVisibility(View.VISIBLE);
        } else {
            lyCode.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event is checked, so a drag or lift never hides the keyboard.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOnEditTextTop(v, ev)) {  // 如果onEditText获得焦点,收起键盘
                KeyboardUtils.hideSoftInput(v);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both coordinates are in window space. For a focused field whose top is at y=400, any touch
     * with y up to 435 hides the keyboard, including touches above the field. A touch lower in the
     * field, or below it, keeps the keyboard up.
     */
    private boolean isTouchOnEditTextTop(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int left = leftTop[0];
            int right = left + v.getWidth();
            return ev.getY() <= top + 35; // 触摸点不低于输入框顶部下方35像素时收起键盘
        }
        return false;
    }


    /**
     * Fills the name, level price and validity in months. The promotion row shows only when the
     * promotion text is non-empty. The method then renders both price summaries.
     */
    private void showLevelInfo() {
        tvTitle.setText(memberLevel.getName());
        tvTime.setText(UrlRouter.formatYuan(memberLevel.getPrice()));
        tvYouxiaoqi.setText(memberLevel.getPeriods() + "个月");

        if (TextUtils.isEmpty(memberLevel.getPromotion())) {
            lyYouhui.setVisibility(View.GONE);
        } else {
            lyYouhui.setVisibility(View.VISIBLE);
            tvYouhuiinfo.setText("" + memberLevel.getPromotion());
        }

        showPriceDetails();
        updateTotalPrice();
    }

    private void showCouponPrice() {
        if (coupon != null) {
            tvCardPrice.setVisibility(View.VISIBLE);
            tvCardPrice.setText("充值卡金额:" + UrlRouter.formatYuan(coupon.getPrice()));
            updateTotalPrice();
        } else {
            tvCardPrice.setVisibility(View.GONE);
        }

    }

    /**
     * The struck-through "payable" figure is the sum of the original borrowing and delivery
     * prices, plus the deposit when one applies. For example, originals of 12 and 8 with a deposit
     * of 99 give "应付: ¥119.00". With no item and no deposit the sum stays 0, and the level's own
     * price is shown instead.
     */
    private void showPriceDetails() {
        MemberLevelItem item = memberLevel.getItem();
        double discount = 0.0;
        if (item != null) {
            tvDdPrice.setText(UrlRouter.formatYuan(item.getPeisong_price_orig()));
            tvDdPrice1.setText(UrlRouter.formatYuan(item.getPeisong_price()));

            tvJyPrice.setText(UrlRouter.formatYuan(item.getJieyue_price_orig()));
            tvJyPrice1.setText(UrlRouter.formatYuan(item.getJieyue_price()));

            discount = item.getJieyue_price_orig() + item.getPeisong_price_orig();
        }

        if (memberLevel.isYajin() && deposit != null) {
            discount += deposit.getYajin();
        }

        if (discount > 0) {
            tvYingfu.setText(String.format("应付: ¥%1$1.2f", discount));
        } else {
            tvYingfu.setText(String.format("应付: ¥%1$1.2f", memberLevel.getPrice()));
        }
    }

    /**
     * Starts from the current borrowing plus delivery prices, or the level price when those sum to
     * 0. It subtracts the coupon and clamps at 0, then adds any deposit. For example, 10+5=15 with
     * a 20 coupon gives -5, which is clamped to 0, and a 99 deposit then makes "实付" 99. The coupon
     * never reduces the deposit.
     */
    private void updateTotalPrice() {
        if (memberLevel != null) {
            double sum = 0;
            MemberLevelItem item = memberLevel.getItem();
            if (item != null) {
                sum = item.getJieyue_price() + item.getPeisong_price();
            }

            if (sum == 0) {
                sum = memberLevel.getPrice();
            }

            if (coupon != null) {
                sum -= coupon.getPrice();
            }

            if (sum < 0) {
                sum = 0;
            }

            if (memberLevel.isYajin() && deposit != null) {
                sum += deposit.getYajin();
            }
            if (sum < 0) {
                sum = 0;
            }

            tvTotalPrice.setText("实付: " + UrlRouter.formatYuan(sum));
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1, posted by PayThread with the Alipay result string, is handled. Any other
        // message returns false so the Handler can fall through.
        switch (msg.what) {
            case 1: { // 支付宝支付结果
                String resultStatus = new AlipayResult((String) msg.obj).getResultStatus();

                // Status "9000" shows the upgrade dialog, and its button posts the success event
                // and finishes. "8000" only reports that the result is still being confirmed.
                // Every other status counts as a failure.
                if (TextUtils.equals(resultStatus, "9000")) {

                    final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("")
                        .setMessage("恭喜您升级为: " + memberLevel.getName() + "!")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                EventBus.getDefault().post(new FlagTextHolder(true, orderId));
                                finish();
                            }
                        })
                        .create();
                    dialog.show();
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtils.showShort("支付结果确认中");
                } else {
                    ToastUtils.showShort("支付失败:");
                }

                break;
            }

            default:
                return false;
        }

        return true;
    }


    /**
     * Runs on every resume, so a deposit changed on another screen is picked up on return. A
     * failed request is ignored and keeps the previous deposit.
     */
    public void loadDeposit() {
        ApiClient.getPrimaryService()
                .loadYajinInfo()
                .enqueue(new ErrorCallback<MySingleEnt<MyYajin>>() {
                    @Override
                    public void onSuccess(MySingleEnt<MyYajin> response) {
                        deposit = response.getData();

                        if (deposit != null) {
                            // The deposit row is visible only when the level requires a deposit
                            // and the amount is above 0. Both deposit labels show the same amount.
                            if (memberLevel.isYajin() && deposit.getYajin() > 0) {
                                lyYajin.setVisibility(View.VISIBLE);
                            } else {
                                lyYajin.setVisibility(View.GONE);
                            }

                            tvYjPrice.setText(UrlRouter.formatYuan(deposit.getYajin()));
                            tvYjPrice1.setText(UrlRouter.formatYuan(deposit.getYajin()));
                        } else {
                            lyYajin.setVisibility(View.GONE);
                        }

                        // Both price summaries depend on deposit, so they are redrawn after each
                        // load.
                        showPriceDetails();
                        updateTotalPrice();
                    }

                    @Override
                    public void onFailure(Call<MySingleEnt<MyYajin>> call, Throwable throwable) {
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDeposit();
    }


    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread. Its result
     * goes back through payHandler as message 1.
     */
    class PayThread extends Thread {
        private String payUrl;

        public PayThread(String payUrl) {
            this.payUrl = payUrl;
        }

        @Override
        public void run() {
            PayTask alipay = new PayTask(MemberLevelDetailActivity.this);
            String result = alipay.pay(payUrl, true);

            payHandler.obtainMessage(1, result).sendToTarget();
        }
    }

    /**
     * Asks the server for the signed Alipay parameter string for this order. Only a non-empty
     * string starts the payment thread.
     */
    private void payWithAlipay(final String orderId) {
        showLoading();
        ApiClient.getPrimaryService()
                .payWithAlipay(orderId)
                .enqueue(new ErrorCallback<PayEnt>() {
                    @Override
                    public void onSuccess(PayEnt response) {
                        hideLoading();
                        PayEnt data = response;
                        if (data != null && !TextUtils.isEmpty(data.getParamsurl())) {
                            new PayThread(data.getParamsurl()).start();
                        }

                    }
                });
    }

    /**
     * Checks that the response carries an app id and that the installed WeChat supports payment,
     * then copies the server-signed fields into a PayReq. The WeChat result is handled later in
     * onNewIntent.
     */
    private void payWithWechat(final String orderId) {
        showLoading();
        ApiClient.getPrimaryService()
                .payWithWechat(orderId)
                .enqueue(new ErrorCallback<PayEnt>() {
                    @Override
                    public void onSuccess(PayEnt response) {
                        PayEnt data = response;
                        hideLoading();
                        if (data != null && data.getParams() != null && !TextUtils.isEmpty(data.getParams().getAppid())) {
                            final PayParams payParams = data.getParams();
                            if (App.getInstance().getWxApi().getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                ToastUtils.showShort("当前版本不支持支付功能");
                            } else {
                                PayReq req = new PayReq();

                                req.appId = payParams.getAppid();
                                req.partnerId = payParams.getPartnerid();
                                req.prepayId = payParams.getPrepayid();
                                req.packageValue = payParams.getWxpackage();
                                req.nonceStr = payParams.getNoncestr();
                                req.timeStamp = payParams.getTimestamp();
                                req.sign = payParams.getSign();

                                if (!App.getInstance().getWxApi().sendReq(req)) {
                                    ToastUtils.showShort("出现错误！");
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Sends the coupon code, or an empty one, to create an order for this level. Pay type 0
     * refuses to proceed without a confirmed coupon.
     */
    @OnClick(R.id.btn_pay)
    public void onPay(View v) {
        String couponCode = "";
        if (coupon != null) {
            couponCode = coupon.getCode();
        }

        if (payType == 0 && TextUtils.isEmpty(couponCode)) {
            showErrorTip("请填写正确的阅享卡号!");
        } else {
            final int type = payType;
            ApiClient.getPrimaryService()
                    .buyMemberLevel(memberLevel.getId(), couponCode)
                    .enqueue(new ErrorCallback<MySingleEnt<BuyOrder>>() {
                        @Override
                        public void onSuccess(MySingleEnt<BuyOrder> response) {
                            BuyOrder order = response.getData();
                            // A null order result ends here and never reaches the pay branches.
                            if (order == null) {
                                return;
                            }
                            // An order that needs no payment counts as paid at once and posts the
                            // success event. Otherwise type 1 goes to Alipay, and type 2 goes to
                            // WeChat if it is installed. Every other type, including 0 with a
                            // coupon that does not cover the price, opens the chooser.
                            if (order.isNeedPay()) {
                                if (type == 1) {
                                    payWithAlipay(order.getOrderId());
                                } else if (type == 2) {
                                    if (!App.getInstance().getWxApi().isWXAppInstalled()) {
                                        ToastUtils.showShort("没有安装微信");
                                    } else {
                                        payWithWechat(order.getOrderId());
                                    }
                                } else {
                                    orderId = order.getOrderId();
                                    PaymentWayActivity.start(MemberLevelDetailActivity.this, order.getOrderId(), order.getPrice());
                                }
                            } else {
                                EventBus.getDefault().post(new FlagTextHolder(true, order.getOrderId()));
                                ToastUtils.showShort("支付成功!");
                            }
                        }
                    });
        }
    }

    /**
     * setIntent makes later getIntent calls return this delivery. The WeChat result code is read
     * only when its extra is present, and codes not listed below are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

        if (intent.hasExtra("key_pay_wechat_code")) {
            int response = intent.getIntExtra("key_pay_wechat_code", 0);

            switch (response) {
                case BaseResp.ErrCode.ERR_COMM:
                    ToastUtils.showShort("支付失败");
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showShort("已取消支付");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showShort("认证失败");
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    ToastUtils.showShort("支付请求发送失败");
                    break;
                case BaseResp.ErrCode.ERR_UNSUPPORT:
                    ToastUtils.showShort("不支持支付");
                    break;
                // Only the OK code finishes the screen. Every error code just shows a toast and
                // leaves the page open for another try.
                case BaseResp.ErrCode.ERR_OK:
                    ToastUtils.showShort("支付成功");
                    EventBus.getDefault().post(new FlagTextHolder(true, orderId));
                    finish();
                    break;
            }
        }
    }

    /**
     * Verifies a code of any non-empty length, unlike the text watcher, which needs exactly 16
     * characters.
     */
    @OnClick(R.id.btn_yanzheng)
    public void onYanzheng(View v) {
        String code = etCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请填写充值卡号!");
        } else {
            ApiClient.getPrimaryService()
                    .checkCoupon(code)
                    .enqueue(new ErrorCallback<MySingleEnt<Coupon>>() {
                        @Override
                        public void onSuccess(MySingleEnt<Coupon> response) {
                            Coupon c = response.getData();
                            if (c != null) {
                                coupon = c;
                                showCouponPrice();
                            }
                        }
                    });
        }
    }

    /**
     * On a success flag, logs in again by the stored member's phone to refresh membership data,
     * saves it, and announces the change. The screen finishes whether that refresh succeeds or
     * fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(FlagTextHolder res) {
        if (res.getFlag()) {
            Member m = UserPrefs.getInstance().getMember();
            ApiClient.getSecondaryService().loginByPhone(m.getPhone(), "")
                    .enqueue(new ErrorCallback<LoginEnt>() {
                        @Override
                        public void onSuccess(LoginEnt response) {
                            UserPrefs.getInstance().saveMember(response.getMember());
                            EventBus.getDefault().post(new MemberChangedEvent());
                            finish();
                        }

                        @Override
                        public void onFailure(Call<LoginEnt> call, Throwable throwable) {
                            finish();
                        }
                    });
        }
    }

}
