// Stand-in for the StarRatingBar view (com.example.ratingbar), which no registry serves: a row of
// star images whose rating fills the first stars. Only the members the app calls.
package com.example.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

public class StarRatingBar extends LinearLayout {
    private final List<Star> stars = new ArrayList<>();
    private float rating;
    private int starWidth = LayoutParams.WRAP_CONTENT;
    private int starHeight = LayoutParams.WRAP_CONTENT;
    private int startSpacing;
    private String colorUnselected = "#FFBB00";
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private boolean scrollable = true;

    public StarRatingBar(Context context) {
        this(context, null);
    }

    public StarRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            Star star = new Star(context);
            stars.add(star);
            addView(star);
        }
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = Math.max(0f, Math.min(stars.size(), rating));
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setFilled(i < Math.round(this.rating));
        }
    }

    /** Whether a touch on the bar sets the rating (from the touched star). */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable || !isEnabled() || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            setRating((float) Math.ceil(event.getX() * stars.size() / getWidth()));
        }
        return true;
    }

    public List<Star> getStars() {
        return stars;
    }

    public int getStarWidth() {
        return starWidth;
    }

    public void setStarWidth(int starWidth) {
        this.starWidth = starWidth;
    }

    public int getStarHeight() {
        return starHeight;
    }

    public void setStarHeight(int starHeight) {
        this.starHeight = starHeight;
    }

    public int getStartSpacing() {
        return startSpacing;
    }

    public void setStartSpacing(int startSpacing) {
        this.startSpacing = startSpacing;
        for (Star star : stars) {
            ((LayoutParams) star.getLayoutParams()).setMarginStart(startSpacing);
        }
    }

    public String getColorUnselected() {
        return colorUnselected;
    }

    public void setColorUnselected(String colorUnselected) {
        this.colorUnselected = colorUnselected;
    }

    public Drawable getSelectedDrawable() {
        return selectedDrawable;
    }

    public void setSelectedDrawable(Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public Drawable getUnselectedDrawable() {
        return unselectedDrawable;
    }

    public void setUnselectedDrawable(Drawable unselectedDrawable) {
        this.unselectedDrawable = unselectedDrawable;
    }

    /** One star: shows the selected drawable when filled, else the unselected one. */
    public static class Star extends ImageView {
        private Drawable selected;
        private Drawable unselected;
        private boolean filled;

        Star(Context context) {
            super(context);
            setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        public void setSelectedColor(String color, Drawable drawable) {
            selected = drawable;
            if (drawable != null) drawable.setTint(Color.parseColor(color));
            show();
        }

        public void setUnselectedColor(String color, Drawable drawable) {
            unselected = drawable;
            show();
        }

        public void setStarWidth(int width) {
            getLayoutParams().width = width;
            requestLayout();
        }

        public void setStarHeight(int height) {
            getLayoutParams().height = height;
            requestLayout();
        }

        void setFilled(boolean filled) {
            this.filled = filled;
            show();
        }

        private void show() {
            setImageDrawable(filled ? selected : unselected);
        }
    }
}
