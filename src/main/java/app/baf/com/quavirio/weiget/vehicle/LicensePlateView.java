/*
 * Shows a license plate as eight rounded text cells, fed by an input field with a hidden cursor
 * and a custom keyboard. Both constructors inflate the frame layout into this view and then call
 * initViews. initViews looks up the input and the cells, keeps the cells in display order in
 * plateCells, and wires the keyboard helper's cancel action, a touch listener and a text watcher
 * to the input. setCadNumber then spreads a plate string across the cells, one character each.
 */
package app.baf.com.quavirio.weiget.vehicle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PlateKeyboardTouchListener;

import app.baf.com.quavirio.R;

import com.flyco.roundview.RoundTextView;

import keyboard.KeyboardHelper;
import plate.CancelListener;
import plate.PlateTextWatcher;

import java.util.ArrayList;

public class LicensePlateView extends RelativeLayout {

    public EditText inputEditText;

    public RoundTextView plateCell1;
    public RoundTextView plateCell2;
    public RoundTextView plateCell3;
    public RoundTextView plateCell4;
    public RoundTextView plateCell5;
    public RoundTextView plateCell6;
    public RoundTextView plateCell7;
    public RoundTextView plateCell8;

    /**
     * Cells in left-to-right order: index i holds character i of the string passed to
     * setCadNumber.
     */
    public final ArrayList<RoundTextView> plateCells = new ArrayList<>();


    public int cursorPosition = 0;

    public KeyboardHelper keyboardHelper;

    public LicensePlateView(Context context) {
        super(context);
        // The layout must be inflated into this view before initViews runs, because the
        // findViewById calls there search the inflated children.
        View.inflate(context, R.layout.layout_license_plate_frame, this);
        initViews();
    }

    public LicensePlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.layout_license_plate_frame, this);
        initViews();
    }

    public final void initViews() {
        inputEditText = findViewById(R.id.itemInput);
        plateCell1 = findViewById(R.id.item1);
        plateCell2 = findViewById(R.id.item2);
        plateCell3 = findViewById(R.id.item3);
        plateCell4 = findViewById(R.id.item4);
        plateCell5 = findViewById(R.id.item5);
        plateCell6 = findViewById(R.id.item6);
        plateCell7 = findViewById(R.id.item7);
        plateCell8 = findViewById(R.id.item8);
        plateCells.add(plateCell1);
        plateCells.add(plateCell2);
        plateCells.add(plateCell3);
        plateCells.add(plateCell4);
        plateCells.add(plateCell5);
        plateCells.add(plateCell6);
        plateCells.add(plateCell7);
        plateCells.add(plateCell8);
        inputEditText.setCursorVisible(false);// 设置输入框中的光标不可见
        keyboardHelper = new KeyboardHelper(getContext());

        // 设置取消按钮的点击事件
        keyboardHelper.onCancelClickListener = new CancelListener(this, 0);


        inputEditText.setOnTouchListener(new PlateKeyboardTouchListener(this, 1)); // 设置触摸监听器

        // 添加文本更改监听器
        inputEditText.addTextChangedListener(new PlateTextWatcher());
        keyboardHelper.setKeyboardType(2);


    }

    /**
     * Writes character i of the string into cell i. The string should have at most eight
     * characters, one per cell, because a longer one makes plateCells.get throw. Cells past the
     * string's length keep their old text, and an empty string changes nothing. For example,
     * "AB123" sets cells 1 to 5 to A, B, 1, 2 and 3.
     */
    public void setCadNumber(String licensePlateNumber) {

        if (!licensePlateNumber.isEmpty()) {
            for (int i = 0; i < licensePlateNumber.length(); i++) {
                TextView plateCell = plateCells.get(i);
                plateCell.setText(licensePlateNumber.substring(i, i + 1));

            }

        }

    }


}
