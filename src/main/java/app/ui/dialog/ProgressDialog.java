/*
 * Shows the dialog_progress layout at full width with a single button that dismisses it. Touching
 * outside also cancels it, and no callback reports either way of closing.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.R;

public class ProgressDialog extends Dialog {

    public TextView confirmButton; //提交按钮

    public ProgressDialog(Context context) {
        super(context, R.style.DialogBaseStyle);
    }

    /**
     * Called from onCreate after setContentView, so tv_confirm can be found in the inflated
     * layout.
     */
    public final void initViews() {
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        //确定
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);

        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置Dialog背景为透明
        // Taps outside the content cancel the dialog, so it can close without the button.
        setCanceledOnTouchOutside(true);

        initViews();
    }

}
