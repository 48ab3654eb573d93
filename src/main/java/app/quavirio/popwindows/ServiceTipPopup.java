/*
 * Shows a fixed service explanation in a centred popup that closes through its close icon or a tap
 * outside. Its content comes entirely from the inflated layout, so nothing is passed in besides
 * the Context.
 */
package app.quavirio.popwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.baf.com.quavirio.R;

/**
 * 预约第二步的服务说明。
 */
public class ServiceTipPopup extends PopupWindow {

    public ServiceTipPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_service_tip, null);
        // The close icon is the in-layout way to dismiss, alongside outside taps enabled below.
        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
    }

    public void show(View anchor) {
        // Unlike the list popups, this one is centred in the anchor's window rather than pinned to
        // the bottom.
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
