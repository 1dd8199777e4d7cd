// Stand-in for shapeofview's CircleView (com.github.florent37:shapeofview), which no registry here
// serves: a FrameLayout that clips its children to the largest circle that fits in it.
package io.github.florent37.shapeofview.shapes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CircleView extends FrameLayout {
    private final Path clipPath = new Path();

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        // Attributes such as border settings are ignored, unlike the real view, which reads them.
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
                Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
