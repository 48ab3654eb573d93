/*
 * Shows a bottom list of two choices with a close button. Tapping a row closes the popup and
 * reports the row's position to the listener set through setGenderListener.
 */
package app.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.R;

/**
 * 性别选择：底部弹出“先生”“女士”，点选后把序号（0 先生，1 女士）交给 GenderListener。
 */
public class GenderPickerPopup extends PopupWindow {

    public interface GenderListener {
        void onSelected(int index);
    }

    /**
     * The order of rows here is the index handed to the listener.
     */
    public static final String[] GENDERS = {"先生", "女士"};

    public View contentView;
    public GenderListener listener;

    public GenderPickerPopup(Activity activity) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.select_gender_window, null);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A translucent black backdrop. With focusable and outside-touchable set above, a tap
        // outside or the back key closes the popup.
        setBackgroundDrawable(new ColorDrawable(0x55000000));
        setAnimationStyle(R.style.popwin_anim_style);

        contentView.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView listView = contentView.findViewById(R.id.lv_list);
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, GENDERS));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes before the listener runs. With no listener set, a tap only
                // closes it.
                dismiss();
                if (listener != null) {
                    listener.onSelected(position);
                }
            }
        });
    }

    /**
     * Can be set before or after the popup is shown, since the row click reads this field when the
     * click happens.
     */
    public void setGenderListener(GenderListener listener) {
        this.listener = listener;
    }

    public void showPopup(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
