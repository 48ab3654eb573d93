/*
 * Shows a park's service entries in a RecyclerView laid out as a four-column grid. setJsonData
 * attaches a JsonListAdapter built with 21 only when map_service is an array, and sets this view
 * as its listener. Tapping an entry with a non-empty pic_url opens WebViewActivity, with the
 * "title" extra taken from JsonStringHelper.extract.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.WebViewActivity;

import adapter.JsonListAdapter;

import com.flyco.roundview.RoundLinearLayout;
import com.google.android.flexbox.FlexboxLayoutManager;

import o5.ItemSelectListener;
import o5.JsonStringHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import flexlayout.ServiceFlexLayoutManager;

public class ParkServiceView extends RoundLinearLayout implements ItemSelectListener {

    public RecyclerView recyclerView;

    public ParkServiceView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.park_service_view, this, true);
        initViews();
    }

    public ParkServiceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.park_service_view, this, true);
        initViews();
    }

    public final void initViews() {

        recyclerView = findViewById(R.id.recyclerView);

        // Configured but not attached; the list uses a 4-column grid
        final FlexboxLayoutManager layoutManager = new ServiceFlexLayoutManager(getContext(), 2);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    public void setJsonData(JSONObject jsonData) {

        // When map_service is missing or is not an array, the RecyclerView keeps whatever adapter
        // it had, or none.
        if (jsonData.optJSONArray("map_service") != null) {
            JSONArray jsonArray = jsonData.optJSONArray("map_service");
            JsonListAdapter archiveAdapter = new JsonListAdapter(21);
            archiveAdapter.jsonArray = jsonArray;
            recyclerView.setAdapter(archiveAdapter);
            archiveAdapter.listener = this;
        }
    }

    @Override
    public final void onItemClick(int position, Object object) {

        JSONObject jsonObject = (JSONObject) object;

        // Entries with no pic_url, or an empty one, ignore taps.
        if (!jsonObject.optString("pic_url").isEmpty()) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            // extract receives the entry, the key pic_url, the intent being built and the keys
            // address and title. Its return value becomes the title extra.
            intent.putExtra("title", JsonStringHelper.extract(jsonObject, "pic_url", intent, "address", "title"));
            getContext().startActivity(intent);
        }
    }

}
