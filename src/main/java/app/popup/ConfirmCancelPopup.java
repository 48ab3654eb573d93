/*
 * Builds a full-width bottom popup with two tappable views and lets the caller attach a click
 * listener to each before showing it.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.R;

/**
 * 底部弹出的两项选择（更换头像：拍照 / 从相册选择）。两项各交给调用方的监听，由它关闭弹窗。
 */
public class ConfirmCancelPopup extends PopupWindow {

    public View contentView;
    public View confirmView;
    public View cancelView;

    public ConfirmCancelPopup(Activity activity) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.popup_confirm_cancel, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable settings let a tap outside the popup, or the back key,
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // A translucent black background fills the popup's window behind the layout.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setAnimationStyle(R.style.popwin_anim_style);
        confirmView = contentView.findViewById(R.id.popup_confirm);
        cancelView = contentView.findViewById(R.id.popup_cancel);
    }

    /**
     * Each call replaces any earlier listener on the view.
     */
    public void setConfirmListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }

    public void setCancelListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void showPopup(View anchor) {
        // The anchor only supplies the window. The popup sits at that window's bottom edge with no
        // offset.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
