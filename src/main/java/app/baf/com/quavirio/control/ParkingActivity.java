/*
 * Second step of a parking booking. It shows the services a park offers, lets the user switch them
 * on and off and add extra services, shows a running price, collects contact details, and passes
 * the order on to SubmitOrderInfoActivity. The state all of this shares is the CacheOrder from the
 * launching Intent. Its service map, keyed by type tag, is changed by onServiceToggled and
 * replaced as a whole whenever MoreServiceActivity or SubmitOrderInfoActivity returns an order.
 * refreshTotal recomputes the price from that map and from the park and pick times after each
 * change. The service list is requested in onCreate and arrives in onResponse under code 1.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.AppConstants;
import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.ParkServiceAdapter;
import app.baf.com.quavirio.adapter.ParkingServiceAdapter;
import app.baf.com.quavirio.api.ParkingRequester;
import app.baf.com.quavirio.base.BaseActivity;
import app.quavirio.bean.CacheOrder;
import app.quavirio.bean.OrderParkService;
import app.quavirio.bean.ServiceyType;
import app.util.DateUtils;
import app.quavirio.popwindows.OrderDetailPopup;
import app.quavirio.popwindows.ServiceTipPopup;
import app.baf.com.quavirio.weiget.ConfirmDialog;
import app.baf.com.quavirio.weiget.TitleBar;

import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预约泊车2
 */
public class ParkingActivity extends BaseActivity implements View.OnClickListener, ModelHandler, ParkingServiceAdapter.ParkingServiceListener {
    /**
     * Request code for MoreServiceActivity; onActivityResult uses it to pick the matching branch.
     */
    private final int REQUEST_MORE_SERVICE = 1;
    /**
     * Request code for SubmitOrderInfoActivity; its branch reads back the order that screen
     * returns.
     */
    private final int REQUEST_SUBMIT = 2;
    /**
     * Set in onCreate and cleared in onDestroy, so it refers to this screen only while it exists.
     */
    public static ParkingActivity instance;
    /**
     * Holds "male" or "female". It is set from userGender in onCreate, updated by the radio group,
     * and copied into the order on submit.
     */
    private String gender;


    private CacheOrder cacheOrder;
    EditText nameInput;
    RadioButton manRadio;
    RadioButton womanRadio;
    RadioGroup genderGroup;
    EditText phoneInput;
    EditText licenseInput;
    ListView serviceListView;
    ListView moreServiceListView;
    RelativeLayout moreSelectOne;
    LinearLayout moreSelectTwo;
    LinearLayout moreServiceButton;
    Button submitButton;
    TextView moneyText;
    TextView infoText;


    private String parkId;
    private ParkingRequester parkRequester;

    private OrderParkService parkService;

    /**
     * true hides the first block and shows the second, which holds the list of chosen extras;
     * false does the reverse.
     */
    private void setMoreSelectVisible(boolean b) {
        if (b) {
            moreSelectOne.setVisibility(View.GONE);
            moreSelectTwo.setVisibility(View.VISIBLE);
        } else {
            moreSelectOne.setVisibility(View.VISIBLE);
            moreSelectTwo.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter reports each check or uncheck back to onServiceToggled, which changes the order
     * and the price.
     */
    private void showServices(OrderParkService ps) {
        ParkingServiceAdapter adapter = new ParkingServiceAdapter(this, ps.getServiceList());
        adapter.setParkingServiceListener(this);
        serviceListView.setAdapter(adapter);
        setListViewHeight(serviceListView);
    }

    /**
     * Copies the form into cacheOrder before checking it, so the order always carries the latest
     * input. The checks run in a fixed order: name, phone, licence. The first empty field shows a
     * toast and stops the submit. If valet service is selected, the planned park time must be more
     * than two hours away, or a dialog is shown instead.
     */
    private void submitOrder() {
        cacheOrder.setContactName(nameInput.getText().toString());
        cacheOrder.setContactGender(gender);
        cacheOrder.setContactPhone(phoneInput.getText().toString());
        cacheOrder.setCarLicenseNo(licenseInput.getText().toString());
        if (cacheOrder.getContactName().equals("")) {
            showToast("请输入名字");
        } else if (cacheOrder.getContactPhone().equals("")) {
            showToast("请输入手机号");
        } else if (cacheOrder.getCarLicenseNo().equals("")) {
            showToast("请输入车牌号");
        } else if (cacheOrder.getServiceTypes().get(AppConstants.CouponType.VALET_SERVICE) != null) {
            String now = DateUtils.getCurrentTime();
            String planPark = cacheOrder.getPlanParkTime();
            boolean isMoreThanTwoHour = false;
            // If the times cannot be compared, the flag stays false and the order is treated as
            // too soon, so the dialog is shown.
            try {
                isMoreThanTwoHour = DateUtils.isMoreThanTwoHours(now, planPark);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!isMoreThanTwoHour) {
                ConfirmDialog.ConfirmListener confirmListener = new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming sends the user back to change the parking time. Cancelling
                        // just closes the dialog.
                        back();
                    }

                    @Override
                    public void cancel() {
                    }
                };
                new ConfirmDialog(ParkingActivity.this, "提示", "代泊服务需要提前2小时预约,请返回预约泊车页面修改泊车时间", 3).setConfirmListener(confirmListener);
            } else {
                Intent intent = new Intent(ParkingActivity.this, SubmitOrderInfoActivity.class);
                intent.putExtra("cacheOrder", cacheOrder);
                startActivityForResult(intent, REQUEST_SUBMIT);
            }
        } else {
            // Without valet service there is no time check. The order goes straight to the submit
            // screen, and its result comes back under REQUEST_SUBMIT.
            Intent intent = new Intent(ParkingActivity.this, SubmitOrderInfoActivity.class);
            intent.putExtra("cacheOrder", cacheOrder);
            startActivityForResult(intent, REQUEST_SUBMIT);
        }
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.et_input_name);
        manRadio = (RadioButton) findViewById(R.id.rb_man);
        womanRadio = (RadioButton) findViewById(R.id.rb_woman);
        genderGroup = (RadioGroup) findViewById(R.id.rg_gender);
        phoneInput = (EditText) findViewById(R.id.et_input_phone);
        licenseInput = (EditText) findViewById(R.id.et_input_license);
        serviceListView = (ListView) findViewById(R.id.lv_list_1);
        moreServiceListView = (ListView) findViewById(R.id.lv_list_2);
        moreSelectOne = (RelativeLayout) findViewById(R.id.more_select_1);
        moreSelectTwo = (LinearLayout) findViewById(R.id.more_select_2);
        submitButton = (Button) findViewById(R.id.btn_submit);
        moreServiceButton = (LinearLayout) findViewById(R.id.more_service);
        moneyText = (TextView) findViewById(R.id.tv_money);
        infoText = (TextView) findViewById(R.id.tv_info);
        submitButton.setOnClickListener(this);
        moreServiceButton.setOnClickListener(this);
        infoText.setOnClickListener(this);
    }
    //刷新总价
    private void refreshTotal() {
        int day = 0;
        //新建一个List,把列表中被选中的服务放到list中
        List<ServiceyType> serviceList = new ArrayList<>();
        int amount = 0;
        for (Map.Entry<String, ServiceyType> entry : cacheOrder.getServiceTypes().entrySet()) {
            ServiceyType serviceType = entry.getValue();
            serviceList.add(serviceType);
            //将对象中的secondaryText的值赋给一个变量
            int price = Integer.parseInt(serviceType.secondaryText) / 100;
            //根据对象的type值扣减或累加价格
            if (serviceType.type.equals(AppConstants.CouponType.DISCOUNT_SERVICE)) {
                amount -= price;
            }
            if (serviceType.type.equals(AppConstants.CouponType.VALET_SERVICE)) {
                amount += price;
            }
            if (serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_1)) {
                amount += price;
            }
            if (serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_2)) {
                amount += price;
            }
            if (serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_3)) {
                amount += price;
            }
            if (serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_4)) {
                amount += price;
            }
        }
        //未选取车时间时不计停车费
        if (!cacheOrder.getPlanPickTime().equals("")) {
            // The day count runs from the planned park time to the planned pick time. If the dates
            // cannot be parsed, one day is charged.
            try {
                day = DateUtils.getDays(cacheOrder.getPlanParkTime(), cacheOrder.getPlanPickTime());
            } catch (ParseException e) {
                e.printStackTrace();
                day = 1;
            }
        }
        // A park without charge data adds no parking fee, whatever the day count. A day count of 0
        // also adds none.
        if (cacheOrder.getParkData().getMapCharge() != null) {
            if (day == 1) {
                amount += Integer.parseInt(cacheOrder.getParkData().getMapCharge().getFirstDayPrice()) / 100 * day;
            } else if (day > 1) {
                int original = Integer.parseInt(cacheOrder.getParkData().getMapCharge().getFirstDayPrice()) / 100;
                int more = Integer.parseInt(cacheOrder.getParkData().getMapCharge().getStrikePrice()) / 100;
                amount += original + (day - 1) * more;
            }
        }
        // The amount can go below zero if the discount is larger than everything else.
        moneyText.setText("￥" + String.valueOf(amount));
    }

    /**
     * Shows the extras the user has already chosen. The adapter's "more" entry reopens
     * MoreServiceActivity with the service data and the current order, or shows a toast when the
     * park has no extra-service list.
     */
    private void showMoreServices(List<ServiceyType> moreServices) {

        ParkServiceAdapter adapter = new ParkServiceAdapter(this, moreServices);
        adapter.setServiceSelectListener(new ParkServiceAdapter.ServiceSelectListener() {
            @Override
            public void onMoreServiceClick() {
                if (parkService.getMoreServiceList() != null) {
                    Intent moreServiceIntent = new Intent(ParkingActivity.this, MoreServiceActivity.class);
                    moreServiceIntent.putExtra("moreService", parkService);
                    moreServiceIntent.putExtra("cacheOrder", cacheOrder);
                    startActivityForResult(moreServiceIntent, REQUEST_MORE_SERVICE);
                } else {
                    showToast("数据出错,请联系客服");
                }

            }
        });
        moreServiceListView.setAdapter(adapter);
        setListViewHeight(moreServiceListView);
    }

    @Override
    public void onServiceToggled(boolean b, String tag, String txtTitle, String secondaryText, String price, String remark) {

        if (b) {
            // Valet service and discount cannot both be selected: choosing one removes the other
            // from the map. Putting the tag afterwards replaces any entry already stored under it.
            if (tag.equals(AppConstants.CouponType.VALET_SERVICE) && cacheOrder.getServiceTypes().containsKey(AppConstants.CouponType.DISCOUNT_SERVICE)) {
                cacheOrder.getServiceTypes().remove(AppConstants.CouponType.DISCOUNT_SERVICE);
            }
            if (tag.equals(AppConstants.CouponType.DISCOUNT_SERVICE) && cacheOrder.getServiceTypes().containsKey(AppConstants.CouponType.VALET_SERVICE)) {
                cacheOrder.getServiceTypes().remove(AppConstants.CouponType.VALET_SERVICE);
            }
            //将选中的项放入cacheOrder的ServiceTypes中
            cacheOrder.getServiceTypes().put(tag, new ServiceyType(tag, txtTitle, secondaryText, price, remark));

            //把适配器放入thisAdapter中
            ListAdapter thisAdapter = serviceListView.getAdapter();
            //定义一个总高度变量
            int totalHeight = 0;
            //根据thisAdapter的长度循环
            for (int i = 0; i < thisAdapter.getCount(); i++) {
                //判断子条目类型是否是代泊服务
                if (((OrderParkService.SingleService) thisAdapter.getItem(i)).getType().equals(AppConstants.CouponType.VALET_SERVICE)) {
                    //根据索引值获取对应索引值的视图对象
                    View listItem = thisAdapter.getView(i, null, serviceListView);
                    //测量视图的宽、高
                    listItem.measure(0, 0);
                    //将listItem的高度+子条目的高度（130时预设值）
                    totalHeight += listItem.getMeasuredHeight() + 130;
                } else {
                    //根据索引值获取对应索引值的视图对象
                    View listItem = thisAdapter.getView(i, null, serviceListView);
                    //测量视图的宽、高
                    listItem.measure(0, 0);
                    //将listItem的高度+子条目的高度
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
            //这个地方是更改布局参数，将获取到的高度赋值给参数中的高度
            ViewGroup.LayoutParams params = serviceListView.getLayoutParams();
            //通过ListView的分割条的高度*（适配器总数-1）再+上面totalHeight的值  给列表布局的高度赋值
            params.height = totalHeight + (serviceListView.getDividerHeight() * (serviceListView.getCount() - 1));
            // The height is the sum of the measured rows, with 130 added for the valet row, plus
            // one divider between each pair of rows.
            serviceListView.setLayoutParams(params);
        } else {
            // Unchecking removes the tag. Removing a tag that is not in the map changes nothing.
            cacheOrder.getServiceTypes().remove(tag);
            //把适配器放入thisAdapter中
            ListAdapter thisAdapter = serviceListView.getAdapter();
            //定义一个总高度变量
            int totalHeight = 0;
            //根据thisAdapter的长度循环
            for (int i = 0; i < thisAdapter.getCount(); i++) {
                //根据索引值获取对应索引值的视图对象
                View listItem = thisAdapter.getView(i, null, serviceListView);
                //测量视图的宽、高
                listItem.measure(0, 0);
                //将listItem的高度+子条目的高度累加
                totalHeight += listItem.getMeasuredHeight();
            }
            //这个地方是更改布局参数，将获取到的高度赋值给参数中的高度
            ViewGroup.LayoutParams params = serviceListView.getLayoutParams();
            //通过ListView的分割条的高度*（适配器总数-1）再+上面totalHeight的值  给列表布局的高度赋值
            params.height = totalHeight + (serviceListView.getDividerHeight() * (serviceListView.getCount() - 1));
            // On this branch no row gets the extra 130, so the list shrinks back to the plain
            // measured rows plus dividers.
            serviceListView.setLayoutParams(params);
        }
        // Runs after both branches, so the shown price always matches the map after a toggle.
        refreshTotal();
    }

    @Override
    public void onResponse(int requestCode, JSONObject response) {
        // 1 is the response to requestParkServices sent in onCreate. Code 2 is ignored without a
        // message; any other code that is not 200 or 1 shows "unknown method".
        if (requestCode == 1) {
            Log.i("返回数据", response.toString());
            parkService = new OrderParkService();
            parkService.parseJson(response);
            if (parkService.getCode() == 200) {
                showServices(parkService);
            } else if (parkService.getCode() == 1) {
                showToast("缺少参数");
            } else if (parkService.getCode() != 2) {
                showToast("未知方法");
            }
        }
    }

    /**
     * resultCode is not checked; only a null data Intent skips a branch. Each branch keeps the
     * returned order in place of the local one and lists only the services of types extra 1 to 4
     * as the user's extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //如果选择到值回传给data
        switch (requestCode) {
            // Shows the extras block before reading the order. If the returned map is empty, the
            // first block is shown again and the extras list is cleared.
            case REQUEST_MORE_SERVICE:
                //判断接收到的字段是否为空
                if (data != null) {
                    //控制显示布局
                    setMoreSelectVisible(true);
                    //获取用户当前选择的数据
                    cacheOrder = (CacheOrder) data.getSerializableExtra("cacheOrder");
                    //判断选中的数据是否有值
                    if (cacheOrder.getServiceTypes().size() != 0) {
                        //新建list接受被选中的
                        List<ServiceyType> moreService = new ArrayList<>();
                        for (Map.Entry<String, ServiceyType> entry : cacheOrder.getServiceTypes().entrySet()) {
                            ServiceyType serviceType = entry.getValue();
                            if (serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_1) || serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_2) || serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_3) || serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_4)) {
                                moreService.add(serviceType);
                            }
                        }
                        showMoreServices(moreService);
                    } else {
                        setMoreSelectVisible(false);
                        moreServiceListView.setAdapter(null);
                    }
                }
                break;
            case REQUEST_SUBMIT:
                // Coming back from the submit screen without data leaves the order unchanged.
                if (data == null) break;
                cacheOrder = (CacheOrder) data.getSerializableExtra("cacheOrder");
                if (cacheOrder.getServiceTypes().size() != 0) {
                    //新建list接受被选中的
                    List<ServiceyType> moreService = new ArrayList<>();
                    for (Map.Entry<String, ServiceyType> entry : cacheOrder.getServiceTypes().entrySet()) {
                        ServiceyType serviceType = entry.getValue();
                        if (serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_1) || serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_2) || serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_3) || serviceType.type.equals(AppConstants.CouponType.EXTRA_SERVICE_4)) {
                            moreService.add(serviceType);
                        }
                    }
                    showMoreServices(moreService);
                } else {
                    setMoreSelectVisible(false);
                    moreServiceListView.setAdapter(null);
                }
                break;

        }
        // Runs for every request code, even when data was null, so the price is recomputed against
        // whatever order is current.
        refreshTotal();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                submitOrder();
                break;
            case R.id.more_service:
                // Requires the services answer to have arrived and to include at least one extra
                // service. Before onResponse runs, parkService is null and the toast is shown.
                if (parkService != null && parkService.getMoreServiceList() != null && parkService.getMoreServiceList().size() > 0) {
                    Intent intent = new Intent(this, MoreServiceActivity.class);
                    intent.putExtra("moreService", parkService);
                    intent.putExtra("cacheOrder", cacheOrder);
                    startActivityForResult(intent, REQUEST_MORE_SERVICE);
                } else {
                    showToast("当前城市没有更多项服务");
                }
                break;
            case R.id.tv_info:
                // The popup shows the order as it stands now, anchored to the info text.
                new OrderDetailPopup(ParkingActivity.this, cacheOrder).show(findViewById(R.id.tv_info));
                break;

        }
    }

    /**
     * Order matters here: views are bound before anything touches them, and cacheOrder is read
     * from the Intent before refreshTotal runs at the end.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_parking);
        initViews();
        instance = this;
        new TitleBar(this).setTitle(getString(R.string.parking)).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        }).setRightButton(R.drawable.img_tishi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ServiceTipPopup(ParkingActivity.this).show(v);
            }
        });
        parkId = getIntent().getStringExtra("parkID");
        cacheOrder = (CacheOrder) getIntent().getSerializableExtra("cacheOrder");
        parkRequester = new ParkingRequester(this);
        // The answer comes back asynchronously to onResponse with request code 1, which fills the
        // service list.
        parkRequester.requestParkServices(parkId, userId, token, this);
        setMoreSelectVisible(false);

        // userGender "1" selects male and "2" selects female; any other value falls back to male.
        if (userGender.equals("1")) {
            gender = "male";
            manRadio.setChecked(true);
        } else if (userGender.equals("2")) {
            gender = "female";
            womanRadio.setChecked(true);
        } else {
            gender = "male";
            manRadio.setChecked(true);
        }

        // Reads the group's checked id so that gender follows what the user last picked.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (genderGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_man:
                        gender = "male";
                        break;
                    case R.id.rb_woman:
                        gender = "female";
                        break;
                }
            }
        });

        // Fills the form with the stored user details, which the user can still edit before
        // submitting.
        nameInput.setText(userName);
        phoneInput.setText(userPhone);
        licenseInput.setText(userLicense);
        // The first total uses the order as it was passed in: any services already in its map plus
        // the parking fee.
        refreshTotal();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("预约：第二步");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("预约：第二步");
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so it no longer points to this screen once it is destroyed.
        super.onDestroy();
        instance = null;
    }
}
