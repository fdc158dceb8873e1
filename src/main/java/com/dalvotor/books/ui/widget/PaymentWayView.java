package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One choice of the payment screen (Alipay or WeChat): a SettingItemView with its name (the layout's
 * android:text) and, on the right, a check mark that shows while the choice is selected.
 */
public class PaymentWayView extends SettingItemView {

    public PaymentWayView(Context context) {
        this(context, null);
    }

    public PaymentWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The subtitle child is styled as the check mark. It starts INVISIBLE rather than GONE, so
        // the row keeps its layout whether or not it is selected.
        setSubTitle("\u2713");
        TextView check = (TextView) getChildAt(1);
        check.setTextColor(Color.rgb(0xE8, 0x45, 0x3C));
        check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        check.setVisibility(INVISIBLE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The check mark follows the selected state.
        getChildAt(1).setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
