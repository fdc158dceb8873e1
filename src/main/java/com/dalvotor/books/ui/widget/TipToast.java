/*
 * Builds a custom toast centred on screen, with an icon over white text on a rounded, translucent
 * black panel. create returns an instance. setIcon and setText change its content, show displays
 * it and cancel hides it.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with an icon above its message, shown in the middle of the screen (success and error
 * tips of BaseActivity).
 */
public class TipToast {

    private final Toast toast;
    private final ImageView icon;
    private final TextView text;

    private TipToast(Context context, String message, int duration) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp converted with the screen density; for example, 16dp of padding is 32 px
        // at density 2.
        int pad = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // The 0xCC alpha makes the black panel about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackgroundDrawable(background);
        icon = new ImageView(context);
        layout.addView(icon);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        // Half the padding above the text separates it from the icon.
        text.setPadding(0, pad / 2, 0, 0);
        text.setText(message);
        layout.addView(text);
        toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        // Zero offsets place the toast at the exact screen centre instead of the default bottom
        // position.
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public static TipToast create(Context context, String message, int duration) {
        return new TipToast(context, message, duration);
    }

    public void setIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setText(String message) {
        text.setText(message);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
