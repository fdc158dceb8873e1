/*
 * Button subclass whose constructors chain to the three-argument one, which only calls the
 * AppCompat superclass, so it behaves as an AppCompatButton.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class CountDownButton extends AppCompatButton {

    public CountDownButton(Context context) {
        this(context, null);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }
}
