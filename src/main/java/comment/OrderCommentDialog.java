/*
 * Dialog asking the user to review a finished order. It is themed with dialog_3. onCreate sets the
 * message and the button text; a tap dismisses the dialog and opens JudgmentActivity with orderID
 * and parkID as extras.
 */
package comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.judgment.JudgmentActivity;
import app.baf.com.quavirio.R;

/**
 * Asks the user to review the order they finished (orderId, in the park parkId); its button opens
 * the review.
 */
public class OrderCommentDialog extends Dialog {

    public final Activity activity;
    /**
     * Both ids start empty and are read only when the button is tapped, so the caller may set them
     * after show() but before the tap.
     */
    public String orderId = "";
    public String parkId = "";

    public OrderCommentDialog(Activity activity, int index) {
        super(activity, R.style.dialog_3);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_result);
        ((TextView) findViewById(R.id.tvMessage)).setText("您的订单已完成，评价一下本次停车服务吧");
        TextView button = findViewById(R.id.tvButton);
        button.setText("去评价");
        button.setOnClickListener(v -> {
            // Dismissing first means the dialog is gone when the user comes back from the review
            // page.
            dismiss();
            activity.startActivity(new Intent(activity, JudgmentActivity.class)
                    .putExtra("orderID", orderId).putExtra("parkID", parkId));
        });
    }
}
