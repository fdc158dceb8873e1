// Stand-in for the unserved MagicIndicator: indicators.LinePagerIndicator, a line under the
// selected title: as wide as the title, or lineWidth wide in MODE_EXACTLY, yOffset above the bottom.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * Unlike the library, every mode but MODE_EXACTLY spans the title's whole width, so
 * MODE_WRAP_CONTENT ignores the text's width.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int mode;
    private float yOffset;
    private float lineWidth;
    private View title;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /** The line takes the first colour. */
    public void setColors(Integer... colors) {
        // The library cycles the colours per page, blending them while scrolling.
        if (colors.length > 0) {
            paint.setColor(colors[0]);
        }
        invalidate();
    }

    @Override
    public void onTitleSelected(View title) {
        this.title = title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (title == null) {
            return;
        }
        float center = (title.getLeft() + title.getRight()) / 2f;
        float half = (mode == MODE_EXACTLY ? lineWidth : title.getWidth()) / 2f;
        float bottom = getHeight() - yOffset;
        canvas.drawRect(center - half, bottom - lineHeight, center + half, bottom, paint);
    }
}
