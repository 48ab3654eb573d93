/*
 * Bottom sheet that inflates popup_date_select at full width with a transparent background and the
 * popwin animation. showAtBottom dims the host window to half opacity and anchors the sheet to the
 * bottom edge. Each of the three buttons only dismisses the sheet, and the dismiss listener then
 * restores full opacity. Every alpha change casts the context to Activity, so the popup must be
 * built from one.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.R;

public class BottomPopup extends PopupWindow {


    public Context context;
    public View contentView;
    public LayoutInflater inflater;

    public BottomPopup(Context context) {
        this.context = context;

        // The content view is inflated and wired here, so it exists before any show call.
        initViews();
    }

    public final void initViews() {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popup_date_select, null);

        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        this.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.popwin_anim_style);
        // showAtBottom dims the host each time it shows the popup, and the dismiss listener
        // restores 1.0. The context must be an Activity.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                applyAlpha(BottomPopup.this, 1.f);// 透明度
            }
        });

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Outside touches and focus are switched on together, so a tap outside the sheet closes it
        // and fires the dismiss listener.
        setOutsideTouchEnabled(true);

        // None of the three buttons reports which one was pressed; each only dismisses.
        contentView.findViewById(R.id.btn_clear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();

            }
        });

        contentView.findViewById(R.id.btn_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });

        contentView.findViewById(R.id.btn_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();

            }
        });
    }

    /**
     * Static wrapper that lets the anonymous dismiss listener call the instance alpha setter on a
     * given popup.
     */
    public static void applyAlpha(BottomPopup popup, float alpha) {
        popup.setWindowAlpha(alpha);
    }

    public final void setWindowAlpha(float alpha) {
        // Reads the current window attributes, changes only alpha and writes them back, so the
        // host keeps its other window settings.
        WindowManager.LayoutParams layoutParams = ((Activity) context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(layoutParams);
    }

    public void setOutsideTouchEnabled(boolean isTouchable) {
        setOutsideTouchable(isTouchable);
        setFocusable(isTouchable);
    }

    public void showAtBottom(View parent) {
        getNavigationBarHeight();
        // This method has no isShowing check, so each call dims and shows the sheet again.
        setWindowAlpha(0.5f);
        this.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 获取底部虚拟导航栏高度
     */
    public final int getNavigationBarHeight() {
        Resources resources = context.getResources();
        // getIdentifier looks up the platform dimension by name and returns 0 when it isn't
        // defined; getDimensionPixelSize(0) then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }
}
