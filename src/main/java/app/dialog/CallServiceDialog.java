/*
 * Shows a call-customer-service sheet. Its confirm button closes the sheet and opens the phone
 * dialer with a fixed number; the close and cancel buttons only dismiss it. Both constructors
 * build the whole view at once through initView, so the public text fields are ready as soon as
 * the dialog is constructed.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;

public class CallServiceDialog extends Dialog {

    public TextView confirm,contentText;

    public CallServiceDialog(Context context, String content) {
        super(context, R.style.ActionSheetDialogStyle);
        initView();
        // content must not be null; an empty string keeps the text that comes from the layout.
        if(!content.equals("")){
            contentText.setText(content);
        }
    }

    public CallServiceDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
        initView();
    }

    public void dial(String number) {
        // ACTION_DIAL only fills the number into the dialer and does not place the call. NEW_TASK
        // is set because the dialog's context need not be an Activity.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + number));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(dialIntent);
    }

    public final void initView(){
        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_call_service, null);
        setContentView(contentView);

        contentText = contentView.findViewById(R.id.dialog_call_service_content);
        ImageView close = contentView.findViewById(R.id.dialog_call_service_close);
        TextView cancel = contentView.findViewById(R.id.dialog_call_service_cancel);
        confirm = contentView.findViewById(R.id.dialog_call_service_confirm);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then starts the dialer with the fixed number.
                dismiss();
                dial("4000000000");
            }
        });
    }


}
