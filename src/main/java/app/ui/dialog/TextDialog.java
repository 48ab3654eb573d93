/*
 * Shows a message with one confirm button, which calls an optional ConfirmListener and then
 * dismisses the dialog. Touches outside do not cancel it, and the back key's down event is
 * consumed. setMessage uses the views that initViews finds during onCreate, so it must be called
 * after the dialog has been created.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;

public class TextDialog extends Dialog {

    public ConfirmListener listener; //确定事件的
    public TextView confirmButton; //提交按钮
    public TextView titleView;

    public TextDialog(Context context) {
        super(context, R.style.DialogBaseStyle);
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_tv);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        //确定
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs first, then dismiss runs, whether or not a listener is
                    // set.
                    listener.onConfirm();
                }
                dismiss();
            }
        });
    }

    /*
    设置内容
     */
    public void setMessage(String title) {
        titleView.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text);

        // Full width, and height fits the content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置Dialog背景为透明
        setCanceledOnTouchOutside(false);

        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key here instead of passing it to Dialog's own key
        // handling. Every other key goes through unchanged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //确定接口
    public interface ConfirmListener {
        void onConfirm();
    }

}
