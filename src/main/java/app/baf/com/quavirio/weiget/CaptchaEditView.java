/*
 * A row of six digit cells that takes input as key events from the soft keyboard instead of
 * through a text field. Touching the row focuses it and asks for the keyboard, and
 * onCreateInputConnection requests a number keyboard. onKeyDown appends or removes digits in the
 * shared code buffer; showCode then repaints every cell, and the handler hears once the code is
 * full.
 */
package app.baf.com.quavirio.weiget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 短信验证码输入框：一排数字格，按键逐位填入，删除键退格，填满后回调 onComplete
 */
public class CaptchaEditView extends LinearLayout {

    public interface CaptchaEditViewHandler {
        void onComplete(String code);
    }

    /**
     * Sets both the number of cells and the maximum length of the code; the boxes array is sized
     * by it.
     */
    public static final int CODE_LENGTH = 6;

    public CaptchaEditViewHandler handler;
    /**
     * The digits typed so far, never longer than CODE_LENGTH; cell i shows character i.
     */
    public StringBuilder code = new StringBuilder();
    public TextView[] boxes = new TextView[CODE_LENGTH];

    public CaptchaEditView(Context context) {
        super(context);
        initBoxes();
    }

    public CaptchaEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBoxes();
    }

    public final void initBoxes() {
        setOrientation(HORIZONTAL);
        // Being focusable in touch mode lets requestFocus in onTouchEvent succeed, so key events
        // come to this view.
        setFocusable(true);
        setFocusableInTouchMode(true);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(getContext());
            box.setGravity(Gravity.CENTER);
            box.setTextSize(22);
            box.setTextColor(Color.BLACK);
            // A width of 0 with weight 1 splits the row evenly among the six cells.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            addView(box, params);
            boxes[i] = box;
        }
        // On creation the code is empty, so every cell starts as "_".
        showCode();
    }

    public void setCaptchaEditViewHandler(CaptchaEditViewHandler handler) {
        this.handler = handler;
    }

    public String getCode() {
        return code.toString();
    }

    /** 数字键填入一位，删除键退一位；其余按键不处理 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            if (code.length() < CODE_LENGTH) {
                // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 is 7, and '0' + 7
                // gives '7'.
                code.append((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
                showCode();
                // Fires when the sixth digit lands. Digits are ignored while the code is full, so
                // it cannot fire again until a delete frees a place.
                if (code.length() == CODE_LENGTH && handler != null) {
                    handler.onComplete(code.toString());
                }
            }
            // Digit keys are consumed even when the code is full, so they are not passed on.
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (code.length() > 0) {
                code.deleteCharAt(code.length() - 1);
                showCode();
            }
            return true;
        }
        // Keys other than digits and delete are left for normal handling, for example back.
        return false;
    }

    public final void showCode() {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // For example, code "12" shows 1, 2 and then four underscores.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "_");
        }
    }

    // 点击弹出数字键盘
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        // All touches are consumed so that the ACTION_UP of each tap reaches this view.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Reporting itself as a text editor lets the input method attach to this view.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        // Without an extract UI, the full-screen landscape editor does not cover the cells.
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        // With a non-editor BaseInputConnection the view keeps no text buffer of its own; typed
        // input reaches it as key events.
        return new BaseInputConnection(this, false);
    }
}
