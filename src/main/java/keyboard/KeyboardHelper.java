/*
 * Builds a plate keyboard in a PopupWindow at the bottom of the target's window, where each key
 * appends its text to the target EditText. keyboardType picks province keys (1) or letter and
 * digit keys (2), and the grid is rebuilt when the type changes while the popup shows. Typing the
 * first character switches to type 2, and deleting back to empty returns to type 1. Keys do
 * nothing until show has set a target.
 */
package keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * 车牌键盘：弹在屏幕底部，按键写入目标输入框。类型 1 为省份简称，类型 2 为字母和数字；
 * 输入第一个字后自动换成字母数字。“取消”键收起键盘并回调 onCancelClickListener。
 */
public class KeyboardHelper {

    /**
     * 31 keys laid out ten per row, so the fourth row holds a single key.
     */
    public static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘",
            "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤",
            "青", "藏", "川", "宁", "琼"};
    public static final String[] LETTERS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0",
            "Q", "W", "E", "R", "T", "Y", "U", "P", "A", "S", "D", "F", "G", "H", "J", "K", "L",
            "Z", "X", "C", "V", "B", "N", "M", "挂", "学"};

    public View.OnClickListener onCancelClickListener;
    public Context context;
    public PopupWindow popupWindow;
    public EditText target;
    /**
     * Starts at 1, but show resets it from the target's length.
     */
    public int keyboardType = 1;

    public KeyboardHelper(Context context) {
        this.context = context;
    }

    /**
     * While the popup shows, its content is replaced by a freshly built grid; otherwise only the
     * field changes and show builds the grid later.
     */
    public void setKeyboardType(int type) {
        keyboardType = type;
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.setContentView(buildKeys());
        }
    }

    /** 在 editText 所在窗口底部弹出键盘，按键写入 editText。 */
    public void show(EditText editText) {
        target = editText;
        // An empty field starts on provinces and a non-empty one on letters, so a field already
        // holding "京" opens type 2.
        setKeyboardType(editText.length() == 0 ? 1 : 2);
        if (popupWindow == null) {
            // The popup is created once and reused; later calls only swap its content.
            popupWindow = new PopupWindow(buildKeys(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popupWindow.setContentView(buildKeys());
        }
        // A popup that is already showing is not shown again.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(editText, Gravity.BOTTOM, 0, 0);
        }
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    private View buildKeys() {
        String[] keys = keyboardType == 1 ? PROVINCES : LETTERS;
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts every ten keys, so index 30 of the provinces opens a fourth row
            // holding only 琼.
            if (i % 10 == 0) {
                row = new LinearLayout(context);
                rows.addView(row);
            }
            // Zero width with weight 1 splits each row equally among its keys, so a short last row
            // has wider keys.
            row.addView(key(keys[i], new KeyListener(keys[i])), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        LinearLayout actions = new LinearLayout(context);
        actions.addView(key("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel dismisses the popup before the listener runs, and a null listener is
                // skipped.
                hide();
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        actions.addView(key("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting from an empty field or with no target does nothing; emptying the field
                // switches back to provinces.
                if (target != null && target.length() > 0) {
                    target.getText().delete(target.length() - 1, target.length());
                    if (target.length() == 0) {
                        setKeyboardType(1);
                    }
                }
            }
        }), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rows.addView(actions);
        return rows;
    }

    private Button key(String text, View.OnClickListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private final class KeyListener implements View.OnClickListener {
        private final String key;

        KeyListener(String key) {
            this.key = key;
        }

        @Override
        public void onClick(View v) {
            if (target == null) {
                return;
            }
            target.getText().append(key);
            // Only a key pressed on the province grid changes the type; later keys append within
            // type 2.
            if (keyboardType == 1) {
                setKeyboardType(2);
            }
        }
    }
}
