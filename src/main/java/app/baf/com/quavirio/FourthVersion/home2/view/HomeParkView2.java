/*
 * A home-screen panel that lists parks in a two-column, vertically scrolling staggered grid and
 * opens a park's detail screen when an item is tapped. Both constructors inflate the layout and
 * then run initViews, which sets the grid manager and shows four veil placeholders before any data
 * is bound. onItemClick reads map_id from the tapped entry and passes it on as parkID.
 */
package app.baf.com.quavirio.FourthVersion.home2.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.veil.VeilRecyclerFrameView;

import o5.ItemSelectListener;

import org.json.JSONObject;

public class HomeParkView2 extends RelativeLayout implements ItemSelectListener {

    public VeilRecyclerFrameView recyclerView;

    public HomeParkView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_park_view2, this, true);
        initViews();
    }

    public HomeParkView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_park_view2, this, true);
        initViews();


    }


    public final void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        // Four placeholder rows are added and shown at once, so the grid never appears empty while
        // its content is loading.
        recyclerView.addVeilItems(4);
        recyclerView.showVeil();
    }


    @Override
    public final void onItemClick(int position, Object json) {
        JSONObject object = (JSONObject) json;

        String parkId = object.optString("map_id");

        Intent intent = new Intent(getContext(), ParkDescriptionActivity.class)
                .putExtra("parkID", parkId)
                .putExtra("orderInto", false);
        getContext().startActivity(intent);

    }

}
