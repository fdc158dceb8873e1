/*
 * EditText that shows a clear icon at its end while it has focus and holds text, and empties the
 * text when a touch lifts over that icon. It registers itself as its own touch, focus and text
 * listener. The public setters for touch and focus listeners store the caller's listener instead.
 * Focus changes are always forwarded to it, and touches are passed on when they miss the icon.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalvotor.books.R;

public class ClearableEditText extends AppCompatEditText
        implements TextWatcher, View.OnFocusChangeListener, View.OnTouchListener {
    private Drawable clearIcon;
    private OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;

    public ClearableEditText(Context context) {
        super(context);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Index 2 is the right-hand drawable; one set in XML is reused, otherwise ic_delete tinted
        // with the hint colour is used.
        clearIcon = compoundDrawables[2];

        if (clearIcon == null) {
            Drawable icon = ContextCompat.getDrawable(context, R.drawable.ic_delete);
            icon = DrawableCompat.wrap(icon);
            DrawableCompat.setTint(icon, getCurrentHintTextColor());
            clearIcon = icon;
        }

        // Bounds are needed because setCompoundDrawables uses each drawable's existing bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // The icon starts hidden and appears only through focus or text changes.
        setClearIconVisible(false);
        // Goes through super because the overridden setters below would only store this as the
        // forwarded listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        // The visible flag is what onTouch checks to decide whether the icon area responds.
        clearIcon.setVisible(visible, false);
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(compoundDrawables[0],
                compoundDrawables[1],
                visible ? clearIcon : null,
                compoundDrawables[3]);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        setClearIconVisible(hasFocus && length() > 0);
        if (this.focusListener != null) {
            this.focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Without focus nothing changes here; onFocusChange handles focus loss.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        int x = (int) event.getX();
        // The hit area is the icon's width just inside the right padding; e.g. width 500, padding
        // 20, icon 48 means x > 432.
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Every event in the icon area is consumed and never reaches the caller's listener;
            // text clears only on ACTION_UP.
            handled = true;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Clearing fires onTextChanged, which hides the icon while focused.
                setText("");
            }
        } else if (touchListener != null) {
            handled = touchListener.onTouch(view, event);
        }
        return handled;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }
}
