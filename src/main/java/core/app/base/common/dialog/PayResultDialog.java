/*
 * Shows that the order is paid, with the amount, and taps outside do not close it. setAmount must
 * come before the first show, because onCreate reads amount then to build the message. The button
 * dismisses the dialog first and only then calls onConfirm, which is skipped when no listener is
 * set.
 */
package core.app.base.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import core.app.base.common.order.pay.PayDialogListener;

/**
 * Tells the user the order is paid and how much; its button hands over to the listener.
 */
public class PayResultDialog extends Dialog {

    /**
     * Empty by default, so the message ends with the yuan sign alone when no amount was set.
     */
    public String amount = "";
    public PayDialogListener listener;

    public PayResultDialog(Context context) {
        super(context, R.style.dialog_3);
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setListener(PayDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_result);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tvMessage)).setText("支付成功，实付¥" + amount);
        TextView button = findViewById(R.id.tvButton);
        button.setText("完成");
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm(this);
            }
        });
    }
}
