/*
 * Shows a fixed sign-in success message in the shared text layout and closes when its confirm
 * button is tapped. The content is built in onCreate, so it appears on the first show.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * 签到提交后的提示弹框，点确定关闭。
 */
public class SubmitDialog extends Dialog {

    public SubmitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout and ids as RuleDialog: tv_tv for the text and tv_confirm for the
        // button.
        setContentView(R.layout.dialog_text);
        ((TextView) findViewById(R.id.tv_tv)).setText("签到成功");
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
