/*
 * TextSwitcher whose children are single-line, vertically centred 14sp TextViews made by makeView,
 * with the switcher acting as its own factory. All four animations are built once in the
 * constructor. The in/out pair installed by default moves text vertically by the view's height
 * without rotating it. The rotate pair also turns it by 90 degrees around the X axis.
 * resetAnimations puts the default pair back if other animations were set.
 */
package com.dalvotor.books.ui.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class AutoTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    private Animation inAnimation;
    private Animation outAnimation;
    /**
     * Slide combined with a 90-degree X-axis turn: 90 to 0 degrees coming in, 0 to -90 going out.
     */
    private Animation rotateInAnimation;
    private Animation rotateOutAnimation;

    private float textSize = 14;
    private Context context;

    public AutoTextView(Context context) {
        this(context, null);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must be assigned before initAnimations, because setFactory makes the switcher create its
        // children at once through makeView, which uses this context.
        this.context = context;

        initAnimations();
    }

    private Animation createAnimation(float start, float end, boolean turnIn, boolean turnUp) {
        Animation rotation = new Rotate3dAnimation(start, end, turnIn, turnUp);
        // Each animation runs one second and accelerates; fillAfter false drops the transform once
        // it ends.
        rotation.setDuration(1000L);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());

        return rotation;
    }

    private void initAnimations() {
        setFactory(this);

        // Equal start and end angles give a pure slide with no rotation.
        inAnimation = createAnimation(0, 0, true, true);
        outAnimation = createAnimation(0, 0, false, true);

        rotateInAnimation = createAnimation(90, 0, true, false);
        rotateOutAnimation = createAnimation(0, -90, false, false);

        setInAnimation(inAnimation);
        setOutAnimation(outAnimation);
    }

    public void resetAnimations() {
        // Compared by reference, so only the exact instances built in initAnimations count as the
        // defaults.
        if (getOutAnimation() != outAnimation)
            setOutAnimation(outAnimation);
        if (getInAnimation() != inAnimation)
            setInAnimation(inAnimation);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setTextSize(textSize);
        tv.setMaxLines(1);

        return tv;
    }

    // Slides the text vertically while rotating it around the X axis
    class Rotate3dAnimation extends Animation {
        private final float fromDegrees;
        private final float toDegrees;
        /**
         * True for incoming text, whose offset runs toward zero; false for outgoing text, whose
         * offset runs away from zero.
         */
        private final boolean reverse;
        private final boolean ascending;
        private float pivotY;
        private float pivotX;
        private Camera camera;

        public Rotate3dAnimation(float fromDegrees, float toDegrees, boolean reverse, boolean ascending) {
            this.fromDegrees = fromDegrees;
            this.toDegrees = toDegrees;
            this.reverse = reverse;
            this.ascending = ascending;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // The sign flips the slide direction: ascending gives +1, otherwise -1.
            final float f = ascending ? 1 : -1;
            final float fromDegrees = this.fromDegrees;
            // Linear angle from the interpolated time; e.g. 90 to 0 at time 0.25 gives 67.5
            // degrees.
            float degrees = fromDegrees + (toDegrees - fromDegrees)
                    * interpolatedTime;
            final float pivotX = this.pivotX;
            final float pivotY = this.pivotY;
            final Camera camera = this.camera;

            final Matrix matrix = t.getMatrix();

            camera.save();
            if (reverse) {
                // Incoming: the offset goes from -f * pivotY at the start to 0 at the end, so the
                // text finishes at rest; e.g. height 40 at time 0.5 gives -20 for f = 1.
                camera.translate(0, f * this.pivotY * (interpolatedTime - 1.0f),
                        0);
            } else {
                // Outgoing: the offset goes from 0 at the start to f * pivotY at the end.
                camera.translate(0, f * this.pivotY * interpolatedTime, 0);
            }
            camera.rotateX(degrees);
            camera.getMatrix(matrix);
            // save and restore around the transform stop one frame's translation and rotation from
            // piling onto the next.
            camera.restore();

            // Moving the origin to the pivot before and back after makes the rotation turn about
            // the bottom centre instead of the top-left corner.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth,
                               int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // Animation has no size getters, so these read the enclosing switcher's size, not the
            // width and height arguments. pivotY also sets the slide distance. The integer
            // division truncates, e.g. width 101 gives pivotX 50.
            pivotY = getHeight();
            pivotX = getWidth() / 2;
        }
    }
}
