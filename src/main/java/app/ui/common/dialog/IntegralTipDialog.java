/*
 * Shows the points message from the server in a full-width dialog closed by its confirm button or
 * a tap outside. The views are bound in onCreate, so setMessage works only after the dialog has
 * been shown.
 */
package app.ui.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;

/**
 * 积分提示：显示服务器返回的获得积分信息，点“知道了”关闭。
 */
public class IntegralTipDialog extends Dialog {

    /**
     * Null until onCreate runs, which happens on the first show.
     */
    public TextView messageView;
    public TextView confirmButton;

    public IntegralTipDialog(Activity activity) {
        super(activity, R.style.DialogBaseStyle);
    }

    /**
     * Works once the dialog is shown, as with the other message dialogs.
     */
    public void setMessage(String message) {
        // Called before the dialog is shown, messageView is still null and this throws.
        messageView.setText(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_integral_tip);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置Dialog背景为透明
        setCanceledOnTouchOutside(true);

        // Found after setContentView, since before it the dialog has no views to search.
        messageView = (TextView) findViewById(R.id.tv_tv);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
