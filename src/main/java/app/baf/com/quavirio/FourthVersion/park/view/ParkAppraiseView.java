/*
 * Shows a lot's review summary: a score, a "view all N" link and a list of comments. setJsonData
 * stores the lot's map_id in parkId, fills the labels and installs a DiscussAdapter with this view
 * as its item listener. Both the link and any item click open AllDiscussActivity with parkId as
 * the "parkID" extra, so before setJsonData runs that extra is the empty string.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.AllDiscussActivity;

import adapter.DiscussAdapter;

import java.util.ArrayList;

import o5.ItemSelectListener;

import org.json.JSONObject;

//车场评价
public class ParkAppraiseView extends LinearLayout implements ItemSelectListener {
    public RecyclerView recyclerView;
    public TextView scoreText;
    public TextView checkAllText;
    public String parkId = "";

    public ParkAppraiseView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.park_appraise_view, this, true);

        initViews();
    }

    public ParkAppraiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_appraise_view, this, true);

        initViews();
    }

    public final void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        scoreText = findViewById(R.id.tvScore);
        checkAllText = findViewById(R.id.tvCheckAll);

        // The lambda reads parkId when it is clicked, not when it is registered, so a later
        // setJsonData call changes which lot it opens.
        checkAllText.setOnClickListener(
                (v) -> getContext().startActivity(new Intent(getContext(), AllDiscussActivity.class)
                        .putExtra("parkID", parkId)));

    }

    public void setJsonData(ArrayList<JSONObject> comments, JSONObject lot){
        parkId = lot.optString("map_id");
        scoreText.setText(lot.optString("score"));
        checkAllText.setText("查看全部" + lot.optString("comment_count") +"条");
        // A new adapter is created on every call and replaces the previous list; the 20 is passed
        // straight to DiscussAdapter.
        DiscussAdapter discussAdapter = new DiscussAdapter(comments, 20);
        recyclerView.setAdapter(discussAdapter);
        // Item clicks come back to onItemClick below.
        discussAdapter.itemClickListener = this;

    }

    /**
     * The tapped position and its data are ignored; every item opens the full comment list for the
     * current parkId.
     */
    @Override
    public final void onItemClick(int itemPosition, Object data) {
        getContext().startActivity(new Intent(getContext(), AllDiscussActivity.class)
                .putExtra("parkID", parkId));
    }
}
