// Stand-in for the unserved SmartRefreshLayout 1.0.x: header.ClassicsHeader, a text line telling the
// refresh state; a(SpinnerStyle) = setSpinnerStyle.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends TextView implements e {
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public ClassicsHeader a(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }
}
