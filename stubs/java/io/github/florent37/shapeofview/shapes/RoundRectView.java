// Stand-in for shapeofview's RoundRectView (com.github.florent37:shapeofview), which no registry here
// serves: a FrameLayout that clips its children to a rectangle with rounded bottom corners. Only the
// members the app calls.
package io.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RoundRectView extends FrameLayout {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float bottomLeftRadius;
    private float bottomRightRadius;

    public RoundRectView(Context context) {
        this(context, null);
    }

    public RoundRectView(Context context, AttributeSet attrs) {
        // XML attributes are ignored, so both radii start at 0 until set in code.
        super(context, attrs);
    }

    public float getBottomLeftRadiusDp() {
        return bottomLeftRadius / getResources().getDisplayMetrics().density;
    }

    public void setBottomLeftRadiusDp(float radius) {
        bottomLeftRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    public float getBottomRightRadiusDp() {
        return bottomRightRadius / getResources().getDisplayMetrics().density;
    }

    public void setBottomRightRadiusDp(float radius) {
        bottomRightRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // Top corners stay square and no border is drawn, unlike the real view.
        clipPath.addRoundRect(rect, new float[]{0, 0, 0, 0, bottomRightRadius, bottomRightRadius,
                bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
