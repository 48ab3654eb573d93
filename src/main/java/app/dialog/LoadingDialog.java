/*
 * Shows a full-screen, transparent progress overlay that a tap outside does not close.
 * ParkLotDialog shows it while one-key login is starting.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;

import com.wang.avi.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog{

    public AVLoadingIndicatorView loadingView;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forecast_loading);
        getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
        // loadingView is bound only here, so it stays null until the dialog is first shown.
        loadingView = findViewById(R.id.dialog_forecast_loading_iv);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void show() {
        super.show();
    }
}
