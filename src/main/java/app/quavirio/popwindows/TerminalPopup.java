/*
 * Shows a bottom list of terminal titles and reports the tapped terminal's id and title to a
 * listener. One popup can serve both the departure and the return choice, because the flag given
 * with the listener comes back unchanged in the callback. The titles are built from the given list
 * in its order, and a tap maps back to the item at the same position.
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
import app.quavirio.bean.TerminalListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择出发或返程航站楼。
 */
public class TerminalPopup extends PopupWindow implements AdapterView.OnItemClickListener {

    public interface TerminalSelectListener {
        void onTerminalSelected(boolean isGoTerminal, String terminalId, String terminalName);
    }

    /**
     * Kept so a tapped row index can be turned back into the terminal's id; it must not change
     * after construction, or rows and items would no longer line up.
     */
    private final List<TerminalListBean.TerminalItem> terminals;
    private boolean isGoTerminal;
    private TerminalSelectListener listener;

    public TerminalPopup(Context context, List<TerminalListBean.TerminalItem> terminals) {
        this.terminals = terminals;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_item_list, null);
        List<String> names = new ArrayList<>();
        // One title per terminal, in list order, so row position equals list index.
        for (TerminalListBean.TerminalItem terminal : terminals) {
            names.add(terminal.getTitle());
        }
        ListView listView = contentView.findViewById(R.id.item_list);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(this);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x55000000));
    }

    /** isGoTerminal comes back with the choice: true for departure, false for return. */
    public void setListener(boolean isGoTerminal, TerminalSelectListener listener) {
        // Both values are replaced on each call, so reusing the popup for the other direction only
        // needs a new setListener call.
        this.isGoTerminal = isGoTerminal;
        this.listener = listener;
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first lets the listener open other UI without this popup still on top.
        dismiss();
        if (listener != null) {
            // The item is read only when a listener exists, so a tap without one just closes the
            // popup.
            TerminalListBean.TerminalItem terminal = terminals.get(position);
            listener.onTerminalSelected(isGoTerminal, terminal.getId(), terminal.getTitle());
        }
    }
}
