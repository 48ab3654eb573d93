/*
 * Shows a horizontal list of parks with a title that depends on whether a client id is stored.
 * setJsonArray hands the array to a JsonListAdapter built with 22 and sets this view as its
 * listener. Tapping an item opens ParkInfoActivity with that item's map_id under the "parkID"
 * extra.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.R;
import app.util.UserPrefs;

import adapter.JsonListAdapter;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParkRecommendView extends RelativeLayout implements ItemSelectListener {

    public TextView titleText;
    public RecyclerView recyclerView;

    public ParkRecommendView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.park_recommend_view, this, true);
        initViews();
    }

    public ParkRecommendView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.park_recommend_view, this, true);
        initViews();
    }

    public final void initViews() {

        recyclerView = findViewById(R.id.recyclerView);
        titleText = findViewById(R.id.tvTitle);

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);

        recyclerView.setLayoutManager(manager);
    }

    public void setJsonArray(JSONArray jsonArray) {

        // Each call builds a new adapter around the given array and replaces the previous adapter.
        JsonListAdapter archiveAdapter = new JsonListAdapter(22);
        archiveAdapter.jsonArray = jsonArray;
        archiveAdapter.listener = this;
        recyclerView.setAdapter(archiveAdapter);

        // A non-empty stored client id selects the title 推荐车场, and an empty one selects 热门车场.
        if (!UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
            titleText.setText("推荐车场");
        } else {
            titleText.setText("热门车场");
        }
    }

    @Override
    public final void onItemClick(int position, Object object) {
        // The cast assumes the adapter passes each row's JSONObject as the clicked object.
        JSONObject jsonObject = (JSONObject) object;
        getContext().startActivity(new Intent(getContext(), ParkInfoActivity.class).putExtra("parkID", jsonObject.optString("map_id")));
    }

}
