/*
 * Builds and at once shows a full-width dialog from dialog_confirm_choice, with a title, a message
 * and one or two buttons. Both buttons route to onClick, which tells the listener which one was
 * pressed and then dismisses. Because the constructor already calls show, the listener must be set
 * right after construction.
 */
package app.baf.com.quavirio.weiget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * 提示框：标题、内容和按钮，创建后即显示。type 2 只有“确定”，type 3 有“取消”和“确定”。
 * 点按钮先通知监听者，再关闭。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmListener {
        void onConfirm();

        void cancel();
    }

    private ConfirmListener confirmListener;

    public ConfirmDialog(Context context, String title, String message, int type) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_confirm_choice);
        Window window = getWindow();
        // The width must be set after setContentView. The transparent window background leaves
        // only the layout's own background visible.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView titleView = findViewById(R.id.title_text);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.message_text)).setText(message);
        TextView cancelView = findViewById(R.id.cancel_text);
        TextView confirmView = findViewById(R.id.confirm_text);
        confirmView.setText("确定");
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(this);
        // Any type other than 3 leaves the cancel view as the layout defines it, with no click
        // listener from this class.
        if (type == 3) {
            cancelView.setText("取消");
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(this);
        }
        findViewById(R.id.subtitle_text).setVisibility(View.GONE);
        show();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        if (confirmListener != null) {
            // Any other clicked view, which can only be the cancel button, is reported as cancel.
            if (v.getId() == R.id.confirm_text) {
                confirmListener.onConfirm();
            } else {
                confirmListener.cancel();
            }
        }
        // Dismiss runs whether or not a listener was set.
        dismiss();
    }
}
