/*
 * One class serves two dialogs built on the confirm-choice layout. The two-argument constructor
 * builds a prompt whose title, message and buttons callers set. The three-argument constructor
 * builds a bottom sheet for changing the avatar. onClick tells the two apart by messageView, which
 * only the prompt constructor assigns, and reports the press to the listener to match.
 */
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
 * 两个参数的构造是提示框：标题、内容和两个按钮（或一个），按下后告诉监听者按了哪个。
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    /**
     * kind is acted on only in the avatar form, where 4 leads to a storage permission request.
     */
    public final int kind;
    public ActionListener listener;
    /**
     * Kept for the avatar form, which casts it to PersonalInformationActivity.
     */
    private final Context context;
    /** 提示框的按钮：左 left，右 right */
    public TextView titleView, messageView, leftView, rightView;

    /** 提示框的监听者知道按的是左边还是右边的按钮；只有 ActionListener 的监听者在右边按钮时被告知。 */
    public interface ButtonListener {
        /**
         * right is true for the right button. Because the listener is held in an ActionListener
         * field, a ButtonListener must also implement ActionListener to be set.
         */
        void onButton(boolean right);
    }

    public ConfirmDialog(Context context, int kind) {
        super(context);
        this.context = context;
        this.kind = kind;
        setContentView(R.layout.dialog_confirm_choice);
        titleView = findViewById(R.id.title_text);
        messageView = findViewById(R.id.message_text);
        findViewById(R.id.subtitle_text).setVisibility(View.GONE);
        leftView = findViewById(R.id.cancel_text);
        rightView = findViewById(R.id.confirm_text);
        // The title starts hidden, and setTitle shows it.
        titleView.setVisibility(View.GONE);
        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
        // Defaults to two buttons, Cancel and OK.
        setButtons("取消", "确定");
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }

    public void setButtons(String left, String right) {
        leftView.setText(left);
        rightView.setText(right);
        leftView.setVisibility(View.VISIBLE);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setSingleButton(String text) {
        rightView.setText(text);
        // Only hides the left button; a later setButtons shows it again.
        leftView.setVisibility(View.GONE);
    }

    public ConfirmDialog(Context context, int themeResId, int kind) {
        super(context, themeResId);
        this.context = context;
        this.kind = kind;
        setContentView(R.layout.dialog_confirm_choice);
        Window window = getWindow();
        // Full width and pinned to the bottom, so it shows as a bottom sheet.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        // These views are locals, so titleView, messageView, leftView and rightView stay null in
        // this form, which onClick relies on.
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
        // A non-null messageView means the prompt form.
        if (messageView != null) {
            boolean right = v == rightView;
            // A ButtonListener hears about either button, while a plain ActionListener hears only
            // about the right one.
            if (listener instanceof ButtonListener) {
                ((ButtonListener) listener).onButton(right);
            } else if (right && listener != null) {
                listener.onAction();
            }
            return;
        }
        // In the avatar form only the confirm button with kind 4 does anything; cancel just closes
        // the dialog.
        if (v.getId() == R.id.confirm_text && kind == 4) {
            ((PersonalInformationActivity) context).requestStoragePermission();
            if (listener != null) {
                listener.onAction();
            }
        }
    }
}
