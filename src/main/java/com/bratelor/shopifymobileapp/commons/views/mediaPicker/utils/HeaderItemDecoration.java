/*
 * Draws a sticky header over a RecyclerView on each onDrawOver pass. It asks the
 * StickyHeaderInterface which header belongs to the first visible item, then inflates, binds and
 * measures that header, and paints it at the top. If the row under the header's bottom edge is
 * itself a header, the current header is drawn shifted up, so it looks pushed off. The decoration
 * keeps no state between frames.
 */
package com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final StickyHeaderInterface mListener;

    public HeaderItemDecoration(Context context, @NonNull StickyHeaderInterface list) {
        this.mListener = list;
        this.context = context;
    }

    private void drawHeader(Canvas canvas, View view) {
        canvas.save();
        canvas.translate(0.0f, 0.0f);
        view.draw(canvas);
        canvas.restore();
    }

    private void fixLayoutSize(ViewGroup viewGroup, View view) {
        // Width is measured EXACTLY (1073741824) against the list width and height UNSPECIFIED
        // (0), each less the list padding, so the header spans the row at its natural height.
        // Laying it out at the origin makes getBottom equal the measured height.
        view.measure(ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(viewGroup.getWidth(), 1073741824), viewGroup.getPaddingLeft() + viewGroup.getPaddingRight(), view.getLayoutParams().width), ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(viewGroup.getHeight(), 0), viewGroup.getPaddingTop() + viewGroup.getPaddingBottom(), view.getLayoutParams().height));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private View getChildInContact(RecyclerView recyclerView, int i) {
        View view = null;
        for (int i2 = 0; i2 < recyclerView.getChildCount(); i2++) {
            view = recyclerView.getChildAt(i2);
            // This picks the child whose vertical span covers y. For y = 48, a child from 48 to
            // 100 matches because top <= 48, while a child from 0 to 48 does not. If no child
            // matches, the method returns null.
            if (view.getBottom() > i && view.getTop() <= i) {
                return view;
            }
        }
        return null;
    }

    private View getHeaderViewForItem(int i, RecyclerView recyclerView) {
        int headerPositionForItem = this.mListener.getHeaderPositionForItem(i);
        View inflate = LayoutInflater.from(recyclerView.getContext()).inflate(this.mListener.getHeaderLayout(headerPositionForItem), recyclerView, false);
        this.mListener.bindHeaderData(inflate, headerPositionForItem);
        return inflate;
    }

    private void moveHeader(Canvas canvas, View view, View view2) {
        canvas.save();
        // The offset is the next header's top minus this header's height. With the next top at 30
        // and a height of 48, the header is drawn at -18, so 18 pixels slide off the top.
        canvas.translate(0.0f, view2.getTop() - view.getHeight());
        view.draw(canvas);
        canvas.restore();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);
        View childAt = recyclerView.getChildAt(0);
        Utility.Companion companion = Utility.Companion;
        if (!companion.isNull(childAt)) {
            int childAdapterPosition = recyclerView.getChildAdapterPosition(childAt);
            // -1 is RecyclerView.NO_POSITION. For such a child no header is drawn in this pass.
            if (childAdapterPosition != -1) {
                View headerViewForItem = getHeaderViewForItem(childAdapterPosition, recyclerView);
                // A new header view is inflated on every pass, so this left padding change applies
                // once to a fresh view and does not build up across frames.
                headerViewForItem.setPadding((int) (headerViewForItem.getPaddingLeft() - companion.convertPixelsToDp(5.0f, this.context)), headerViewForItem.getPaddingTop(), headerViewForItem.getPaddingRight(), headerViewForItem.getPaddingBottom());
                fixLayoutSize(recyclerView, headerViewForItem);
                View childInContact = getChildInContact(recyclerView, headerViewForItem.getBottom());
                if (!companion.isNull(childInContact)) {
                    if (this.mListener.isHeader(recyclerView.getChildAdapterPosition(childInContact))) {
                        moveHeader(canvas, headerViewForItem, childInContact);
                        return;
                    } else {
                        drawHeader(canvas, headerViewForItem);
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }

    public interface StickyHeaderInterface {
        void bindHeaderData(View view, int i);

        int getHeaderLayout(int i);

        int getHeaderPositionForItem(int i);

        boolean isHeader(int i);
    }
}
