/*
 * Centered popup showing popup_gain_service at full width with a transparent background. showAt
 * works as a toggle: it dims the host Activity to half opacity and shows the popup, or closes it
 * if it is already open. Either way of closing runs the dismiss listener, which brings the host
 * back to full opacity.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.R;

public class CenterPopup extends PopupWindow {

    public View view;
    public Context context;

    public CenterPopup(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popup_gain_service, null);

        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popwin_anim_style);
        // showAt dims the host each time it shows the popup, and the dismiss listener restores
        // 1.0. The context must be an Activity.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // This runs on every dismissal, whether from an outside touch or from the toggle
                // in showAt.
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Read-modify-write of the host window attributes; only alpha changes. The cast requires an
     * Activity context.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    public void showAt(View parent) {
        // Toggle: first call dims to 0.5 and shows centered; a second call while showing
        // dismisses, and the dismiss listener restores 1.0.
        if (!isShowing()) {
            setWindowAlpha(0.5f);
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

}
