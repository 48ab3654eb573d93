/*
 * One dismiss handler serves several popups, chosen by kind. Only kind 3 acts; other kinds return
 * without change.
 */
package popup;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹窗关闭，构造参数选分支：3 性别选择关闭后恢复页面亮度。
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    public final PopupWindow popup;
    public final int kind;

    public PopupDismissListener(PopupWindow popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        switch (kind) {
            case 3:
                // For kind 3 the popup must be a GenderPopupWindow whose activity is set. An alpha
                // of 1 makes the page fully opaque again.
                Activity activity = ((GenderPopupWindow) popup).activity;
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
                break;
            default:
                break;
        }
    }
}
