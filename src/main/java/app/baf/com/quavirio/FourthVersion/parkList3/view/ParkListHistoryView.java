/*
 * Shows up to three recent search entries in a horizontal list. initViews binds the list and the
 * clear label. setJson reads the saved search list from PrefsUtil, keeps its last three entries in
 * reverse order and hands them to a JsonItemAdapter of type 21. Clicks go to a
 * HistoryClearListener on the clear label and to a HistoryItemListener set on the adapter, and
 * each is built with this view.
 */
package app.baf.com.quavirio.FourthVersion.parkList3.view;

import a4.HistoryClearListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import org.json.JSONArray;

import prefs.PrefsUtil;

import t5.HistoryItemListener;

import a5.JsonItemAdapter;

/**
 * 历史记录
 */
public class ParkListHistoryView extends RelativeLayout {

    public static final int DEFAULT_OFFSET = 0;
    public RecyclerView recyclerView;
    public TextView clearText;

    public ParkListHistoryView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_list_history_view, this, true);
        this.initViews();
    }

    public ParkListHistoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_list_history_view, this, true);
        this.initViews();
    }

    /**
     * Must run after inflation; both constructors call it right after inflating
     * park_list_history_view.
     */
    public final void initViews() {
        this.recyclerView = this.findViewById(R.id.recyclerView);
        this.clearText = this.findViewById(R.id.tvClear);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);

        // 清空
        this.clearText.setOnClickListener(new HistoryClearListener(this, 0));
    }

    public void setJson() {

        // A null result is treated as an empty list.
        JSONArray arraySrc = PrefsUtil.getSearchParkList(getContext());
        if (arraySrc == null) {
            arraySrc = new JSONArray();
        }
        JSONArray array = new JSONArray();

        // 最多取最新的 3 条，最新的在前
        if (arraySrc.length() > 0) {
            // Walks from the end of the saved array, so the last stored entry comes first.
            // Example: five entries e0 to e4 give e4, e3, e2.
            for (int i = arraySrc.length() - 1; i >= 0; i--) {
                if (array.length() < 3) {
                    array.put(arraySrc.optJSONObject(i));
                }
            }
            // When the source is empty, this step is skipped and the empty array itself goes to
            // the adapter.
            arraySrc = array;
        }


        JsonItemAdapter adapter = new JsonItemAdapter(arraySrc, 21);
        this.recyclerView.setAdapter(adapter);

        // The listener is set after the adapter has been attached to the list.
        adapter.listener = new HistoryItemListener(this, 1);
    }
}
