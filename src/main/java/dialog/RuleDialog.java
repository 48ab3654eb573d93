/*
 * Shows one of two fixed rule texts in a simple text dialog, chosen by type when the dialog is
 * created, and closes on its confirm button.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * 签到规则弹框：type 1 为签到规则，其余为补签规则；点确定关闭。
 */
public class RuleDialog extends Dialog {

    /**
     * Read only in onCreate, so changing it after the first show has no effect.
     */
    public int type;

    public RuleDialog(Context context, int themeResId, int type) {
        super(context, themeResId);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text);
        TextView ruleView = findViewById(R.id.tv_tv);
        // Only type 1 gets the sign-in rule; every other value, including 0, shows the make-up
        // rule.
        if (type == 1) {
            ruleView.setText("签到规则：每天可签到一次，连续签到可获得更多积分。");
        } else {
            ruleView.setText("补签规则：漏签的日期可使用积分补签。");
        }
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
