/*
 * Shows a price with a single confirm button. The constructor inflates the layout and turns off
 * cancelling, so the user can close the dialog only through confirm, which dismisses it and then
 * calls the ConfirmListener if one is set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

public class PriceDialog extends Dialog {

    public TextView confirmButton,priceText;
    public ConfirmListener listener;

    public interface ConfirmListener{
        void onConfirm();
    }

    public PriceDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);

        initView();
        setCancelable(false);
    }

    public final void initView(){
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_price, null);
        setContentView(contentView);

        priceText = contentView.findViewById(R.id.dialog_price_text);
        confirmButton = contentView.findViewById(R.id.dialog_call_service_confirm);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener!=null){
                    listener.onConfirm();
                }
            }
        });

    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setPrice(String price){
        // The price string is in hundredths: it is parsed as a float and divided by 100, so "1250"
        // shows ¥12.5 and "100" shows ¥1.0. A non-numeric string makes Float.parseFloat throw.
        priceText.setText("¥"+(Float.parseFloat(price)/100));

    }


}
