// Stand-in for NiceRatingBar: a row of five stars showing a rating, changed by a tap when enabled.
package com.kaelli.niceratingbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ext.rating.listener.RatingListener;

public class NiceRatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int FILLED_COLOR = Color.parseColor("#FFB400");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    private float rating;
    private RatingStatus ratingStatus = RatingStatus.Enable;
    private RatingListener listener;

    public NiceRatingBar(Context context) {
        this(context, null);
    }

    public NiceRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            final int value = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ratingStatus == RatingStatus.Enable) {
                        setRating(value);
                        if (listener != null) {
                            listener.onRatingChange(rating);
                        }
                    }
                }
            });
            addView(star);
        }
        updateStars();
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        updateStars();
    }

    public void setRatingStatus(RatingStatus ratingStatus) {
        this.ratingStatus = ratingStatus;
    }

    public void setOnRatingChangedListener(RatingListener listener) {
        this.listener = listener;
    }

    private void updateStars() {
        // Each star is either filled or empty, so a rating of 2.5 fills three stars. The library's
        // bar can draw a half star.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i + 0.5f <= rating ? FILLED_COLOR : EMPTY_COLOR);
        }
    }
}
