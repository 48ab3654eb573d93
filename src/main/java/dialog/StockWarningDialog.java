/*
 * Fills the shared confirm-choice layout with the given title and reason, plus an optional detail
 * line. Either button dismisses the dialog, and only the choose-another-park button tells the
 * listener. The views are bound in the constructor, so setDetail may be called right after
 * creating the dialog.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import listener.ActionListener;

/**
 * 车位已满的提示：标题、锁定原因和库存说明；“选择其他车场”告诉监听者。
 */
public class StockWarningDialog extends Dialog implements View.OnClickListener {

    /**
     * reason becomes the message and title the header.
     */
    public final String reason, title, mapId;
    public TextView titleView, messageView, detailView, confirmView, cancelView;
    public ActionListener listener;

    public StockWarningDialog(Activity activity, String reason, String title, String mapId) {
        super(activity);
        this.reason = reason;
        this.title = title;
        this.mapId = mapId;
        setContentView(R.layout.dialog_confirm_choice);
        titleView = findViewById(R.id.title_text);
        messageView = findViewById(R.id.message_text);
        detailView = findViewById(R.id.subtitle_text);
        confirmView = findViewById(R.id.confirm_text);
        cancelView = findViewById(R.id.cancel_text);
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        messageView.setText(reason);
        // The detail line starts hidden until setDetail supplies text.
        detailView.setVisibility(View.GONE);
        confirmView.setText("选择其他车场");
        cancelView.setText("取消");
        confirmView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setDetail(String detail) {
        detailView.setText(detail);
        // A null or empty detail hides the line, and any other text shows it.
        detailView.setVisibility(detail == null || detail.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Dismisses on both buttons; only confirm with a listener set goes further.
        dismiss();
        if (v == confirmView && listener != null) {
            listener.onAction();
        }
    }
}
