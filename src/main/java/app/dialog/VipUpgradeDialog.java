/*
 * Shows a membership-upgrade confirmation whose message depends on the level string given at
 * construction, and reports the confirm tap to an optional listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.R;

import com.flyco.roundview.RoundTextView;

public class VipUpgradeDialog extends Dialog implements View.OnClickListener {

    /**
     * Only "1" and "2" change the message; any other value keeps the layout's own text. Because
     * onCreate calls equals on it, it must not be null.
     */
    public String level;

    public TextView messageView;
    public RoundTextView confirmButton;

    public OnConfirmListener listener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public VipUpgradeDialog(Context context, String level) {
        super(context, R.style.Dialog);
        this.level = level;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses first and then notifies the listener; with no listener set, the tap only
            // closes the dialog.
            case R.id.confirm: {
                this.dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_prompt_dialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        confirmButton = (RoundTextView) findViewById(R.id.confirm);
        messageView = (TextView) findViewById(R.id.message);

        confirmButton.setOnClickListener(this);
        if (level.equals("1")) {
            messageView.setText("成功升级金牌会员");
        }

        if(level.equals("2")) {
            messageView.setText("成功升级钻石会员");
        }
    }
}
