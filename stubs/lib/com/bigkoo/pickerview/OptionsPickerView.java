// Stand-in for the unserved Android-PickerView 3.2.x library: an options picker shown as a dialog
// with a framework NumberPicker over the given list (items shown by toString). OK hands the chosen
// index to the listener as the first option (a one-level picker: the other two are 0).
// Members carry both the real names and the obfuscated ones the callers use.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView {
    private final Builder builder;
    private List<?> items;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> items) {
        this.items = items;
    }

    public void a(List<?> items) {
        setPicker(items);
    }

    /** Shows the picker; does nothing until a list is given. */
    public void e() {
        if (items == null) {
            return;
        }
        final NumberPicker picker = new NumberPicker(builder.context);
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        if (labels.length > 0) {
            picker.setMinValue(0);
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
            picker.setValue(Math.max(0, Math.min(builder.selected, labels.length - 1)));
        }
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // A framework AlertDialog around a NumberPicker; the library shows its own wheel panel at
        // the bottom of the screen.
        AlertDialog dialog = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (!items.isEmpty()) {
                            builder.listener.onOptionsSelect(picker.getValue(), 0, 0, picker);
                        }
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(builder.outsideCancelable);
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private boolean outsideCancelable = true;
        private int selected;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Title text. */
        public Builder a(String title) {
            this.title = title;
            return this;
        }

        /** Whether a touch outside the picker cancels it. */
        public Builder a(boolean outsideCancelable) {
            this.outsideCancelable = outsideCancelable;
            return this;
        }

        /** Index selected when the picker opens. */
        public Builder a(int selected) {
            this.selected = selected;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }

        public OptionsPickerView a() {
            return build();
        }
    }
}
