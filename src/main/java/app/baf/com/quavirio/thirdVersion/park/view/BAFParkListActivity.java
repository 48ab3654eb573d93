/*
 * Shows the parking lots for one terminal, together with the chosen drop-off and pick-up times,
 * and opens the reservation screen for the lot the user taps. onCreate reads the intent extras,
 * fills the header through initViews, shows a loading dialog and sends request type 1. onResult
 * closes the dialog, parses the reply into a list adapter and registers this activity as its click
 * listener. The adapter's clicks then arrive in onValue, which starts ReservedParking.
 */
package app.baf.com.quavirio.thirdVersion.park.view;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bean.ParkListBean;

import app.config.AnalyticsInitializer;
import app.dialog.LoadingDialog;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.park.adapter.ParkListAdapter;
import app.util.DateUtils;
import app.util.ValueCallback;

import com.flyco.roundview.RoundTextView;

import org.json.JSONObject;

public class BAFParkListActivity extends BaseActivity implements ValueCallback, ApiCallback {

    public static BAFParkListActivity instance;

    /**
     * Must run after the intent extras are read, because it formats parkTime, pickTime and parkDay
     * into the header views.
     */
    public final void initViews() {
        titleText = (TextView) findViewById(R.id.title_textView);
        iconImage = (ImageView) findViewById(R.id.title_left_imageView);
        parkList = (RecyclerView) findViewById(R.id.listview);
        parkTimeText = (TextView) findViewById(R.id.bafParkList_time1_tv);
        parkDurationText = (TextView) findViewById(R.id.bafParkList_time1_day_tv);
        pickTimeText = (TextView) findViewById(R.id.bafParkList_time2_tv);
        pickDurationText = (TextView) findViewById(R.id.bafParkList_time2_day_tv);
        totalDaysText = (RoundTextView) findViewById(R.id.bafParkList_theweek_rtv);

        parkList.setLayoutManager(new LinearLayoutManager(this));
        titleText.setText("请选择停车场");
        iconImage.setVisibility(View.GONE);

        // A date that fails to parse is only logged, so that view keeps whatever text the layout
        // gave it, and the pick-up block still runs.
        if (!this.parkTime.isEmpty()) {
            try {
                parkTimeText.setText(DateUtils.formatShortFromString(parkTime));
                parkDurationText.setText(DateUtils.getWeekdayFromString(parkTime) + "/停车");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!this.pickTime.isEmpty()) {
            try {
                pickTimeText.setText(DateUtils.formatShortFromString(pickTime));
                pickDurationText.setText(DateUtils.getWeekdayFromString(pickTime) + "/取车");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // parkDay is inserted as received, so an extra of "3" gives "合计3天".
        totalDaysText.setText("合计" + parkDay + "天");

        findViewById(R.id.button_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    //选中停车场后进入预约页面
    @Override
    public void onValue(int action, Object object) {
        // The action code is ignored. The object must be the tapped ParkListBean.DataBean, whose
        // map id and business id are forwarded along with the city name and entry flag this screen
        // received.
        ParkListBean.DataBean data = (ParkListBean.DataBean) object;
        Intent intent = new Intent(BAFParkListActivity.this, ReservedParking.class);
        intent.putExtra("parkID", data.getMapId());
        intent.putExtra("cityName", cityName);
        intent.putExtra("businessId", data.getBusinessId());
        intent.putExtra("isMainInto", isMainInto);
        startActivity(intent);
    }

    public String parkTime;
    public String pickTime;
    public String parkDay;
    public String selectParkId;
    public String cityName = "";  //延用城市的名称
    public boolean isMainInto;  //标记是从主页进行的预约停车

    public String terminalId;

    public RecyclerView parkList;

    public TextView titleText;
    public ImageView iconImage;
    public TextView parkTimeText;  //入库时间
    public TextView parkDurationText;  //入库时段
    public TextView pickTimeText;  //取车时间
    public TextView pickDurationText;  //取车时段
    public RoundTextView totalDaysText;  //合计天数
    public LoadingDialog loadingDialog;

    //停车场列表响应
    @Override
    public void onResult(int type, int code, JSONObject result) {
        // The dialog is dismissed before the status is checked, so it closes on failed responses
        // too. The list is built only when the code is 200 and the type is 1, the id given to the
        // request in onCreate.
        loadingDialog.dismiss();
        if (code == 200 && type == 1) {
            ParkListBean parkListBean = new ParkListBean();
            parkListBean.parseFromJson(result);
            ParkListAdapter adapter = new ParkListAdapter(this, parkListBean.getDataList(),selectParkId);
            parkList.setAdapter(adapter);
            // The listener is set on the new adapter after it is attached, which routes item
            // clicks to onValue.
            adapter.setItemClickListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baf_park_list);
        AnalyticsInitializer.init(this);
        // Holds the most recently created instance; cleared in onDestroy.
        instance = this;

        parkTime = getIntent().getStringExtra("parkTime");
        pickTime = getIntent().getStringExtra("pickTime");
        parkDay = getIntent().getStringExtra("parkDay");
        terminalId = getIntent().getStringExtra("terminalID");
        selectParkId = getIntent().getStringExtra("selectParkID");
        cityName = getIntent().getStringExtra("curCityName");
        isMainInto = getIntent().getBooleanExtra("isMainInto",false);
        initViews();

        // The dialog is created and shown before the request is sent, so it already exists when
        // onResult dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        // The 1 passed here comes back as the type argument of onResult, which only handles that
        // value.
        UrlRequest request = new UrlRequest(1, "api/parkV2/get_park_by_aid");
        request.addParam("air_id", terminalId);
        request.addParam("is_time", "1");
        ApiClient.getInstance().execute(request, this);
    }

    @Override
    public void onDestroy() {
        // The reference is cleared only when it still points to this activity, so destroying an
        // older screen does not drop a newer one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
