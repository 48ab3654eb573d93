package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * Asks a user who took the newcomer pack to answer the user survey; its button hands over to the
 * callback.
 */
public class SurveyDialog extends Dialog {

    public View.OnClickListener callback;

    public SurveyDialog(Context context, int index) {
        super(context, R.style.dialog_3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_result);
        ((TextView) findViewById(R.id.tvMessage)).setText("新人礼包已放入您的卡券，参与用户调研还可获得积分");
        TextView button = findViewById(R.id.tvButton);
        button.setText("参与调研");
        button.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onClick(v);
            }
        });
    }
}
