/*
 * Fills the shared confirm-choice layout as a full-slot notice. Either button dismisses the
 * dialog, and only confirm tells the listener. setup must be called before show, because the
 * constructor sets no content and the view fields stay null until then.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import listener.ActionListener;

/**
 * 不能预约的提示：默认说该时段车位已约满；确认按钮告诉监听者，取消只关闭。
 */
public class CancelOrderDialog extends Dialog implements View.OnClickListener {

    public View titleView, messageView, confirmView, cancelView;
    public ActionListener listener;

    public CancelOrderDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public void setup() {
        setContentView(R.layout.dialog_confirm_choice);
        titleView = findViewById(R.id.title_text);
        messageView = findViewById(R.id.message_text);
        confirmView = findViewById(R.id.confirm_text);
        cancelView = findViewById(R.id.cancel_text);
        // This notice does not use the shared layout's subtitle.
        findViewById(R.id.subtitle_text).setVisibility(View.GONE);
        ((TextView) titleView).setText("温馨提示");
        titleView.setVisibility(View.VISIBLE);
        ((TextView) messageView).setText("很抱歉，您所选的时段车位已满，请选择其他时间或车场");
        ((TextView) confirmView).setText("我知道了");
        ((TextView) cancelView).setText("取消");
        confirmView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, so the listener runs with the dialog already closed; for cancel nothing
        // more happens.
        dismiss();
        if (v == confirmView && listener != null) {
            listener.onAction();
        }
    }
}
