package coupondialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * Tells the user the free newcomer pack is in their coupons; its button hands over to the
 * callback.
 */
public class FreeCouponDialog extends Dialog {

    public View.OnClickListener callback;

    public FreeCouponDialog(Context context) {
        super(context, R.style.dialog_3);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_result);
        ((TextView) findViewById(R.id.tvMessage)).setText("新人礼包已放入您的卡券");
        TextView button = findViewById(R.id.tvButton);
        button.setText("我知道了");
        button.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onClick(v);
            }
        });
    }
}
