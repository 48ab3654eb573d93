/*
 * Inflates its layout into this RelativeLayout, takes the RecyclerView from it and gives that a
 * LinearLayoutManager, which stacks items vertically. setData builds a DateAdapter from a map of
 * JSON objects keyed by string, the today and selected keys and the flag, installs it, and gives
 * it an IndexedCallback built from this view and 22. The MyDateHandler is only stored, in a public
 * field.
 */
package app.baf.com.quavirio.weiget.date;

import adapter.DateAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import callbacks.IndexedCallback;

import handler.MyDateHandler;

import java.util.Map;

import org.json.JSONObject;

public class MyDateView extends RelativeLayout {

    public final RecyclerView recyclerView;
    public MyDateHandler myDateHandler;


    public MyDateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.my_date_view, this, true);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public MyDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.my_date_view, this, true);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setData(Map<String,JSONObject> dataMap,String todayKey,String selectedKey,boolean isSuan) {
        // Each call builds a fresh adapter, which replaces the previous one and the callback that
        // was set on it.
        DateAdapter adapter = new DateAdapter(dataMap,todayKey,selectedKey, isSuan);
        recyclerView.setAdapter(adapter);
        // 设置 Adapter 的回调
        adapter.callback = new IndexedCallback(this, 22);
    }


    public void setMyDateHandler(MyDateHandler myDateHandler) {
        this.myDateHandler = myDateHandler;
    }
}
