/*
 * Two-tab panel that lists either services or other parking lots in two RecyclerViews. initViews
 * binds the tabs and lists and attaches ParkClickListener to the check-more text and both tabs.
 * setJson then fills one JsonItemAdapter per list, shows the matching tab and records the shown
 * list in currentTab. When both lists are given, the service tab ends up selected.
 */
package app.baf.com.quavirio.FourthVersion.order3.view;

import callback.ParkItemListener;

import a5.JsonItemAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import loader.MapDetailLoader;

import listener.ParkClickListener;
import listener.HotParkHandler;

import org.json.JSONArray;
import org.json.JSONException;

public class HotParkServiceView extends RelativeLayout {
    public TextView checkMoreText;
    public RecyclerView serviceList;
    public RecyclerView parkList;
    public HotParkHandler handler;
    public String mapId = "";
    public ButtonTextView firstTab;
    public ButtonTextView secondTab;
    public static final int DEFAULT_TAB = 0;
    /**
     * setJson sets this to 0 while the service list is shown and to 1 while the park list is
     * shown.
     */
    public int currentTab = DEFAULT_TAB;

    public HotParkServiceView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.service_and_park_view2, this, true);
        initViews();
    }

    public HotParkServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.service_and_park_view2, this, true);
        initViews();
    }

    public final void initViews() {
        firstTab = findViewById(R.id.viewSelect1);
        secondTab = findViewById(R.id.viewSelect2);
        checkMoreText = findViewById(R.id.tvCheckMore);
        serviceList = findViewById(R.id.serviceView);
        parkList = findViewById(R.id.parkView);
        parkList.setLayoutManager(new LinearLayoutManager(getContext()));
        serviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        checkMoreText.setOnClickListener(new ParkClickListener(this, 0));
        firstTab.setOnClickListener(new ParkClickListener(this, 1));
        secondTab.setOnClickListener(new ParkClickListener(this, 2));
    }

    public void setJson(JSONArray mServiceList, JSONArray mHotList, String mapId) {
        this.mapId = mapId;
        // Both tabs start hidden and each reappears only if its list is non-null. A call with two
        // nulls therefore shows neither tab and leaves the lists as they were.
        firstTab.setVisibility(GONE);
        secondTab.setVisibility(GONE);
        if (mHotList != null) {
            secondTab.setVisibility(VISIBLE);
            firstTab.setCheckButton(false);
            secondTab.setCheckButton(true);
            //最多取两个不是当前地图的停车场
            JSONArray mParkList = new JSONArray();
            for (int i = 0; i < mHotList.length(); i++) {
                // mapId must not be null here, and each entry must be an object, since both are
                // dereferenced directly. With mapId A and map_ids A, B, C, D, only B and C are
                // kept.
                if (mParkList.length() < 2 && !mapId.equals(mHotList.optJSONObject(i).optString("map_id"))) {
                    mParkList.put(mHotList.optJSONObject(i));
                }
            }
            JsonItemAdapter mAdapter = new JsonItemAdapter(mParkList, 10);
            parkList.setAdapter(mAdapter);
            mAdapter.itemListener = new ParkItemListener(this, 10);
            serviceList.setVisibility(GONE);
            parkList.setVisibility(VISIBLE);
            currentTab = 1;
        }
        // This branch runs after the park branch, so when both lists are non-null it overrides the
        // tab checks, the visibility and currentTab. The second tab stays visible but unselected,
        // with its adapter already set.
        if (mServiceList != null) {
            firstTab.setVisibility(VISIBLE);
            firstTab.setCheckButton(true);
            secondTab.setCheckButton(false);
            JsonItemAdapter mAdapter;
            // Lists of zero or one entry are passed through unchanged; longer ones are copied down
            // to their first two entries.
            if (mServiceList.length() < 2) {
                mAdapter = new JsonItemAdapter(mServiceList, 11);
            } else {
                //最多显示两个服务
                JSONArray mModleist = new JSONArray();
                for (int i = 0; i < mServiceList.length(); i++) {
                    if (i < 2) {
                        try {
                            mModleist.put(i, mServiceList.optJSONObject(i));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                mAdapter = new JsonItemAdapter(mModleist, 11);
            }
            serviceList.setAdapter(mAdapter);
            // The listener gets the full mServiceList, not the two-entry copy, along with the
            // adapter.
            mAdapter.itemListener = new MapDetailLoader(this, mServiceList, mAdapter);
            serviceList.setVisibility(VISIBLE);
            parkList.setVisibility(GONE);
            currentTab = 0;
        }
    }

    public void setServiceAndHotParkHandler(HotParkHandler handler) {
        this.handler = handler;
    }


}
