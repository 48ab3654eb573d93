/*
 * Lists the parks of the current city, shared through BaseActivity's currentCityId and
 * currentCityName. onCreate builds the title bar and posts message 1. The handler for message 1
 * falls back to a default city when none is set, requests the park list and saves the city name
 * under "parkList_city". The type 1 reply fills the list through a new ParkListAdapter. A tap on a
 * park, reported by the adapter, checks login: a logged-in user goes to ParkActivity with the
 * current city and this screen closes; otherwise LoginActivity opens. Picking another city updates
 * the shared city, refetches and saves it.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.callbacks.LoginGateCallback;
import app.baf.com.quavirio.adapter.ParkListAdapter;
import app.baf.com.quavirio.api.OrderModel;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.ParkListBean;
import app.quavirio.popwindows.SelectCityWindowDetailed;

import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import app.util.UserPrefs;

/**
 * 停车场列表界面
 */
public class ParkListActivity extends BaseActivity implements AdapterView.OnItemClickListener, ModelHandler, ParkListAdapter.ParkClickListener, SelectCityWindowDetailed.OnCityPickedListener {

    private OrderModel parkRequester;

    /**
     * 停车场列表listview
     * */
    private ListView parkListView;


    private void showParks(ParkListBean parkListBean){
        // A new adapter is built for every reply, so the list always shows exactly the latest
        // data.
        ParkListAdapter adapter = new ParkListAdapter(this,parkListBean.getData());
        // Park taps arrive through onParkClicked rather than the ListView's item click.
        adapter.setParkClickListener(this);
        parkListView.setAdapter(adapter);
    }

    /**
     * 初始化控件
     * */
    private void initViews(){

        parkListView = (ListView) findViewById(R.id.lv_list);
        parkListView.setOnItemClickListener(this);
    }

    /**
     * 网络请求结果方法
     * */
    @Override
    public void onResponse(int requestType, JSONObject json) {
        String error = "";
        // Only request type 1, the park list, is handled. Codes other than 200 and 1 are ignored.
        if (requestType == 1){
            ParkListBean parkListBean = new ParkListBean();
            parkListBean.parseJson(json);
            switch (parkListBean.getCode()){
                case 200:
                    if (parkListBean.getData() != null) {
                        showParks(parkListBean);
                    }
                    else {
                        // Clears the list when the reply carries no data, so parks of a previous
                        // city don't stay on screen.
                        parkListView.setAdapter(null);
                    }
                    break;
                case 1:
                    error = "缺少参数";
                    showToast(error);
                    break;
            }

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 选择停车场之后跳转到预约界面
     * @param item 停车场item
     * */
    @Override
    public void onParkClicked(final ParkListBean.DataBean item) {
        // checkLogin decides which callback runs.
        checkLogin(new LoginGateCallback() {
            @Override
            public void onNotLoggedIn() {
                startActivity(new Intent(ParkListActivity.this, LoginActivity.class));
            }

            @Override
            public void onLoggedIn() {
                Intent intent = new Intent(ParkListActivity.this,ParkActivity.class);
                // The current city, not the tapped park, is passed on; ParkActivity reads these as
                // cityID and cityName.
                intent.putExtra("cityID",currentCityId);
                intent.putExtra("cityName",currentCityName);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onCityPicked(String cityId, String cityName) {
        // Writes the shared city fields first, so the title bar and the saved preference use the
        // new city.
        currentCityId = cityId;
        currentCityName = cityName;
        TitleBar titleBar = new TitleBar(this);
        titleBar.setCityText(cityName);
        parkRequester.getParkList(cityId,userId,token, this);

        // Same preference key the handler writes at startup, so the last city shown is what gets
        // stored.
        UserPrefs.getInstance().put(this, "parkList_city",currentCityName);
    }

    /**
     * 加载当前城市的停车场列表并保存该城市
     * */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    // An empty city id falls back to id "1" with the name 北京, and the title bar is
                    // updated to match.
                    if (currentCityId.equals("")){
                        currentCityId = "1";
                        currentCityName = "北京";
                        TitleBar titleBar = new TitleBar(ParkListActivity.this);
                        titleBar.setCityText(currentCityName);
                    }
                    // The reply comes back to onResponse, which this class handles as request type
                    // 1.
                    parkRequester.getParkList(currentCityId,userId,token, ParkListActivity.this);
                    UserPrefs.getInstance().put(ParkListActivity.this, "parkList_city",currentCityName);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_park_city_list);

        TitleBar titleBar = new TitleBar(this);
        // The title initially shows currentCityName as inherited, before the handler may replace
        // an empty city with the default.
        titleBar.setTitle(getString(R.string.park_list)).setCityText(currentCityName).setOnCityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectCityWindowDetailed cityWindow = new SelectCityWindowDetailed(ParkListActivity.this,currentCityId,userId,token);
                cityWindow.setOnCityPickedListener(ParkListActivity.this);
                cityWindow.toggle(findViewById(R.id.title_text_funcation_img));
            }
        }).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // parkRequester and the list view must exist before message 1 is handled, so they are
        // created before the message is sent.
        parkRequester = new OrderModel(this);
        initViews();
        Message msg = Message.obtain();
        msg.what = 1;
        mHandler.sendMessage(msg);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("停车场列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("停车场列表");
    }
}
