/*
 * Binds PaymentWayActivity's views on top of the base title binding. The superclass constructor
 * binds first; then the two payment-way views, the price text and the agreement checkbox are
 * assigned. The two payment-way views and the subscribe button get debounced listeners that all
 * call the activity's onClick. unbind clears this class's fields and listeners before calling
 * super.unbind, reversing the construction order, and throws if called a second time.
 */
package com.dalvotor.books.module.pay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalvotor.books.R;
import com.dalvotor.books.ui.activity.TitleBaseActivity_ViewBinding;
import com.dalvotor.books.ui.widget.PaymentWayView;

public class PaymentWayActivity_ViewBinding extends TitleBaseActivity_ViewBinding {
    /**
     * Kept apart from the superclass's own reference so this class's unbind can detect a repeat
     * call.
     */
    private PaymentWayActivity target;

    private View viewPay;
    private View viewWechat;
    private View viewSubscribeNow;
    public PaymentWayActivity_ViewBinding(PaymentWayActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.pw_pay, "field 'pwPay' and method 'onClick'");
        target.pwPay = Utils.castView(view, R.id.pw_pay, "field 'pwPay'", PaymentWayView.class);
        viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.pw_wechat, "field 'pwWechat' and method 'onClick'");
        target.pwWechat = Utils.castView(view, R.id.pw_wechat, "field 'pwWechat'", PaymentWayView.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
        // The subscribe button is wired by id only, since the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.btn_subscribe_now, "method 'onClick'");
        viewSubscribeNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PaymentWayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pwPay = null;
        target.pwWechat = null;
        target.tvPrice = null;
        target.cbAgree = null;

        viewPay.setOnClickListener(null);
        this.viewPay = null;
        viewWechat.setOnClickListener(null);
        this.viewWechat= null;
        viewSubscribeNow.setOnClickListener(null);
        this.viewSubscribeNow= null;

        // The base binding is released last, after this class's own views.
        super.unbind();
    }
}
