/*
 * Shows a confirmation screen for an order passed in as a serialized CacheOrder, computes a
 * displayed price, and submits the order. onCreate fills the views from the order, asks OrderModel
 * for park details and computes the total. Server replies come back through onResponse and are
 * told apart by a status number: 2 parses park detail, 3 fills terminal names, 4 handles order
 * creation. Removing a service through the adapter callback changes the order's service map and
 * recomputes the price. Leaving by the back key or the title bar arrow returns the possibly
 * changed order as the activity result.
 */
package app.baf.com.quavirio.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.baf.com.quavirio.AppConstants;
import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.ServiceAdapter;
import app.baf.com.quavirio.api.OrderModel;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.result.view.fail.OrderResultFail;
import app.quavirio.bean.CacheOrder;
import app.quavirio.bean.ParkBean;
import app.quavirio.bean.ParkSingleBean;
import app.quavirio.bean.ServiceyType;
import app.quavirio.bean.TerminalListBean;
import app.util.DateUtils;
import app.quavirio.popwindows.OrderDetailPopup;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.UserPrefs;

public class SubmitOrderInfoActivity extends BaseActivity implements View.OnClickListener, ModelHandler, ServiceAdapter.ServiceListener {

    TextView           nameView;
    TextView           parkIdView;
    TextView           addressView;
    TextView           parkTimeView;
    TextView           goTerminalView;
    TextView           pickTimeView;
    TextView           backTerminalView;
    TextView           peopleNumberView;
    TextView           submitView;
    ListView           serviceList;
    LinearLayout       serviceLayout;
    LinearLayout       flightLayout;
    TextView backFlightView;
    TextView           moneyView;
    TextView           infoView;

    /**
     * The order being confirmed: its service map is changed by onServiceRemoved, and the whole
     * object is returned in back() and forwarded to OrderResult on success.
     */
    private CacheOrder     cacheOrder;
    private ParkBean.DataBean   parkData;
    private OrderModel orderRequest;
    /**
     * Total in whole currency units, reset to zero and rebuilt by each updateTotalMoney call;
     * passed to OrderResult as the string extra "money1".
     */
    private int        totalMoney=0;

    /**
     * Copies contact, time, flight and passenger fields into the views, and also writes the leave
     * flight number back into the order, so it must run before submitOrder reads that field.
     */
    private void showOrderInfo(CacheOrder cacheOrder) {
        nameView.setText(cacheOrder.getContactName() +"  " + cacheOrder.getContactPhone()+" " + cacheOrder.getCarLicenseNo());
        // Keeps only the first 16 characters of the park time; a string shorter than 16 would
        // throw StringIndexOutOfBoundsException.
        parkTimeView.setText(cacheOrder.getPlanParkTime().substring(0, 16));
        // An empty pick time means none was chosen, and the view keeps its layout text.
        if(!cacheOrder.getPlanPickTime().equals("")){
            pickTimeView.setText(cacheOrder.getPlanPickTime().substring(0, 16));
        }
        // The valet parking entry's tertiaryText serves as the flight number: it is shown and
        // copied into the order so submitOrder sends it as leave_flight_no.
        if (cacheOrder.getServiceTypes().containsKey(AppConstants.CouponType.VALET_PARKING)) {
            flightLayout.setVisibility(View.VISIBLE);
            backFlightView.setText(cacheOrder.getServiceTypes().get(AppConstants.CouponType.VALET_PARKING).tertiaryText);
            cacheOrder.setLeaveFlightNo(cacheOrder.getServiceTypes().get(AppConstants.CouponType.VALET_PARKING).tertiaryText);

        } else {
            flightLayout.setVisibility(View.GONE);
            // Without a valet parking service the flight number is blanked so a value left from an
            // earlier pass is not submitted.
            cacheOrder.setLeaveFlightNo("");
        }

        // An empty passenger count is shown as is; otherwise a unit suffix is appended, so "2" is
        // shown with the suffix after it.
        if(cacheOrder.getLeavePassengerNumber().equals("")) {
            peopleNumberView.setText(cacheOrder.getLeavePassengerNumber());
        }else{
            peopleNumberView.setText(cacheOrder.getLeavePassengerNumber() + "人");
        }


    }

    /**
     * Scans every terminal and sets a title wherever the id matches the order's leave or back
     * terminal. If both ids are the same, both views get that title. With duplicate ids the last
     * match wins, and with no match the view keeps its text.
     */
    private void showTerminals(TerminalListBean terminalListBean) {
        for (int j = 0; j < terminalListBean.getDataList().size(); j++) {
            if (cacheOrder.getLeaveTerminalId().equals(terminalListBean.getDataList().get(j).getId())) {
                goTerminalView.setText(terminalListBean.getDataList().get(j).getTitle());

            }
            if(cacheOrder.getBackTerminalId().equals(terminalListBean.getDataList().get(j).getId())) {
                backTerminalView.setText(terminalListBean.getDataList().get(j).getTitle());

            }
        }

    }


    private void showPark(CacheOrder cacheOrder) {

        // A null map title is shown as an empty string, while the address is passed through
        // unchanged.
        parkIdView.setText(cacheOrder.getParkData().getMapTitle() == null ? "" :
                                   cacheOrder.getParkData().getMapTitle());
        addressView.setText(cacheOrder.getParkData().getMapAddress());
    }

    /**
     * Builds the flat request map from the cached order, adds a nested JSON object of services,
     * sends the create request, and then saves the submitted values in UserPrefs.
     */
    private void submitOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("city_id", cacheOrder.getCityId());
        params.put("park_id", cacheOrder.getParkId());
        params.put("plan_park_time", cacheOrder.getPlanParkTime());
        params.put("leave_terminal_id", cacheOrder.getLeaveTerminalId());
        params.put("plan_pick_time", cacheOrder.getPlanPickTime());
        params.put("back_terminal_id", cacheOrder.getBackTerminalId());
        params.put("leave_passenger_number", cacheOrder.getLeavePassengerNumber());
        params.put("contact_name", cacheOrder.getContactName());
        params.put("contact_gender", cacheOrder.getContactGender());
        params.put("contact_phone", cacheOrder.getContactPhone());
        params.put("car_license_no", cacheOrder.getCarLicenseNo());
        params.put("order_source", cacheOrder.getOrderSource());
        params.put("leave_flight_no", cacheOrder.getLeaveFlightNo());
        // Service JSON maps each service's id field (not its map key) to its tertiaryText.
        JSONObject json = new JSONObject();
        try {
            Iterator<Map.Entry<String, ServiceyType>> iterator = cacheOrder.getServiceTypes().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, ServiceyType> next = iterator.next();
                json.put(next.getValue().id, next.getValue().tertiaryText);
            }
            // A second pass stores the contact name and phone under a UserPrefs key chosen by the
            // service type; a type matching none of the six constants stores nothing.
            Iterator<Map.Entry<String, ServiceyType>> iterator2 = cacheOrder.getServiceTypes().entrySet().iterator();
            while (iterator2.hasNext()) {
                Map.Entry<String, ServiceyType> next = iterator2.next();
                String type = next.getValue().type;
                HashMap<String, String> contacts = new HashMap<String, String>();
                contacts.put("name",cacheOrder.getContactName());
                contacts.put("phone",cacheOrder.getContactPhone());
                if(type.equals(AppConstants.CouponType.VALET_PARKING)) {
                    UserPrefs.getInstance().put(mContext, "daibo", new JSONObject(contacts).toString());
                }
                if(type.equals(AppConstants.CouponType.SELF_DRIVE)) {
                    UserPrefs.getInstance().put(mContext, "zi_xing", new JSONObject(contacts).toString());
                }
                if(type.equals(AppConstants.CouponType.ADD_OIL)) {
                    UserPrefs.getInstance().put(mContext, "add_oil", new JSONObject(contacts).toString());
                }
                if(type.equals(AppConstants.CouponType.WASH_CAR)) {
                    UserPrefs.getInstance().put(mContext, "wash_car", new JSONObject(contacts).toString());
                }
                if(type.equals(AppConstants.CouponType.WASH_CAR_2)) {

                    UserPrefs.getInstance().put(mContext, "wash_car_2", new JSONObject(contacts).toString());
                }
                if(type.equals(AppConstants.CouponType.WASH_CAR_3)) {
                    UserPrefs.getInstance().put(mContext, "wash_car_3", new JSONObject(contacts).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("service", json);
        // The reply is handled in onResponse, where the order-creation codes are read under status
        // 4.
        orderRequest.createOrder(params, token, version, this);
        // 记录本次下单信息
        UserPrefs.getInstance().put(mContext, "confirm_order", new JSONObject((HashMap) params).toString());
        UserPrefs.getInstance().put(mContext, "contacts_flight",cacheOrder.getLeaveFlightNo());
        UserPrefs.getInstance().put(mContext, "park_people",cacheOrder.getLeavePassengerNumber());

    }

    /**
     * Must run after setContentView, because every lookup uses findViewById on the inflated
     * layout.
     */
    private void initViews() {
        nameView = (TextView) findViewById(R.id.tv_name);
        parkIdView = (TextView) findViewById(R.id.tv_park_id);
        addressView = (TextView) findViewById(R.id.tv_address);
        parkTimeView = (TextView) findViewById(R.id.tv_park_time);
        goTerminalView = (TextView) findViewById(R.id.tv_go_terminal);
        pickTimeView = (TextView) findViewById(R.id.tv_pick_time);
        backTerminalView = (TextView) findViewById(R.id.tv_back_terminal);
        backFlightView = (TextView) findViewById(R.id.tv_back_flight);
        serviceList = (ListView) findViewById(R.id.lv_service_1);
        moneyView = (TextView) findViewById(R.id.tv_money);
        infoView = (TextView) findViewById(R.id.tv_info);
        submitView = (TextView) findViewById(R.id.btn_submit);
        peopleNumberView = (TextView) findViewById(R.id.tv_people_number);
        serviceLayout = (LinearLayout)findViewById(R.id.ll_service);
        flightLayout = (LinearLayout)findViewById(R.id.ll_flight_view);

        infoView.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    /**
     * Rebuilds totalMoney from scratch: service prices first, then the parking fee based on the
     * number of days, then rebinds the service list.
     */
    private void updateTotalMoney() {
        totalMoney = 0;
        List<ServiceyType> services = new ArrayList<>();
        // Stays 1 if the day count cannot be parsed, which then charges one day.
        int day = 1;

        Iterator<Map.Entry<String, ServiceyType>> iterator
                = cacheOrder.getServiceTypes().entrySet().iterator();
        while (iterator.hasNext()) {
            ServiceyType serviceyType = iterator.next().getValue();
            services.add(serviceyType);
            // Prices are stored as strings in hundredths and cut down by integer division, so
            // "1550" adds 15. A non-numeric value throws NumberFormatException.
            int secondaryText =  Integer.parseInt(serviceyType.secondaryText)/100;
            // A self-drive service is subtracted from the total, while the other five listed types
            // are added. Any other type is still listed but does not change the total.
            if(serviceyType.type.equals(AppConstants.CouponType.SELF_DRIVE)){
                totalMoney -= secondaryText;
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                // Each recomputation, including the one after a service is removed, logs one
                // analytics event per matching service, tagged with the phone value.
                MobclickAgent.onEvent(this, "hangzhanlou", map);
            }
            if(serviceyType.type.equals(AppConstants.CouponType.VALET_PARKING)){
                totalMoney += secondaryText;
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                MobclickAgent.onEvent(this, "daibo", map);
            }
            if(serviceyType.type.equals(AppConstants.CouponType.ADD_OIL)){
                totalMoney += secondaryText;
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                MobclickAgent.onEvent(this, "add_oil", map);
            }
            if(serviceyType.type.equals(AppConstants.CouponType.WASH_CAR)){
                totalMoney += secondaryText;
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                MobclickAgent.onEvent(this, "wash_car", map);
            }
            if(serviceyType.type.equals(AppConstants.CouponType.WASH_CAR_2)){
                totalMoney += secondaryText;
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                MobclickAgent.onEvent(this, "wash_car_2", map);
            }
            if(serviceyType.type.equals(AppConstants.CouponType.WASH_CAR_3)){
                totalMoney += secondaryText;
                HashMap<String, String> map = new HashMap<>();
                map.put("phone", phone);
                MobclickAgent.onEvent(this, "wash_car_3", map);
            }

        }
        if(!cacheOrder.getPlanPickTime().equals("")){
            try {

                // Day count comes from DateUtils.getDays over the park and pick times; on
                // ParseException the default of 1 remains.
                day = DateUtils.getDays(cacheOrder.getPlanParkTime(), cacheOrder.getPlanPickTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
          }
        // With no pick time the day count is 0, so no parking fee is added below.
        if(cacheOrder.getPlanPickTime().equals("")) { day = 0;}

        // A null charge adds no parking fee. Worked example: firstDayPrice "3000" and strikePrice
        // "2000" with 3 days gives 30 + 20 × 2 = 70; 1 day gives 30; 0 or fewer days add nothing.
        if (cacheOrder.getParkData().getMapCharge() != null) {
            if (day == 1) {
                // 一天的情况
                totalMoney += day * (Integer.parseInt(cacheOrder.getParkData().getMapCharge().getFirstDayPrice()) / 100);
            } else if (day > 1) {
                // 大于一天的情况
                totalMoney += (Integer.parseInt(cacheOrder.getParkData().getMapCharge().getFirstDayPrice()) / 100) +
                        (Integer.parseInt(cacheOrder.getParkData().getMapCharge().getStrikePrice()) / 100) * (day - 1);
            }
        }
        moneyView.setText("￥" + String.valueOf(totalMoney));

        // A new adapter is built from the services collected in this pass, so the list always
        // matches the current service map.
        serviceList.setAdapter(new ServiceAdapter(this, services, this));

        showServiceList(serviceList);
    }

    @Override
    public void onResponse(int status, JSONObject Object) {
        if (status == 2) {
            ParkSingleBean parkSingleBean = new ParkSingleBean();
            parkSingleBean.parseJson(Object);
            if (parkSingleBean.getCode() == 200) {

            }
        }else if(status ==3) {
            TerminalListBean terminalList = new TerminalListBean();
            terminalList.parseJson(Object);
            // Terminal titles are applied only when the parsed code is 200.
            if(terminalList.getCode() == 200) {
                showTerminals(terminalList);
            }
        } else if (status == 4) {
            try {
                int code = Object.getInt("code");
                // If "message" is missing this throws JSONException, and the catch below skips
                // every toast and navigation.
                Object.getString("message");
                // Most codes show a toast and keep this screen open so the user can correct the
                // order. Codes 29 and 30 open OrderResultFail with the code, and 200 opens
                // OrderResult.
                switch (code) {
                    // 下单状态码
                    case 1:
                        showToast("缺少订单来源");
                        break;
                    case 2:
                        showToast("手机号必填");
                        break;
                    case 3:
                        showToast("车牌号必填");
                        break;
                    case 4:
                        showToast("预计停车时间必填");
                        break;
                    case 5:
                        showToast("泊车城市必填");
                        break;
                    case 6:
                        showToast("停车场必填");
                        break;
                    case 7:
                        showToast("出发航站楼必填");
                        break;
                    case 19:
                        showToast("用户已被冻结");
                        break;
                    case 20:
                        showToast("未定义的下单来源");
                        break;
                    case 21:
                        showToast("手机号格式错误");
                        break;
                    case 22:
                        showToast("车牌号格式错误");
                        break;
                    case 23:
                        showToast("停车时间格式错误");
                        break;
                    case 24:
                        showToast("停车时间晚于当前时间，请修改停车时间");
                        break;
                    case 25:
                        showToast("代客泊车必须提前两小时预约");
                        break;
                    case 26:
                        showToast("取车时间格式错误");
                        break;
                    case 27:
                        showToast("取车时间必须晚于停车时间");
                        break;
                    case 28:
                        showToast("未定义的联系人性别");
                        break;
                    case 29:
                        // Earlier booking screens are closed through their static instance fields,
                        // which are null-checked because they may already be gone.
                        if(ParkActivity.instance!=null) {
                            ParkActivity.instance.finish();
                        }
                        if(ParkingActivity.instance!=null) {
                            ParkingActivity.instance.finish();
                        }
                        startActivity(new Intent(SubmitOrderInfoActivity.this, OrderResultFail.class).putExtra("code", String.valueOf(code)));
                        // Finishing here keeps the back key from returning to a submitted order.
                        finish();
                        break;
                    case 30:
                        if(ParkActivity.instance!=null) {
                            ParkActivity.instance.finish();
                        }
                        if(ParkingActivity.instance!=null) {
                            ParkingActivity.instance.finish();
                        }
                        startActivity(new Intent(SubmitOrderInfoActivity.this, OrderResultFail.class).putExtra("code", String.valueOf(code)));
                        finish();
                        break;
                    case 31:
                        showToast("停车场不支持出发航站楼");
                        break;
                    case 32:
                        showToast("停车场不支持回程航站楼");
                        break;
                    case 33:
                        showToast("订单创建失败");
                        break;
                    case 34:
                        showToast("服务创建失败");
                        break;
                    case 35:
                        showToast("订单已经存在,请检查订单");
                        break;

                    // 服务状态码
                    case 200:
                        if(ParkActivity.instance!=null) {
                            ParkActivity.instance.finish();
                        }
                        if(ParkingActivity.instance!=null) {
                            ParkingActivity.instance.finish();
                        }
                        // On success the order and the computed total are forwarded; the total is
                        // the value from the last updateTotalMoney call.
                        Intent intent = new Intent(SubmitOrderInfoActivity.this, OrderResult.class);
                        intent.putExtra("cacheOrder", cacheOrder);
                        intent.putExtra("money1",String.valueOf(totalMoney));
                        startActivity(intent);
                        finish();
                        break;
                    case 202:
                        showToast("代泊服务资源不足");
                        break;
                    case 203:
                        showToast("异地取车服务资源不足");
                        break;
                    case 204:
                        showToast("代加油服务资源不足");
                        break;
                    case 205:
                        showToast("洗车服务资源不足");
                        break;
                    case 101:
                        showToast("车位服务资源不足");
                        break;

                    // Any code not listed, including other 2xx values, falls through to the
                    // generic toast.
                    default:
                        showToast("未知的错误");
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void back() {
        Intent data = new Intent();
        data.putExtra("cacheOrder", cacheOrder);
        setResult(Activity.RESULT_OK, data);

        finish();
    }

    @Override
    public void onServiceRemoved(String serviceName, String serviceId) {
        cacheOrder.getServiceTypes().remove(serviceId);
        showToast("成功删除服务项目:" + serviceName);

        showServiceList(serviceList);

        // Recomputing rebuilds the adapter, so the list and the total reflect the removal.
        updateTotalMoney();
        // The service section is hidden once the map is empty and shown otherwise, the same rule
        // onCreate applies.
        if(cacheOrder.getServiceTypes().size() == 0){
            serviceLayout.setVisibility(View.GONE);
        }else {
            serviceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_info:
                // The popup is anchored to the tapped info view and shows the current order.
                new OrderDetailPopup(this, cacheOrder).show(findViewById(R.id.tv_info));
                break;
            case R.id.btn_submit:
                submitOrder();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_submit_order_info);

        initViews();


        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("确认信息").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        orderRequest = new OrderModel(this);
        // The order must be in the launching intent under "cacheOrder"; if it is missing, the
        // calls that follow throw NullPointerException.
        cacheOrder = (CacheOrder) getIntent().getSerializableExtra("cacheOrder");
        parkData = cacheOrder.getParkData();
        // showOrderInfo runs before updateTotalMoney and before any submit, so the leave flight
        // number is set from the valet service first.
        showOrderInfo(cacheOrder);
        showPark(cacheOrder);
        // The reply arrives in onResponse with status 2.
        orderRequest.getParkDetail(cacheOrder.getParkId(), token, version, this);
        updateTotalMoney();
        HashMap<String, String> map = new HashMap<>();
        map.put("map_title", cacheOrder.getParkData().getMapTitle());
        map.put("phone", phone);
        MobclickAgent.onEvent(this, "park", map);

        if(cacheOrder.getServiceTypes().size() == 0){
            serviceLayout.setVisibility(View.GONE);
        }else {
            serviceLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same page name, so the analytics page
        // session matches the visible period.
        MobclickAgent.onPageEnd("提交订单");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("提交订单");
    }
}
