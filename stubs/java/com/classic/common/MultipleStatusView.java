// Stand-in for MultipleStatusView: shows its content children or an error view with a retry click.
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Only the content and error states exist here; the library also has loading, empty and no-network
 * views.
 */
public class MultipleStatusView extends RelativeLayout {
    private int errorViewResId;
    private View errorView;
    private OnClickListener onRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("msv_errorView".equals(attrs.getAttributeName(i))) {
                    errorViewResId = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
        if (errorView != null) {
            errorView.setOnClickListener(onRetryClickListener);
        }
    }

    /** Hides the error view and shows the content children again. */
    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == errorView ? GONE : VISIBLE);
        }
    }

    /** Covers the content with the error view; a click on it goes to the retry listener. */
    public void showError() {
        if (errorView == null) {
            if (errorViewResId != 0) {
                errorView = LayoutInflater.from(getContext()).inflate(errorViewResId, this, false);
            } else {
                TextView text = new TextView(getContext());
                text.setText("加载失败，点击重试");
                text.setGravity(Gravity.CENTER);
                errorView = text;
            }
            errorView.setOnClickListener(onRetryClickListener);
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == errorView ? VISIBLE : GONE);
        }
    }
}
