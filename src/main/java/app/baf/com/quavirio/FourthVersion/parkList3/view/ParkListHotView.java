/*
 * Displays a given JSON array in a horizontal RecyclerView. Both constructors inflate
 * park_list_hot_view and set up a horizontal LinearLayoutManager. setJson then builds a new
 * JsonItemAdapter of type 22 over the array and gives it a CarServiceCallback built with this view
 * as its listener.
 */
package app.baf.com.quavirio.FourthVersion.parkList3.view;

import a2.CarServiceCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import org.json.JSONArray;

import a5.JsonItemAdapter;

/**
 * 热门搜索
 */
public class ParkListHotView extends RelativeLayout {

    public static final int DEFAULT_OFFSET = 0;
    /**
     * Final and assigned in each constructor, so it exists before setJson can run.
     */
    public final RecyclerView recyclerView;

    public ParkListHotView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_list_hot_view, this, true);
        this.recyclerView = this.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }

    public ParkListHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_list_hot_view, this, true);
        this.recyclerView = this.findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Each call replaces the previous adapter. The array goes to the adapter as given, with no
     * null check and no cut to three entries as in the history view.
     */
    public void setJson(JSONArray array) {
        JsonItemAdapter adapter = new JsonItemAdapter(array, 22);

        this.recyclerView.setAdapter(adapter);

        adapter.listener = new CarServiceCallback(this, 1);
    }
}
