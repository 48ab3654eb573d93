/*
 * Shows a horizontal row of indicator items, one for each Boolean passed to setJson. Both
 * constructors inflate the same layout and give its RecyclerView a horizontal LinearLayoutManager.
 * setJson then builds a type-5 RecyclerAdapter, sets the list as its items and installs it.
 */
package app.baf.com.quavirio.FourthVersion.home.subview2;

import a2.RecyclerAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import java.util.ArrayList;

public class IndicatorView extends RelativeLayout {
    public final RecyclerView recyclerView;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.indicator_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public IndicatorView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.indicator_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setJson(ArrayList<Boolean> objects) {
        // Each call installs a new adapter, so the row reflects only the latest list passed in.
        RecyclerAdapter adapter = new RecyclerAdapter(5);
        adapter.items = objects;
        recyclerView.setAdapter(adapter);
    }
}
