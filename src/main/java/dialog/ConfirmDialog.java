package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PersonalInformationActivity;

import listener.ActionListener;

/**
 * 选择框，构造参数选用途：4 头像来源（从相册选择）。选定后告诉监听者。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public final int kind;
    public ActionListener listener;
    private final Context context;

    public ConfirmDialog(Context context, int themeResId, int kind) {
        super(context, themeResId);
        this.context = context;
        this.kind = kind;
        setContentView(R.layout.dialog_confirm_choice);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        TextView titleView = findViewById(R.id.title_text);
        titleView.setText("更换头像");
        titleView.setVisibility(View.VISIBLE);
        TextView confirmView = findViewById(R.id.confirm_text);
        confirmView.setText("从相册选择");
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(this);
        TextView cancelView = findViewById(R.id.cancel_text);
        cancelView.setText("取消");
        cancelView.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(this);
        findViewById(R.id.subtitle_text).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.confirm_text && kind == 4) {
            ((PersonalInformationActivity) context).requestStoragePermission();
            if (listener != null) {
                listener.onAction();
            }
        }
    }
}
