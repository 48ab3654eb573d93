/*
 * Wrapping grid of second-level stations that is either collapsed to a fixed height or expanded to
 * fill its parent. setLists shows each new list collapsed, shows the expand button only for four
 * or more items, and reports the first item to the handler. The expand button and a tap on a "收起"
 * item switch between the two heights by replacing the RecyclerView's LinearLayout params. Any
 * other tap moves the single check to that item and reports it.
 */
package app.baf.com.quavirio.FourthVersion.parkList.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import lib.app.common.core.ui.park.adapter.StationAdapter;
import o5.ItemSelectListener;

import com.google.android.flexbox.FlexboxLayoutManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParkStationView2 extends RelativeLayout implements ItemSelectListener {

    public RecyclerView recyclerView;
    public StationAdapter adapter;
    public JSONArray stations;
    public FlexboxLayoutManager layoutManager;

    public ParkStation2Handler stationHandler;

    public TextView expandButton;

    public boolean expanded = false;

    public ParkStationView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_station_view2, this, true);
        init();
    }

    public ParkStationView2(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.park_station_view2, this, true);
        init();
    }

    public final void init(){
        recyclerView = findViewById(R.id.recyclerView);
        expandButton = findViewById(R.id.tvExpand);

        // Vertical scrolling is turned off, so rows beyond the collapsed height stay hidden until
        // the view is expanded instead of being scrolled into view.
        layoutManager = new FlexboxLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        /**
         *     FLEX_DIRECTION_ROW 0 从左到右
         *     FLEX_DIRECTION_ROW_REVERSE 1 从右到左
         */
        layoutManager.setFlexDirection(0);

        /**
         *   FLEX_WRAP_NOWRAP 0 单行，不进行换行
         *   FLEX_WRAP_WRAP 1 多行
         */
        layoutManager.setFlexWrap(1);

        /**
         *    JUSTIFY_CONTENT_FLEX_START 0,各行依次靠在起点排列
         *    JUSTIFY_CONTENT_FLEX_END 1,各行依次靠在终点排列
         *    JUSTIFY_CONTENT_CENTER 2,各行在中间排列
         *    JUSTIFY_CONTENT_SPACE_BETWEEN 3,两端对齐， 主轴两端的两个端点分别靠近容器两端的最右边，然后各个端点之间的距离平均分配
         *    JUSTIFY_CONTENT_SPACE_AROUND 4,每个端点两边的间隔相等
         */
        layoutManager.setJustifyContent(0);


        recyclerView.setLayoutManager(layoutManager);

        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding hides the button and gives the list full height; a tap on the "收起"
                // item brings both back.
                expanded = true;
                expandButton.setVisibility(View.GONE);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                /**
                 * 通过weight属性来确定哪个控件占多少比例
                 */
                params1.weight = 1;
                recyclerView.setLayoutParams(params1);
            }
        });

    }

    public void setLists(JSONArray array) {
        stations = array;

        // Counts the list as given, including any trailing "收起" entry: three items hide the
        // button, four items show it.
        if(array.length() < 4){
            expandButton.setVisibility(View.GONE);
        }
        else {
            expandButton.setVisibility(View.VISIBLE);
        }

        // Every new list starts collapsed to the s1 dimension, even if the previous list was
        // expanded.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.s1));
        /**
         * 通过weight属性来确定哪个控件占多少比例
         */
        params.weight = 1;
        recyclerView.setLayoutParams(params);

        adapter = new StationAdapter(array);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        if(stationHandler != null){
            // Reports the first item, still unchecked as ParkList1Activity delivers it, so the
            // activity loads parks for the default selection without a tap.
            stationHandler.onStationSelected(array.optJSONObject(0));
        }
    }

    @Override
    public void onItemClick(int position, Object t) {
        try {
            JSONObject tmp = stations.optJSONObject(position);
            // The "收起" item only collapses the view; it is never checked or reported.
            if(tmp.optString("title").equals("收起")){
                expandButton.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getContext().getResources().getDimension(R.dimen.s1));
                params1.weight = 1;
                recyclerView.setLayoutParams(params1);
            }
            else {
                // Positions match stations because the adapter was built on the same array.
                for (int i = 0; i < stations.length(); i++) {
                    stations.optJSONObject(i).put("isCheck", false);
                }
                stations.optJSONObject(position).put("isCheck", true);
                adapter.notifyDataSetChanged();

                if (stationHandler != null) {
                    stationHandler.onStationSelected(stations.optJSONObject(position));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setParkStationHandler(ParkStation2Handler handler){
        this.stationHandler = handler;
    }

    public interface ParkStation2Handler {
        public void onStationSelected(JSONObject station);
    }

}
