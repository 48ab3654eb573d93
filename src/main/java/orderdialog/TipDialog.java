/*
 * Shows a prompt when a booking is refused. init() must run before show(), because it sets the
 * content view and the text fields; titleText and messageText stay null until then. A caller may
 * change messageText after init, and the OK button dismisses the dialog.
 */
package orderdialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * 预约被拒时的提示框：默认说明车位已满或暂停预约，调用方可改 messageText；“知道了”关闭。
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    public TextView titleText;
    public TextView messageText;

    public TipDialog(Context context, int theme) {
        super(context, theme);
    }

    /** 先于 show 调用，装好视图。 */
    public void init() {
        setContentView(R.layout.dialog_order2_tip);
        titleText = findViewById(R.id.tvTipTitle);
        messageText = findViewById(R.id.tvTipMessage);
        // This default message stays unless the caller replaces messageText after init.
        messageText.setText("当前车场车位已满或暂停预约，您可以选择其他车场或咨询客服，感谢您的理解和支持。");
        findViewById(R.id.tvTipOk).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
