/*
 * Shows a bottom list of passenger counts from one to six and reports the tapped count to a
 * listener as a digit string. The visible labels and the reported values are two lists filled in
 * the same loop, so a row's position picks its value. setListener may be called at any time before
 * a tap, and with no listener a tap only closes the popup.
 */
package app.quavirio.popwindows;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.baf.com.quavirio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择同行人数（1 到 6 人）。
 */
public class PassengerPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface PassengerSelectListener {
        void onPassengerSelected(String number);
    }

    /**
     * Holds the bare digits reported to the listener, while the adapter shows the labels with the
     * person suffix.
     */
    private final List<String> numbers = new ArrayList<>();
    private PassengerSelectListener listener;

    public PassengerPopup(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_item_list, null);
        List<String> labels = new ArrayList<>();
        // Filling both lists in one loop keeps numbers.get(position) aligned with the row shown at
        // that position.
        for (int i = 1; i <= 6; i++) {
            numbers.add(String.valueOf(i));
            labels.add(i + "人");
        }
        ListView listView = contentView.findViewById(R.id.item_list);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, labels));
        // The popup handles its own row taps, which is why it implements OnItemClickListener.
        listView.setOnItemClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
    }

    public void setListener(PassengerSelectListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes before the callback, so a listener that opens another popup does not
        // stack it on this one.
        dismiss();
        if (listener != null) {
            // The listener gets "3" for the third row, not the label text.
            listener.onPassengerSelected(numbers.get(position));
        }
    }
}
