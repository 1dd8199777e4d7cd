// Stand-in for com.hulk.timeline.TimelineView, the app's vendored timeline view, which no registry serves:
// a marker with a line leading into it and a line leading out of it. Only the members the app calls.
package com.hulk.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    /** Item types, as the app's adapters return them from getItemViewType. */
    public static final int NORMAL = 0;
    public static final int START = 1;
    public static final int END = 2;
    public static final int ONLYONE = 3;

    public static final int LINE_STYLE_NORMAL = 0;
    public static final int LINE_STYLE_DASHED = 1;

    /** Whether the line leading into the marker is drawn. */
    public boolean drawStartLine = true;
    /** Whether the line leading out of the marker is drawn. */
    public boolean drawEndLine = true;

    private Drawable marker;
    private int startLineColor = 0xFF9E9E9E;
    private int endLineColor = 0xFF9E9E9E;
    private int lineStyle = LINE_STYLE_NORMAL;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public Drawable getMarker() {
        return marker;
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    public int getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(int lineStyle) {
        this.lineStyle = lineStyle;
        invalidate();
    }

    /** Shows or hides the two lines for the item's place in the list (one of the item types). */
    public void initLine(int viewType) {
        drawStartLine = viewType != START && viewType != ONLYONE;
        drawEndLine = viewType != END && viewType != ONLYONE;
        invalidate();
    }

    public void setStartLineColor(int color, int viewType) {
        startLineColor = color;
        initLine(viewType);
    }

    public void setEndLineColor(int color, int viewType) {
        endLineColor = color;
        initLine(viewType);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        boolean horizontal = w > h;
        int size = Math.min(w, h) * 3 / 5;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float half = size / 2f;
        if (lineStyle == LINE_STYLE_DASHED) {
            float dash = 4 * getResources().getDisplayMetrics().density;
            linePaint.setPathEffect(new DashPathEffect(new float[] {dash, dash}, 0));
        } else {
            linePaint.setPathEffect(null);
        }
        if (drawStartLine) {
            linePaint.setColor(startLineColor);
            if (horizontal) canvas.drawLine(getPaddingLeft(), cy, cx - half, cy, linePaint);
            else canvas.drawLine(cx, getPaddingTop(), cx, cy - half, linePaint);
        }
        if (drawEndLine) {
            linePaint.setColor(endLineColor);
            if (horizontal) canvas.drawLine(cx + half, cy, getPaddingLeft() + w, cy, linePaint);
            else canvas.drawLine(cx, cy + half, cx, getPaddingTop() + h, linePaint);
        }
        if (marker != null) {
            marker.setBounds((int) (cx - half), (int) (cy - half), (int) (cx + half), (int) (cy + half));
            marker.draw(canvas);
        }
    }
}
