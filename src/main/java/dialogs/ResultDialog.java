/*
 * Shows the result layout. Its button dismisses the dialog and passes the dialog itself to the
 * listener, so the caller acts after the dialog has closed.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * Tells the user the annual card was bought; its button hands over to the listener.
 */
public class ResultDialog extends Dialog implements View.OnClickListener {

    public interface ResultListener {
        /**
         * Receives the dialog itself, so one listener can serve several dialogs.
         */
        void onResultConfirm(ResultDialog dialog);
    }

    public ResultListener listener;

    public ResultDialog(Context context, int style) {
        super(context, style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_result);
        // Outside taps do not close it, so the button is how the listener gets told. Back can
        // still cancel it, and then no callback runs.
        setCanceledOnTouchOutside(false);
        TextView button = findViewById(R.id.tvButton);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onResultConfirm(this);
        }
    }
}
