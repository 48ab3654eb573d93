/*
 * Full-screen confirmation dialog with a message and one confirm button. The button calls an
 * optional OnConfirmListener and then dismisses the dialog. The views are looked up in
 * onConfirm(), which onCreate calls after setContentView. So setMessage works only after the
 * dialog has been created, for example by show().
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public OnConfirmListener listener;

    public TextView confirmButton; //提交按钮
    public TextView messageView;

    public ConfirmDialog(Context context) {
        super(context, R.style.DialogBaseStyle);
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated dialog layout.
     */
    public final void onConfirm() {
        //赋值
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        messageView = (TextView) findViewById(R.id.tv_tv);
        //给按钮添加事件
        confirmButton.setOnClickListener(this);
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        // messageView stays null until onCreate has run onConfirm().
        messageView.setText(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm);

        // Fills the window both ways, unlike the wrap-content height of the other
        // dialogs.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置Dialog背景为透明
        setCanceledOnTouchOutside(true);

        onConfirm();
    }

    //点击响应实现
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (listener != null) {
                    // The listener runs before dismiss. Closing the dialog by touching outside
                    // cancels it without calling the listener.
                    listener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
