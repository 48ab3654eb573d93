/*
 * Edits an existing parking order. onCreate reads the order and trip from the intent, shows them
 * and seeds orderParams with the current values. It then requests the city's terminals. The time,
 * terminal and passenger popups call back into onTimeSelected, onTerminalSelected and
 * onPassengerSelected, which update both the views and orderParams. submitChanges sends
 * orderParams through updateOrder. onResponse handles the terminal list under code 3 and the
 * update result under code 5. orderParams is the shared state, so every field is resent whether or
 * not it changed.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.listener.ParkActionListener;
import app.baf.com.quavirio.model.OrderModel;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.TerminalListBean;
import app.quavirio.bean.TripBean;
import app.quavirio.popwindows.PassengerPopup;
import app.quavirio.popwindows.TerminalPopup;
import app.quavirio.popwindows.TimePickerPopup;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单修改
 */
public class SaveParkActivity extends BaseActivity implements View.OnClickListener, ModelHandler,
        ParkActionListener,TerminalPopup.TerminalSelectListener,PassengerPopup.PassengerSelectListener {

    private String orderId;
    private TripBean.DataBean tripBean;
    private OrderModel orderModel;
    private String cityId;
    private String parkName;
    private String parkId;
    /**
     * Holds the whole update request. showOrder seeds it and each listener overwrites single keys,
     * so untouched fields keep their original values.
     */
    private Map<String, Object> orderParams = new HashMap<>();
    /**
     * Starts empty and is replaced only by a successful terminal response. A return-terminal popup
     * opened before that receives the empty list.
     */
    private List<TerminalListBean.TerminalItem> terminals = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sasve_park);
        initViews();
        orderId = getIntent().getStringExtra("order_id");
        tripBean = (TripBean.DataBean) getIntent().getSerializableExtra("dataBean");
        cityId = getIntent().getStringExtra("city_id");
        parkName = getIntent().getStringExtra("park_name");
        parkId = getIntent().getStringExtra("park_id");
        orderModel = new OrderModel(this);
        new TitleBar(this).setTitle(getString(R.string.parking_edit)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });

        // showOrder must run before any popup listener, because it fills orderParams with the keys
        // the listeners overwrite.
        showOrder(tripBean);

        orderModel.getTerminals(cityId, userId, token, this);
    }

    private void showOrder(TripBean.DataBean data) {
        parkAddView.setText(parkName);
        descView.setText(data.getMapPrice());
        // Keeps the first 16 characters (date plus hour:minute) and drops the seconds, which
        // onTimeSelected adds back as ":00".
        parkTimeEdit.setText(data.getPlanParkTime().substring(0, 16));
        // Both an all-zero date and an empty string count as "no pick time" and leave the field
        // blank. This blank field later stops submitChanges.
        if (data.getPlanPickTime().contains("0000-00-00")) {
            pickTimeEdit.setText("");
        } else if (data.getPlanPickTime().equals("")) {
            pickTimeEdit.setText("");
        } else {
            pickTimeEdit.setText(data.getPlanPickTime().substring(0, 16));
        }
        // The view shows the count with a "人" suffix, while orderParams keeps the raw value.
        peopleNumberEdit.setText(data.getLeavePassengerNumber() + "人");

        orderParams.put("order_id", orderId);
        // The times in orderParams keep their full original form, not the 16-character display
        // form.
        orderParams.put("plan_park_time", data.getPlanParkTime());
        orderParams.put("leave_terminal_id",data.getLeaveTerminalId());
        orderParams.put("plan_pick_time", data.getPlanPickTime());
        orderParams.put("back_terminal_id",data.getBackTerminalId());
        orderParams.put("leave_passenger_number", data.getLeavePassengerNumber());
    }

    /**
     * Each terminal id is checked against both the leave and return ids, so one terminal can fill
     * both views. If nothing matches, the view keeps its previous text.
     */
    private void showTerminalNames(TerminalListBean data) {
        if (data.getDataList() != null) {
            for (int i = 0; i < data.getDataList().size(); i++) {
                if (data.getDataList().get(i).getId().equals(tripBean.getLeaveTerminalId())) {
                    goTerminalView.setText(data.getDataList().get(i).getTitle());
                }
                if (data.getDataList().get(i).getId().equals(tripBean.getBackTerminalId())) {
                    backTerminalView.setText(data.getDataList().get(i).getTitle());
                }
            }
        }
    }

    @Override
    public void onResponse(int requestCode, JSONObject jsonObject) {
        if (requestCode == 5) {
            // getInt and getString throw if a key is missing. The exception is only printed, and
            // no toast appears.
            try {
                int code = jsonObject.getInt("code");
                String message = jsonObject.getString("message");
                if (code == 200) {
                    showToast("修改成功");
                    Intent intent = new Intent(this,OrderResult2.class);
                    // Passes the trip as it arrived from the intent. Only the pick time reflects
                    // the edits and is sent separately.
                    intent.putExtra("tripBean",tripBean);
                    intent.putExtra("pickTime",pickTimeEdit.getText().toString());
                    startActivity(intent);
                    finish();
                } else if (code == 3) {
                    showToast("不能修改订单");
                } else if (code == 2) {
                    showToast("不能修改订单");
                } else if (code == 1) {
                    showToast("不能修改订单");
                } else if (code == 4) {
                    showToast("请确认泊车时间是否正确");
                } else if (code == 5) {
                    showToast("泊车时间需要提前2小时");
                } else if (code == 7) {
                    showToast("请填写取车时间");
                } else if (code == 12) {
                    showToast("请填写返程航站楼");
                }else if (code == 8) {
                    showToast("取车时间要小于泊车时间，请修改取车时间");
                } else if (code == 10) {
                    showToast("请确认取车时间是否正确");
                } else if (code == 11) {
                    showToast("取车时间需要提前2小时");
                } else {
                    showToast("参数有误,请确认每个参数");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3) {
            TerminalListBean data = new TerminalListBean();
            data.parseJson(jsonObject);
            if (data.getCode() == 200) {
                showTerminalNames(data);
                // Saved for the return-terminal popup only after the names have been shown.
                terminals = data.getDataList();
            }
        }
    }

    @Override
    public void onTimeSelected(boolean isPark, String date) {
        if (isPark) {
            parkTimeEdit.setText(date);
            orderParams.put("plan_park_time", date + ":00");
        } else {
            pickTimeEdit.setText(date);
            orderParams.put("plan_pick_time", date + ":00");
            // Choosing a pick time also shows the return-terminal view so a terminal can be picked
            // for it.
            backTerminalView.setVisibility(View.VISIBLE);
        }
    }

    EditText parkTimeEdit;
    TextView goTerminalView;
    EditText pickTimeEdit;
    TextView backTerminalView;
    EditText peopleNumberEdit;
    Button submitButton;
    TextView parkAddView;
    TextView descView;


    private void initViews() {
        parkTimeEdit = (EditText) findViewById(R.id.et_park_time);
        goTerminalView = (TextView) findViewById(R.id.tv_go_terminal);
        pickTimeEdit = (EditText) findViewById(R.id.et_pick_time);
        backTerminalView = (TextView) findViewById(R.id.tv_back_terminal);
        peopleNumberEdit = (EditText) findViewById(R.id.et_people_number);
        submitButton = (Button) findViewById(R.id.btn_submit);
        parkAddView = (TextView) findViewById(R.id.tv_park_add);
        descView = (TextView) findViewById(R.id.tv_desc);
        parkTimeEdit.setOnClickListener(this);
        goTerminalView.setOnClickListener(this);
        pickTimeEdit.setOnClickListener(this);
        backTerminalView.setOnClickListener(this);
        peopleNumberEdit.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        parkAddView.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_park_time:
                // The park time can only be changed while the order is not yet parked
                if (tripBean.getOrderStatus().equals("approve") || tripBean.getOrderStatus().equals("park_appoint") ) {
                    TimePickerPopup timePickerPopup = new TimePickerPopup(this);
                    timePickerPopup.show(v);
                    timePickerPopup.setListener(true, this);
                } else {
                    showToast("已经停车,泊车时间不能修改");
                }
                break;
            case R.id.et_pick_time:
                // Unlike the park time, the pick time has no order-status check.
                TimePickerPopup timePickerPopup = new TimePickerPopup(this);
                timePickerPopup.show(v);
                timePickerPopup.setListener(false, this);

                break;
            case R.id.tv_go_terminal:
                showToast("航站楼不能修改,如需修改请取消订单重新下单");
                break;
            case R.id.tv_back_terminal:
                TerminalPopup terminalPopup = new TerminalPopup(this, terminals);
                // false routes the choice into the return-terminal branch of onTerminalSelected.
                terminalPopup.setListener(false,this);
                terminalPopup.show(v);
                break;
            case R.id.et_people_number:
                PassengerPopup passengerPopup = new PassengerPopup(this);
                passengerPopup.setListener(this);
                passengerPopup.show(v);
                break;
            case R.id.tv_park_add:
                showToast("停车场不能修改,如需修改请取消订单重新下单");
                break;
            case R.id.btn_submit:
                submitChanges();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPassengerSelected(String num) {
        peopleNumberEdit.setText(num + "人");
        orderParams.put("leave_passenger_number", num);
    }

    @Override
    public void onTerminalSelected(boolean isLeft, String id, String name) {
        if (isLeft) {
            goTerminalView.setText(name);
            orderParams.put("leave_terminal_id", id);
        } else {
            backTerminalView.setText(name);
            orderParams.put("back_terminal_id", id);
        }
    }

    /**
     * Both checks read the view text, not orderParams, so a pick time or return terminal loaded
     * from the order passes without a new choice.
     */
    private void submitChanges() {
        if (pickTimeEdit.getText().toString().equals("")) {
            showToast("请填写返程时间");
            return;
        }
        if (backTerminalView.getText().toString().equals("")) {
            showToast("请填写返程航站楼");
            return;
        }
        // The park time is not checked, because showOrder always fills it from the trip.
        orderModel.updateOrder(orderParams, userId, token, this);
    }

    /**
     * Pairs with onPageStart of the same name in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("订单修改");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("订单修改");
    }
}
