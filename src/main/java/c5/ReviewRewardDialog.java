package c5;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.baf.com.quavirio.R;

/**
 * Tells the user that reviewing an order earns points; a tap on the button closes it.
 */
public class ReviewRewardDialog extends Dialog {

    public ReviewRewardDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_review_reward);
        findViewById(R.id.review_reward_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
