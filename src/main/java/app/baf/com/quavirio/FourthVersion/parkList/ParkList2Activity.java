/*
 * Shows the parks returned for a terminal ID passed in the intent, leaving out one park ID that is
 * also passed in. onCreate reads both extras, wires the title bar and sends one request; its
 * response arrives in onResult. onResult filters the items, flags valid limit-time offers, sorts
 * with LimitTimeFirstComparator and picks a one- or two-column grid. Tapping an item reaches
 * onItemClick through the adapter listener and opens ParkDescriptionActivity for that item's
 * map_id.
 */
package app.baf.com.quavirio.FourthVersion.parkList;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import com.huawei.map.LimitTimeFirstComparator;

import app.config.AnalyticsInitializer;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import rb.DateUtils;
import app.util.UserPrefs;

import java.util.ArrayList;
import java.util.Collections;

import o5.ItemSelectListener;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.JsonUtils;

import c5.TitleClickListener;

import y3.ParkListAdapter;

public class ParkList2Activity extends BaseActivity implements ApiCallback, ItemSelectListener {

    public static final int ZERO_VALUE = 0x0;

    public RecyclerView recyclerView;

    public ParkListAdapter twoColumnAdapter = null;

    public ParkListAdapter singleColumnAdapter = null;

    /**
     * Replaced in onCreate by the "terminalID" extra and sent as the air_id request parameter.
     */
    public String terminalId = "";

    /**
     * Replaced in onCreate by the "parkID" extra; any item whose map_id equals it is dropped in
     * onResult.
     */
    public String excludedParkId = "";

    /**
     * The adapter's items field is assigned this same list object, so clearing, refilling and
     * sorting it here changes what the adapter shows.
     */
    public final ArrayList parkList = new ArrayList();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_list2);

        // 获取终点ID和排除停车场ID
        terminalId = getIntent().getStringExtra("terminalID");
        excludedParkId = getIntent().getStringExtra("parkID");

        // 注册页面实例
        AnalyticsInitializer.init(this);

        // 初始化RecyclerView
        recyclerView = findViewById(R.id.recyclerParkView);

        TitleBarView2 titleBarView = findViewById(R.id.titleView2);

        // 标题栏点击
        titleBarView.setTitleOnClickListener(new TitleClickListener(this, 10));

        // 获取token
        String token = UserPrefs.getInstance().getToken(ParkList2Activity.this);

        // 请求停车场
        UrlRequest request = new UrlRequest(1, "apiv2/parkV2/get_park_by_aid", token);

        request.addParam("air_id", terminalId);
        request.addParam("is_time", "1");

        // The activity is passed as the callback, so the reply comes back through onResult below.
        ApiClient.getInstance().send(request, this, this);

    }

    @Override
    public final void onItemClick(int index, Object data) {

        JSONObject jsonObject = (JSONObject) data;
        // optString gives an empty string when map_id is missing, and that empty ID is still
        // passed on.
        String parkId = jsonObject.optString("map_id");

        startActivity(new Intent(this, ParkDescriptionActivity.class)
                .putExtra("parkID", parkId)
                .putExtra("orderInto", true));
    }

    @Override
    public final void onResult(int method, int code, JSONObject result) {

        // Both the transport code and the body's own "code" must be 200; any other reply leaves
        // the list and layout unchanged.
        if (code == 200) {
            if (result.optInt("code") == 200) {

                if (result.optJSONArray("data") != null) {
                    // 原始停车场数据
                    JSONArray rowParkArray = result.optJSONArray("data");
                    // Counted before filtering, so the column choice uses the raw count: 4 items
                    // with one excluded leaves 3 shown, but still in two columns.
                    int parkLength = rowParkArray.length();

                    // 过滤后的停车场数据
                    JSONArray parkArray = new JSONArray();

                    for (int i = 0; i < rowParkArray.length(); i++) {
                        // 过滤用户选的
                        if (!excludedParkId.equals(rowParkArray.optJSONObject(i).optString("map_id"))) {
                            parkArray.put(rowParkArray.optJSONObject(i));
                        }
                    }

                    // 清空列表，重新加载过滤后的数据
                    parkList.clear();
                    for (int i = 0; i < parkArray.length(); i++) {
                        final JSONObject jsonObject = parkArray.optJSONObject(i);

                        // 限时预约
                        final JSONObject stock = parkArray.optJSONObject(i).optJSONObject("stock_info");

                        if (stock != null) { // 有限时预约
                            // end_time arrives in seconds and is scaled to milliseconds to compare
                            // with the current time; 60 becomes 60000.
                            long endTime = stock.optLong("end_time") * 1000; // 现货结束时间
                            long currentTime = DateUtils.toMillis(DateUtils.now()); // 当前时间

                            // The flag is true only when order_lock_state is "9" and the end time
                            // is still ahead; items without stock_info get no flag at all. Every
                            // filtered item is added either way.
                            if ("9".equals(stock.optString("order_lock_state")) && endTime > currentTime) { // 现货锁单 && 现货未过期 限时预约过期就不显示标签
                                parkList.add(jsonObject);
                                // The flag is written after add, which still works because the
                                // list holds the same object.
                                JsonUtils.put(jsonObject, "show_limit_time", true);
                            } else { // 无现货  现货已过期
                                parkList.add(jsonObject);
                                JsonUtils.put(jsonObject, "show_limit_time", false);
                            }

                        } else { // 无限时预约
                            parkList.add(jsonObject);
                        }
                    }

                    // 开始排序
                    Collections.sort(parkList, new LimitTimeFirstComparator(5));


                    // One column for fewer than 4 raw items, two columns otherwise; each branch
                    // makes a fresh adapter of the matching type.
                    if (parkLength < 4) { // 单列

                        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(mLayoutManager);

                        singleColumnAdapter = new ParkListAdapter(0);
                        singleColumnAdapter.items = parkList;

                        recyclerView.setAdapter(singleColumnAdapter);

                        // The listener is attached before refresh, so taps on the refreshed rows
                        // reach onItemClick.
                        singleColumnAdapter.listener = this;
                        singleColumnAdapter.refresh();
                    } else { // 双列
                        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(mLayoutManager);

                        twoColumnAdapter = new ParkListAdapter(1);
                        twoColumnAdapter.items = parkList;

                        recyclerView.setAdapter(twoColumnAdapter);

                        twoColumnAdapter.listener = this;
                        twoColumnAdapter.refresh();
                    }

                }
            }
        }

    }

}
