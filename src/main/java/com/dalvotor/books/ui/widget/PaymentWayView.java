package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One choice of the payment screen (Alipay or WeChat). Its children come from the layout;
 * setSelected marks the chosen way and passes the state on to them, so a check icon with a
 * selected-state drawable shows which one is picked.
 */
public class PaymentWayView extends LinearLayout {

    public PaymentWayView(Context context) {
        super(context);
    }

    public PaymentWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
