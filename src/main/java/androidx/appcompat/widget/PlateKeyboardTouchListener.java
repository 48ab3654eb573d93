/*
 * Kind 1 replaces the system keyboard with the plate keyboard when a finger lifts from the plate
 * field.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.baf.com.quavirio.weiget.vehicle.LicensePlateView;

/**
 * 应用自己的合成监听（被混淆进了这个包名，构造参数选分支）：1 按下车牌输入框，
 * 收起系统输入法，弹出车牌键盘。
 */
public class PlateKeyboardTouchListener implements View.OnTouchListener {
    public final Object host;
    public final int kind;

    public PlateKeyboardTouchListener(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 1:
                // Only ACTION_UP acts; down and move events are consumed without doing anything.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    LicensePlateView plateView = (LicensePlateView) host;
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    plateView.keyboardHelper.show(plateView.inputEditText);
                }
                // Returning true consumes every event of kind 1, so the field's own touch handling
                // never sees them.
                return true;
        }
        // Other kinds return false and leave the touch to the view.
        return false;
    }
}
