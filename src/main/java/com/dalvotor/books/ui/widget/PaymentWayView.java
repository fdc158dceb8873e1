package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One choice of the payment screen (Alipay or WeChat): its name (the layout's android:text) and,
 * on the right, a check mark that shows while the choice is selected.
 */
public class PaymentWayView extends LinearLayout {

    private final TextView check;

    public PaymentWayView(Context context) {
        this(context, null);
    }

    public PaymentWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        TextView name = new TextView(context);
        name.setText(text);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        check = new TextView(context);
        check.setText("\u2713");
        check.setTextColor(Color.rgb(0xE8, 0x45, 0x3C));
        check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        check.setVisibility(INVISIBLE);
        addView(check, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        check.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
