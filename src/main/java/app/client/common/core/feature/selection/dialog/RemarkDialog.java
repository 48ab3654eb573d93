/*
 * Shows a fixed list of usage notes for the featured page's memberships in a dialog with a close
 * button.
 */
package app.client.common.core.feature.selection.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * How the featured page's memberships are bought and used.
 */
public class RemarkDialog extends Dialog {

    public RemarkDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The notes text is set in code after the layout loads, so changing the wording means
        // editing this string rather than the layout.
        setContentView(R.layout.dialog_jingxuan_remark);
        ((TextView) findViewById(R.id.tv_remark_content)).setText(
                "1. 视频会员兑换码购买成功后即可查看；\n2. 请及时前往对应视频客户端会员中心兑换使用；\n3. 如有问题请联系客服。");
        findViewById(R.id.tv_remark_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
