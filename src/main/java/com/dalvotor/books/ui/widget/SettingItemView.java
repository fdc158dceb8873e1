/*
 * Builds a horizontal settings row in code. The title comes from the layout's android:text at 15sp
 * and is stretched by weight over the left side. A 13sp value text sits at the right end and wraps
 * its content. After construction, callers only set or read the value.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its title (the layout's android:text) on the left, a value (the sub-title) on
 * the right, e.g. "清除缓存 ... 1.50MB".
 */
public class SettingItemView extends LinearLayout {

    private final TextView subTitle;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Only android.R.attr.text is requested, so index 0 is that attribute. If the attribute is
        // absent, the title text is null and shows as empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = a.getText(0);
        a.recycle();
        TextView title = new TextView(context);
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A width of 0 with weight 1 gives the title all the space the value leaves, which pushes
        // the value to the right edge.
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        subTitle = new TextView(context);
        subTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        addView(subTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSubTitle(CharSequence text) {
        subTitle.setText(text);
    }

    public String getSubTitle() {
        // Returns plain characters, so any styling spans in the value are dropped.
        return subTitle.getText().toString();
    }
}
