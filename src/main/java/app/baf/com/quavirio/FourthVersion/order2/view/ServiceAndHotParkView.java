/*
 * A panel with two tabs that lists at most two entries from either the cached service list or the
 * cached hot park list in OrderCache. setJson reads the cache and decides which tabs are visible,
 * which tab is selected and whether the panel shows at all. Tab clicks then swap the
 * RecyclerView's ServiceAndParkAdapter through showServices or showHotParks, and selectedTab
 * records which list is shown. The "check more" link uses selectedTab to open the matching
 * full-list screen, but only after setServiceAndHotParkHandler has supplied the handler. Checking
 * a service flips its isCheck flag in the shared cached array and asks Order2Activity.instance to
 * preview the order again.
 */
package app.baf.com.quavirio.FourthVersion.order2.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.order2.Order2Activity;
import app.baf.com.quavirio.FourthVersion.order2.OrderService2Activity;
import app.baf.com.quavirio.FourthVersion.park.ParkInfoActivity;
import app.baf.com.quavirio.FourthVersion.parkList.ParkList2Activity;
import app.baf.com.quavirio.R;

import adapter.ServiceAndParkAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import listener.OnItemCheckListener;
import listener.OnItemClickListener;

import a3.OrderCache;

import orderhelper.ServiceHandler;

public class ServiceAndHotParkView extends RelativeLayout implements View.OnClickListener, OnItemClickListener, OnItemCheckListener {
    //服务项
    public ButtonTextView serviceTab;
    //热门车场
    public ButtonTextView hotParkTab;
    //查看更多
    public TextView checkMoreView;

    /**
     * The "check more" click reads this value: 0 opens the full service screen, and any other
     * value opens the park list.
     */
    public int selectedTab = 0; //0 --> 服务，1 --> 热门车场

    public RecyclerView parkRecyclerView;

    public ServiceAndParkAdapter currentAdapter;

    /**
     * Stays null until setServiceAndHotParkHandler is called, and while it is null the "check
     * more" click does nothing. It supplies the Order2Activity that launches the full-list
     * screens.
     */
    public ServiceHandler handler;

    public ServiceAndHotParkView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout's children children of this view,
        // which initViews needs so its findViewById calls can find them.
        LayoutInflater.from(context).inflate(R.layout.service_and_park_view,this,true);
        initViews();

    }

    public ServiceAndHotParkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.service_and_park_view,this,true);
        initViews();


    }

    /**
     * 根据缓存数据设置服务与热门车场
     * @param isTheFirstOrder 为true时不展示热门车场
     */
    public void setJson(boolean isTheFirstOrder){
        JSONArray cacheService = OrderCache.getInstance().serviceList;
        JSONArray hotParkArray = new JSONArray();

        // On a first order the cached hot parks are ignored, so only the service tab can appear.
        if (isTheFirstOrder==true) {
            hotParkArray = new JSONArray();
        } else {
             hotParkArray = OrderCache.getInstance().hotParks;
        }

        // Null arrays become empty ones, so the branches below need only compare lengths.
        if (cacheService == null) {
            cacheService = new JSONArray();
        }
        if (hotParkArray == null) {
            hotParkArray = new JSONArray();
        }
        if (cacheService!=null && hotParkArray !=null) {

            // For example, 3 services and 0 hot parks fall into the second branch: only the
            // service tab shows and selectedTab is 0. When both lists are empty, the whole panel
            // is GONE.
            if (cacheService.length()>0 && hotParkArray.length()>0) {
                hotParkTab.setVisibility(VISIBLE);
                serviceTab.setVisibility(VISIBLE);
                serviceTab.setCheckButton(true);
                hotParkTab.setCheckButton(false);
                setVisibility(VISIBLE);
                selectedTab = 0;
                showServices();
                //默认选中服务项
            } else if (cacheService.length()>0 && hotParkArray.length()==0) {
                serviceTab.setVisibility(VISIBLE);
                hotParkTab.setVisibility(GONE);
                serviceTab.setCheckButton(true);
                hotParkTab.setCheckButton(false);
                setVisibility(VISIBLE);
                selectedTab = 0;
                showServices();
            } else if (cacheService.length()==0 && hotParkArray.length()>0) {
                serviceTab.setVisibility(GONE);
                hotParkTab.setVisibility(VISIBLE);
                serviceTab.setCheckButton(false);
                hotParkTab.setCheckButton(true);
                selectedTab = 1;
                setVisibility(VISIBLE);
                showHotParks();
            } else {
                setVisibility(GONE);
            }
        } else if (cacheService==null && hotParkArray==null) {
            setVisibility(GONE);
        }


    }

    /**
     * 初始化View
     */
    public void initViews() {
        serviceTab = findViewById(R.id.viewSelect1);
        hotParkTab = findViewById(R.id.viewSelect2);
        checkMoreView = findViewById(R.id.tvCheckMore);

        parkRecyclerView = findViewById(R.id.addParkView);

        serviceTab.setOnClickListener(this);
        hotParkTab.setOnClickListener(this);
        checkMoreView.setOnClickListener(this);

        // The default LinearLayoutManager stacks the rows vertically.
        parkRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }


    @Override
    public void onClick(View v) {
        // The three checks are independent ifs that compare view ids, and each updates the check
        // state of both tabs so that only one stays checked.
        if (v.getId() == serviceTab.getId()) {
            serviceTab.setCheckButton(true);
            hotParkTab.setCheckButton(false);
            selectedTab = 0;
            showServices();
        }

        if (v.getId() == hotParkTab.getId()) {
            serviceTab.setCheckButton(false);
            hotParkTab.setCheckButton(true);
            selectedTab = 1;
            showHotParks();
        }

        if (v.getId() == checkMoreView.getId()) {
            if (handler!=null) {
                Order2Activity activity = handler.activity;
                // The full cached service list goes to the next screen as a JSON string, with
                // request code 12, so the result returns to Order2Activity. Otherwise the park
                // list opens with the terminal and map ids of activity.selfTimePark.
                if (selectedTab == 0) {
                    // 查看全部服务项
                    JSONArray services = OrderCache.getInstance().serviceList;
                    Intent intent = new Intent(activity, OrderService2Activity.class);
                    intent.putExtra("service", services.toString());
                    activity.startActivityForResult(intent, 12);
                    return;
                }
                // 查看全部车场
                activity.startActivity(new Intent(activity, ParkList2Activity.class)
                        .putExtra("terminalID", activity.selfTimePark.terminalId)
                        .putExtra("parkID", activity.selfTimePark.mapId));
            }
        }

    }

    public void showServices() { // 展示服务项
        JSONArray services = OrderCache.getInstance().serviceList;
        if (services != null) {
            // Fewer than two services are passed to the adapter as they are. Longer lists are cut
            // down to a new array of the first two: for 5 services, only indexes 0 and 1 are kept.
            // If the list is null, the previous adapter stays in place.
            if (services.length() < 2) {
                currentAdapter = new ServiceAndParkAdapter(services,1);
                parkRecyclerView.setAdapter(currentAdapter);
                currentAdapter.listener = this;
            } else {
                JSONArray servicesArray = new JSONArray();
                for (int j = 0; j < services.length(); j++) {
                    if (j < 2) {
                        try {
                            // The new array holds the same JSONObject instances as the cache, so
                            // isCheck changes made in the cache reach the shown rows.
                            servicesArray.put(j, services.optJSONObject(j));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                currentAdapter =  new ServiceAndParkAdapter(servicesArray,1);
                parkRecyclerView.setAdapter(currentAdapter);
                currentAdapter.listener = this;
            }
        }
    }
    // 切换服务项的选中状态
    @Override
    public void onItemCheckChanged(int serial, Object data) {
        // serial is used as an index into the full cached list, which matches the row because the
        // rows shown are the first entries in order. The new flag is the opposite of data's
        // current isCheck.
        JSONObject hotParkObj = (JSONObject) data;

        JSONArray services = OrderCache.getInstance().serviceList;

        try {
            services.optJSONObject(serial).put("isCheck",!hotParkObj.optBoolean("isCheck"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // currentAdapter is assigned only in showServices, so this redraws the last service
        // adapter. previewOrder then recomputes the order with the new selection.
        currentAdapter.refresh();

        Order2Activity.instance.previewOrder();

    }


    public void showHotParks() {
        JSONArray hotParks = OrderCache.getInstance().hotParks;
        if (hotParks != null) {
            // The lists are cut down the same way as services, with type flag 0 instead of 1. The
            // adapter stays local, so currentAdapter keeps pointing at the service adapter.
            if (hotParks.length() < 2) {
                ServiceAndParkAdapter adapter = new ServiceAndParkAdapter(hotParks,0);
                parkRecyclerView.setAdapter(adapter);
                adapter.listener = this;
            } else {
                JSONArray hotParksArray = new JSONArray();
                for (int j = 0; j < hotParks.length(); j++) {
                    if (j < 2) {
                        try {
                            hotParksArray.put(j, hotParks.optJSONObject(j));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                ServiceAndParkAdapter adapter = new ServiceAndParkAdapter(hotParksArray,0);
                parkRecyclerView.setAdapter(adapter);
                adapter.listener = this;
            }
        }
    }

    // 点击车场
    @Override
    public void onItemClick(int serial, Object data) {
            // The park's map_id is passed as parkID, and orderInto is set to true for the detail
            // screen.
            JSONObject parkObj = (JSONObject) data;
            getContext().startActivity(new Intent(getContext(), ParkInfoActivity.class)
                    .putExtra("parkID", parkObj.optString("map_id")).putExtra("orderInto", true));


    }


    /**
     * Must be called before "check more" can open either full-list screen.
     */
    public void setServiceAndHotParkHandler (ServiceHandler serviceHandler) {
        handler = serviceHandler;
    }

}
