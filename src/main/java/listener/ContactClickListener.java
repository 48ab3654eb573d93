package listener;

import android.view.View;

/**
 * Told when a FlipperItemChildLinearLayout is tapped (a press that moved less than the touch slop).
 */
public interface ContactClickListener {
    void onClick(View view);
}
