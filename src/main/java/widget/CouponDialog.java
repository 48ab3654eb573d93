package widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * Asks a user who is not logged in to log in for the member tab (4); its button hands over to the
 * listener.
 */
public class CouponDialog extends Dialog {

    public final int type;
    public View.OnClickListener listener;

    public CouponDialog(Activity activity, int type) {
        super(activity, R.style.dialog_3);
        this.type = type;
    }

    public void showDialog(View.OnClickListener listener) {
        this.listener = listener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_result);
        ((TextView) findViewById(R.id.tvMessage)).setText("登录后即可查看会员权益");
        TextView button = findViewById(R.id.tvButton);
        button.setText("去登录");
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
