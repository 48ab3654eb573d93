/*
 * First booking step: the user picks a city, the departure and return terminals, a park, the park
 * and pick-up times and the passenger count, and each choice is recorded in cacheOrder. onCreate
 * requests the city's terminals, and onResponse stores the list as request type 11. If there is
 * only one terminal, it is selected and message 12 is posted to mHandler, which requests that
 * terminal's parks; the type 12 reply selects the first park. A park can also come back from
 * ParkTerminalListActivity through onActivityResult. Popups report back through onTimeSelected,
 * onPassengerSelected and onTerminalSelected, while submitOrder validates cacheOrder and hands it
 * to ParkingActivity.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.listener.ParkActionListener;
import app.baf.com.quavirio.api.OrderModel;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.CacheOrder;
import app.quavirio.bean.ParkBean;
import app.quavirio.bean.TerminalListBean;
import app.util.DateUtils;
import app.quavirio.popwindows.SelectCityWindowDetailed;
import app.quavirio.popwindows.PassengerPopup;
import app.quavirio.popwindows.TerminalPopup;
import app.quavirio.popwindows.TimePickerPopup;

import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import app.util.UserPrefs;

/**
 * 预约第一步：输入航站楼、泊车时间等信息
 * */
public class ParkActivity extends BaseActivity implements View.OnClickListener,
        ModelHandler,ParkActionListener,
        SelectCityWindowDetailed.OnCityPickedListener, PassengerPopup.PassengerSelectListener, TerminalPopup.TerminalSelectListener {

    /**
     * Set in onCreate and cleared in onDestroy, so it points at the live screen only while it
     * exists.
     */
    public static ParkActivity instance;

    Button submitButton;
    TextView parkAddText;
    EditText parkTimeEdit;
    TextView goTerminalText;
    EditText pickTimeEdit;
    TextView backTerminalText;
    EditText peopleNumberEdit;

    TextView taskText;
    TextView taskDestText;
    TextView priceDescText;

    /**
     * Issues the terminal and park requests; replies come back through onResponse because this
     * activity is passed as the handler.
     */
    private OrderModel parkRequester;

    /**
     * Accumulates every choice and is passed as a Serializable extra to ParkingActivity; empty
     * strings mean "not chosen yet".
     */
    private CacheOrder cacheOrder;
    /**
     * 停车场界面请求
     * */
    private final int parkRequestCode = 1;

    /**
     * Empty until a park is chosen, and cleared again when the departure terminal changes.
     */
    private String selectParkId = "";
    /**
     * Holds the last terminal chosen in either popup, departure or return, and is the terminal
     * used for park requests and for ParkTerminalListActivity.
     */
    private String terminalId;
    /**
     * Empty until a type 11 reply with code 200 replaces it, so the terminal popups get the empty
     * list before that.
     */
    private List<TerminalListBean.TerminalItem> terminalList = new ArrayList<>();
    private String cityId;
    private String cityName;
    /**
     * Message 12 fetches the parks for the current terminalId. Its reply comes back to onResponse as
     * request type 12.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 12:
                    parkRequester.getParksByTerminal(terminalId,userId,token,ParkActivity.this);
                    break;
            }
        }
    };

    /**
     * 将航站楼信息保存起来
     * */
    private void setTerminalList(TerminalListBean terminalListBean){
        // Replaces the list wholesale. onResponse reads it right after this call to decide whether
        // to auto-select a terminal.
        terminalList = terminalListBean.getDataList();
    }

    private void showPark(ParkBean.DataBean dataBean){
        // The park's price text goes into taskText, the same kind of text OrderResult2 later
        // parses for amounts before 元.
        parkAddText.setText(dataBean.getMapTitle());
        // The price label and its caption are made visible here, because initViews and other
        // resets only empty their text.
        taskText.setVisibility(View.VISIBLE);
        taskText.setText(dataBean.getMapPrice());
        taskDestText.setVisibility(View.VISIBLE);
        taskDestText.setText("收费标准：");
    }

    /**
     * 初始化控件
     * */
    private void initViews(){
        parkAddText = (TextView) findViewById(R.id.tv_park_add);
        parkTimeEdit = (EditText) findViewById(R.id.et_park_time);
        goTerminalText = (TextView) findViewById(R.id.tv_go_terminal);
        pickTimeEdit = (EditText) findViewById(R.id.et_pick_time);
        backTerminalText = (TextView) findViewById(R.id.tv_back_terminal);
        peopleNumberEdit = (EditText) findViewById(R.id.et_people_number);
        taskText = (TextView) findViewById(R.id.tv_task);
        taskDestText = (TextView) findViewById(R.id.tv_task_dest);
        submitButton = (Button) findViewById(R.id.btn_submit);
        priceDescText = (TextView) findViewById(R.id.tv_price_desc);

        parkAddText.setOnClickListener(this);
        parkTimeEdit.setOnClickListener(this);
        goTerminalText.setOnClickListener(this);
        pickTimeEdit.setOnClickListener(this);
        backTerminalText.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        peopleNumberEdit.setOnClickListener(this);
        priceDescText.setOnClickListener(this);

        // Both price labels start empty until a park is shown.
        taskText.setText("");
        taskDestText.setText("");
    }

    /**
     * 重置订单
     * */
    private void resetOrder(){
        // Clears the visible choices and the matching cacheOrder fields, but not cityId, since it
        // is called after a new city has been stored.
        parkAddText.setText("");
        parkTimeEdit.setText("");
        goTerminalText.setText("");
        pickTimeEdit.setText("");
        backTerminalText.setText("");
        peopleNumberEdit.setText("");

        cacheOrder.setPlanParkTime("");
        cacheOrder.setLeaveTerminalId("");
        cacheOrder.setParkId("");
        cacheOrder.setPlanPickTime("");
        cacheOrder.setBackTerminalId("");
        // Passenger count returns to "1", the same default onCreate sets.
        cacheOrder.setLeavePassengerNumber("1");
    }

    /**
     * 缓存订单 提交到下一个页面
     * */
    private void submitOrder(){
        // Checks run in a fixed order and only the first failing one shows a toast. Park time,
        // departure terminal and park are always required.
        if (cacheOrder.getPlanParkTime().equals("")){
            showToast("请选择泊车时间");
        }
        else if (cacheOrder.getLeaveTerminalId().equals("")) {
            showToast("请选择出发航站楼");
        }
        else if (cacheOrder.getParkId().equals("")) {
            showToast("请选择停车场");
        }
        else if (DateUtils.isAfter(cacheOrder.getPlanParkTime(),cacheOrder.getPlanPickTime())){
            showToast("取车时间不能小于泊车时间");
        }
        else if (cacheOrder.getPlanPickTime().equals("")&&cacheOrder.getBackTerminalId().equals("")){
            Intent intent = new Intent(this,ParkingActivity.class);
            intent.putExtra("parkID",selectParkId);
            intent.putExtra("cacheOrder",cacheOrder);
            startActivity(intent);
        }
        else if (cacheOrder.getPlanPickTime().equals("")) {
            showToast("请选择取车时间");
        }
        else if (cacheOrder.getBackTerminalId().equals("")){
            showToast("请选择返程航站楼");
        }
        else {
            // Both return fields are set here, so this is a round trip; ParkingActivity gets the
            // same extras as in the one-way branch.
            Intent intent = new Intent(this,ParkingActivity.class);
            intent.putExtra("parkID",selectParkId);
            intent.putExtra("cacheOrder",cacheOrder);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitOrder();
                break;
            case R.id.tv_go_terminal:
                // The boolean given to setListener marks the departure popup (true) or the return
                // popup (false). It comes back as isGoTerminal in onTerminalSelected.
                TerminalPopup popup = new TerminalPopup(this, terminalList);
                popup.setListener(true, this);
                popup.show(v);
                break;
            case R.id.tv_back_terminal:
                TerminalPopup backTerminalPopup = new TerminalPopup(this, terminalList);
                backTerminalPopup.setListener(false,this);
                backTerminalPopup.show(v);
                break;
            case R.id.et_park_time:
                // true marks the park-time picker; onTimeSelected uses the flag to decide which
                // field gets the time.
                TimePickerPopup parkTimePopup = new TimePickerPopup(this);
                parkTimePopup.show(v);
                parkTimePopup.setListener(true,this);
                break;
            case R.id.tv_park_add:
                // Opens the park picker for the current terminal, with the current park
                // preselected. The result comes back to onActivityResult under parkRequestCode.
                Intent intent = new Intent(this,ParkTerminalListActivity.class);
                intent.putExtra("terminalID",terminalId);
                intent.putExtra("selectParkID",selectParkId);
                startActivityForResult(intent,parkRequestCode);
                break;
            case R.id.et_pick_time:
                TimePickerPopup pickTimePopup = new TimePickerPopup(this);
                pickTimePopup.show(v);
                pickTimePopup.setListener(false,this);
                break;
            case R.id.et_people_number:
                // The chosen number arrives in onPassengerSelected.
                PassengerPopup passengerPopup = new PassengerPopup(this);
                passengerPopup.setListener(this);
                passengerPopup.show(v);
                break;
            case R.id.tv_price_desc:
                startActivity(new Intent(this,PriceInfoActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);
        initViews();
        instance = this;
        // Starts from the city stored in BaseActivity; the cityID and cityName extras, when
        // present, override it below.
        cityId = currentCityId;
        cityName = currentCityName;

        String target_cityId = getIntent().getStringExtra("cityID");
        String target_cityName = getIntent().getStringExtra("cityName");

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(getString(R.string.parking)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        }).setCityText(cityName).setOnCityClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window receives the current cityId and reports a new choice to onCityPicked.
                SelectCityWindowDetailed cityWindow = new SelectCityWindowDetailed(ParkActivity.this,cityId,userId,token);
                cityWindow.setOnCityPickedListener(ParkActivity.this);
                cityWindow.toggle(findViewById(R.id.tv_city));
            }
        });

        cacheOrder = new CacheOrder();
        parkRequester = new OrderModel(this);

        // Only the id is checked, so an Intent with cityID but no cityName leaves cityName null.
        if (target_cityId != null) {
            cityId = target_cityId;
            cityName = target_cityName;
        }
        // The reply is handled by the type 11 branch of onResponse, which parses a terminal list.
        parkRequester.getTerminals(cityId,userId,token, this);
        cacheOrder.setLeavePassengerNumber("1");
        cacheOrder.setCityId(cityId);
        // The park picker stays disabled until a terminal is known, because the picker and the
        // park request both need terminalId.
        parkAddText.setEnabled(false);
        HashMap<String,String> map = new HashMap<>();
        map.put("cityName",cityName);
        map.put("phone",phone);
        // Logs a "city" analytics event with the city name and the user's phone.
        MobclickAgent.onEvent(this,"city",map);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("预约：第一步");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("预约：第一步");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field stops pointing at a destroyed activity.
        instance = null;
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through back(), so it reports the same result as the title
        // bar's back button.
        back();
    }

    @Override
    protected void back() {
        Intent intent = new Intent();
        // Always reports RESULT_OK, with an empty Intent, to whichever screen started this one for
        // a result.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 返回选择的停车场
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any returned Intent with data counts as a selection.
        if (requestCode == parkRequestCode && data != null) {
            // Reads the extras "dataBean" and "selectParkID" from the picker's result.
            ParkBean.DataBean dataBean = (ParkBean.DataBean) data.getSerializableExtra("dataBean");
            selectParkId = data.getStringExtra("selectParkID");
            showPark(dataBean);
            // Both the id and the full park data are stored, so the next step gets the price
            // details along with the id.
            cacheOrder.setParkId(selectParkId);
            cacheOrder.setParkData(dataBean);
        }
    }

    /**
     * 网络请求返回结果方法
     * @param requestType 请求类型
     * @param json json对象
     * */
    @Override
    public void onResponse(int requestType, JSONObject json) {
        String error = "";
        // Request type 11 is the terminal list and type 12 is the park list for terminalId; other
        // types are ignored.
        if (requestType == 11){
            TerminalListBean terminalListBean = new TerminalListBean();
            terminalListBean.parseJson(json);
            switch (terminalListBean.getCode()){
                case 200:
                    setTerminalList(terminalListBean);
                    break;
                case 1:
                    error = "缺少参数";
                    showToast(error);
                    break;
                // Codes 100, 101, 102 and 404 all end the session: they clear the stored token and
                // http_version, open LoginActivity and close this screen. Codes not listed in this
                // switch fall through silently.
                case 100:
                    UserPrefs.getInstance().put(ParkActivity.this,"token","");
                    UserPrefs.getInstance().put(ParkActivity.this,"http_version","");
                    startActivity(new Intent(this,LoginActivity.class));
                    finish();
                    break;
                case 101:
                    UserPrefs.getInstance().put(ParkActivity.this,"token","");
                    UserPrefs.getInstance().put(ParkActivity.this,"http_version","");
                    startActivity(new Intent(this,LoginActivity.class));
                    finish();
                    break;
                case 102:
                    UserPrefs.getInstance().put(ParkActivity.this,"token","");
                    UserPrefs.getInstance().put(ParkActivity.this,"http_version","");
                    startActivity(new Intent(this,LoginActivity.class));
                    finish();
                    break;
                case 2:
                    error = "该车场位置已满，请重新选择车场";
                    showToast(error);
                    break;
                case 404:
                    UserPrefs.getInstance().put(ParkActivity.this,"token","");
                    UserPrefs.getInstance().put(ParkActivity.this,"http_version","");
                    startActivity(new Intent(this,LoginActivity.class));
                    finish();
                    break;
            }
            // Runs for every reply code, so after a failed reply it acts on whatever list was
            // stored before.
            if (terminalList.size() == 1){
                //如果只有一个航站楼，默认选择，可以修改
                goTerminalText.setText(terminalList.get(0).getTitle());
                cacheOrder.setLeaveTerminalId(terminalList.get(0).getId());
                parkAddText.setEnabled(true);

                // terminalId must be set before posting message 12, because the handler reads the
                // field when it runs.
                terminalId = terminalList.get(0).getId();
                // The park request is posted to the main-thread handler instead of being called
                // directly, so it runs on a later pass of the message loop.
                Message msg = Message.obtain();
                msg.what = 12;
                mHandler.sendMessage(msg);
            }
            else {
                // With zero or several terminals, the departure choice is cleared so the user must
                // pick one.
                goTerminalText.setText("");
                cacheOrder.setLeaveTerminalId("");
            }
        }
        else if (requestType == 12){
            ParkBean parkBean = new ParkBean();
            parkBean.parseJson(json);
            if (parkBean.getCode() == 200){
                // On success the first park in the list is selected automatically, and the user
                // can replace it with the park picker.
                if (parkBean.getDataList().size() > 0){
                    selectParkId = parkBean.getDataList().get(0).getMapId();
                    cacheOrder.setParkId(selectParkId);
                    cacheOrder.setParkData(parkBean.getDataList().get(0));
                    showPark(parkBean.getDataList().get(0));
                }else {
                    error = "停车场是无效的或者关闭";
                    showToast(error);
                }
            }
            else if (parkBean.getCode() == 1){
                error = "缺少参数";
                showToast(error);
            }
            else if (parkBean.getCode() == 2){
                error = "该航站楼下没有停车场";
                showToast(error);
            }
            else if (parkBean.getCode() == 3){
                error = "停车场是无效的或者关闭";
                showToast(error);
            }
        }
    }

    /**
     * 选择城市需要做的工作
     * @param cityId 城市id
     * @param cityName 城市名字
     * */
    @Override
    public void onCityPicked(String cityId, String cityName) {
        // The picked values are stored before resetOrder and the new terminal request, which read
        // this.cityId.
        this.cityId = cityId;
        this.cityName = cityName;
        cacheOrder.setCityId(this.cityId);
        // Disabled again until a terminal of the new city is chosen or auto-selected.
        parkAddText.setEnabled(false);
        resetOrder();
        parkRequester.getTerminals(this.cityId,userId,token,this);
        // A fresh TitleBar is built only to update the city text.
        TitleBar titleBar = new TitleBar(this);
        titleBar.setCityText(this.cityName);
        taskText.setText("");
        taskDestText.setText("");

        HashMap<String,String> map = new HashMap<>();
        map.put("cityName",cityName);
        map.put("phone",phone);
        MobclickAgent.onEvent(this,"city",map);
    }

    /**
     * 自定义时间段点击返回方法
     * @param selectTime 选择的时间
     * @param isParkTime 是否是停车时间
     * */
    @Override
    public void onTimeSelected(boolean isParkTime, String selectTime) {
        if (isParkTime){
            parkTimeEdit.setText(selectTime);
            // The picker gives time without seconds, so ":00" is appended. Example: "2024-05-01
            // 08:30" is stored as "2024-05-01 08:30:00".
            cacheOrder.setPlanParkTime(selectTime+":00");
        }else {
            pickTimeEdit.setText(selectTime);
            // The return-terminal field is made visible once a pick-up time exists.
            backTerminalText.setVisibility(View.VISIBLE);
            cacheOrder.setPlanPickTime(selectTime+":00");
        }
    }

    /**
     * 自定义人数窗口点击后方法
     *
     * @param number 选择的人数
     */
    @Override
    public void onPassengerSelected(String number) {
        peopleNumberEdit.setText("同行" + number + "人");
        cacheOrder.setLeavePassengerNumber(number);
    }

    /**
     * 自定义航站楼窗口点击返回方法
     *
     * @param isGoTerminal 是否是去航站楼
     * @param terminalId   航站楼id
     * @param terminalName 航站楼名字
     */
    @Override
    public void onTerminalSelected(boolean isGoTerminal, String terminalId, String terminalName) {
        // Set for both popups, so choosing a return terminal also changes the terminal the park
        // picker will use.
        this.terminalId = terminalId;
        parkAddText.setEnabled(true);

        if (isGoTerminal){
            goTerminalText.setText(terminalName);
            cacheOrder.setLeaveTerminalId(terminalId);
            // A new departure terminal drops the chosen park and its price, then message 12
            // fetches the new terminal's parks, whose reply auto-selects the first one.
            selectParkId = "";
            cacheOrder.setParkId("");
            parkAddText.setText("");
            taskText.setText("");
            taskDestText.setText("");

            Message msg = Message.obtain();
            msg.what = 12;
            mHandler.sendMessage(msg);
        }
        else {
            backTerminalText.setText(terminalName);
            cacheOrder.setBackTerminalId(terminalId);
        }
    }
}
