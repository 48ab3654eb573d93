/*
 * Shows a full-screen validity notice with the user's phone number and the given expiry text, with
 * a confirm button and a close button. Confirm dismisses the dialog and then notifies the optional
 * ConfirmCallback; close only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.util.UserPrefs;

public class ValidityDialog extends Dialog implements View.OnClickListener {
    public TextView closeView;
    public TextView confirmView;
    public TextView validityView;
    public TextView phoneView;

    /**
     * Shown verbatim after the 有效期 label. The constructor stores it and initViews reads it;
     * initViews runs in onCreate.
     */
    public String validUntil;
    public ConfirmCallback callback;

    public ValidityDialog(Context context, String validDate) {
        super(context, R.style.BirthdayDialog);
        this.validUntil = validDate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_validity);
        // The window fills the screen in both directions.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    public final void initViews() {
        confirmView = findViewById(R.id.okButton);
        closeView = findViewById(R.id.closeButton);
        phoneView = findViewById(R.id.telView);
        validityView = findViewById(R.id.validityView);

        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The phone number is read from UserPrefs once, when the dialog is created, so a later
        // change shows only in a new dialog instance.
        phoneView.setText("手机号：" + UserPrefs.getInstance().getCtel(getContext()));
        validityView.setText("有效期：" + validUntil);
    }

    public void setConfirmListener(ConfirmCallback listener) {
        this.callback = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okButton:
                // Dismiss comes first, so the callback runs after the dialog has been asked to
                // close.
                this.dismiss();
                if (callback != null) {
                    callback.onConfirm();
                }
                break;
            case R.id.closeButton:
                this.dismiss();
                break;
            default:
                break;
        }
    }


    public interface ConfirmCallback {
        void onConfirm();
    }
}
