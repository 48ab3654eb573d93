/*
 * Shows a full-width dialog from the dialog_close layout whose single button dismisses it.
 * onCreate sizes the window and then wires the button, so closeButton is set only once the dialog
 * has been created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

public class CloseDialog extends Dialog {
    public RoundTextView closeButton;

    public CloseDialog(Context context) {
        super(context, R.style.BirthdayDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_close);
        // Full width, with height wrapped to the layout; the transparent background lets the
        // layout's own shape show at the edges.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true);
        initView();
    }

    public final void initView() {
        closeButton = findViewById(R.id.dismissButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
