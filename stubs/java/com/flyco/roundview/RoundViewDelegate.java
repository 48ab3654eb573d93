// Stand-in for FlycoRoundView's RoundViewDelegate: keeps the colours and paints the rounded background.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {
    private final View view;
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int strokeColor;
    private int strokeWidth;
    private float cornerRadius;

    public RoundViewDelegate(View view) {
        this.view = view;
        float density = view.getResources().getDisplayMetrics().density;
        // Corners start at 4dp here; the library's default radius is 0.
        this.cornerRadius = 4 * density;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        setBgSelector();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        if (strokeWidth == 0) {
            // The library does not widen the stroke when only its colour is set.
            strokeWidth = Math.max(1, Math.round(view.getResources().getDisplayMetrics().density));
        }
        setBgSelector();
    }

    /** Applies the current colours, stroke and corners to the view's background. */
    public void setBgSelector() {
        background.setColor(backgroundColor);
        background.setCornerRadius(cornerRadius);
        background.setStroke(strokeWidth, strokeColor);
        view.setBackground(background);
    }
}
