/*
 * Shows one order's full details. onCreate reads the order id and a return-route flag from the
 * launching Intent, then posts message 1 so the handler asks the presenter for the order detail,
 * with this activity as the callback. The reply reaches onResponse, which parses it into
 * orderDetail and, on code 200, fills every view through showOrderInfo. That method also hands the
 * service items and the status history to two ListView adapters. orderDetail stays null until the
 * first reply, so the cost-breakdown popup does nothing before then. Leaving either opens the trip
 * list or returns RESULT_OK to the caller, depending on the flag.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.ServiceObjectAdapter;
import app.baf.com.quavirio.adapter.OrderStateAdapter;
import app.baf.com.quavirio.presenter.OrderPresenter;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.bdnavi.MapViewActivity;
import app.quavirio.bean.OrderDetailBean;
import app.quavirio.bean.OrderInfo;
import app.quavirio.bean.OrderState;
import app.quavirio.bean.PictureInfo;
import app.quavirio.bean.ServiceObject;
import app.quavirio.popwindows.PayDetailed4;
import app.baf.com.quavirio.weiget.TitleBar;
import app.config.AppConfig;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OrderInfoActivity extends BaseActivity implements ModelHandler {
    /**
     * Holds the service-item list; it is assigned in initListView and must be set before
     * showServiceObjects runs.
     */
    private ListView listView;
    private String orderId;
    private OrderPresenter presenter;
    /**
     * Comes from the boolean extra "toTripList"; when true, both back paths open TripActivity
     * instead of returning a result.
     */
    private boolean fromTripList;
    /**
     * Null until the first response for request 1 arrives; the cost-breakdown click listener
     * checks it before building its popup.
     */
    private OrderDetailBean orderDetail;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is handled. onCreate posts it, so the request is sent after onCreate
            // has returned and initListView has already assigned listView.
            switch (msg.what) {
                case 1:
                    //请求订单详情
                    presenter.requestOrderDetail(orderId, payType, payChannel, OrderInfoActivity.this);
                    break;
            }
        }
    };


    /**
     * Expects a detail parsed from a code-200 reply. Its order info, park info, price info and
     * lists are read without null checks.
     */
    private void showOrderInfo(OrderDetailBean orderDetail) {
        final OrderInfo orderInfo = orderDetail.getOrderInfo();
        TextView tvOrderNO = (TextView) findViewById(R.id.tv_order_no);
        tvOrderNO.setText(orderInfo.getOrderNo());
        TextView tvOrderStatus = (TextView) findViewById(R.id.tv_order_staus);
        final String orderState =  orderDetail.getOrderInfo().getOrderState();
        tvOrderStatus.setText(getOrderStateText(orderState));
        RadioButton[] btn = new RadioButton[4];
        btn[0] = (RadioButton) findViewById(R.id.rb_1);
        btn[1] = (RadioButton) findViewById(R.id.rb_2);
        btn[2] = (RadioButton) findViewById(R.id.rb_3);
        btn[3] = (RadioButton) findViewById(R.id.rb_4);
        // Checks only the button whose index equals getOrderStateIndex and clears the other three.
        // An index outside 0 to 3 leaves all four unchecked.
        for (int i = 0; i < btn.length; i++) {
            if (getOrderStateIndex(orderState) == i) {
                btn[i].setChecked(true);
            } else {
                btn[i].setChecked(false);
            }
        }

        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvName.setText(orderInfo.getUserName() + " " + orderInfo.getCarBrand() + " " + orderInfo.getCarNumber());
        //停车场地址
        TextView tvMap = (TextView) findViewById(R.id.tv_map);
        tvMap.setText(orderDetail.getParkInfo().getParkName());
        tvMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderInfoActivity.this, MapViewActivity.class);
                intent.putExtra("map_lat", orderDetail.getParkInfo().getLatitude());
                intent.putExtra("map_lon", orderDetail.getParkInfo().getLongitude());
                intent.putExtra("addr", orderDetail.getParkInfo().getAddress());
                intent.putExtra("cityName", orderDetail.getParkInfo().getCityName());
                startActivity(intent);
            }
        });
        //详细地址
        TextView tvAddress = (TextView) findViewById(R.id.tv_address);
        tvAddress.setText(orderDetail.getParkInfo().getAddress());
        //泊车时间
        TextView tvStartTime = (TextView) findViewById(R.id.tv_park_time);
        // An empty park time shows blank. A time holding the all-zero date falls back to the
        // departure time, unless that is also all-zero or empty. Shown times are cut to their
        // first 16 characters, for example "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd HH:mm"; a
        // shorter string would make substring throw.
        if (orderInfo.getParkTime().equals("")) {
            tvStartTime.setText("");
        } else {
            if (orderInfo.getParkTime().contains("0000-00-00")) {
                //区分有无起飞时间信息
                if (orderInfo.getDepartureTime().contains("0000-00-00") || orderInfo.getDepartureTime().equals("")) {
                    //无泊车时间和航班时间
                    tvStartTime.setText("");
                } else {
                    //无泊车时间信息，有航班时间信息
                    tvStartTime.setText(orderInfo.getDepartureTime().substring(0, 16));
                }
            } else {
                //有泊车时间信息
                tvStartTime.setText(orderInfo.getParkTime().substring(0, 16));
            }
        }
        //出发航站楼
        TextView tvStartHome = (TextView) findViewById(R.id.tv_go_terminal);
        // The literal text "null" is shown as blank, and any other value is shown as it is.
        if (orderInfo.getGoTerminal().equals("null")) {
            tvStartHome.setText("");
        } else {
            tvStartHome.setText(orderInfo.getGoTerminal());
        }
        //泊车助手
        TextView tvStartCall = (TextView) findViewById(R.id.tv_park_group);
        tvStartCall.setText(orderInfo.getParkManagerName() + " " + orderInfo.getParkManagerPhone());
        tvStartCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(orderInfo.getParkManagerPhone());
            }
        });
        //取车时间
        TextView tvEndTime = (TextView) findViewById(R.id.tv_pick_time);
        // Mirrors the park-time rule: an all-zero or empty pick time falls back to the back time,
        // which shows blank when it is all-zero or empty.
        if (orderInfo.getPickTime().contains("0000-00-00") || orderInfo.getPickTime().equals("")) {
            if (orderInfo.getBackTime().contains("0000-00-00")) {
                tvEndTime.setText("");
            } else {
                if (orderInfo.getBackTime().equals("")) {
                    tvEndTime.setText("");
                } else {
                    tvEndTime.setText(orderInfo.getBackTime().substring(0, 16));
                }
            }
        } else {
            tvEndTime.setText(orderInfo.getPickTime().substring(0, 16));
        }
        //到达航站楼
        TextView tvEndHome = (TextView) findViewById(R.id.tv_back_terminal);
        if (orderDetail.getOrderInfo().getBackTerminal().equals("null")) {
            tvEndHome.setText("");
        } else {
            tvEndHome.setText(orderDetail.getOrderInfo().getBackTerminal());
        }
        //到达航班
        TextView tvEndFlight = (TextView) findViewById(R.id.tv_back_flight);
        tvEndFlight.setText(orderInfo.getBackFlight());
        //取车助手
        LinearLayout llTakeHelp = (LinearLayout) findViewById(R.id.ll_pick_manager);
        TextView tvEndCall = (TextView) findViewById(R.id.tv_pick_group);
        tvEndCall.setText(orderInfo.getPickManagerName() + " " + orderInfo.getPickManagerPhone());
        tvEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(orderInfo.getPickManagerPhone());
            }
        });
        //如果取车助手没有信息则隐藏此布局
        if (orderInfo.getPickManagerPhone().equals("")) {
            llTakeHelp.setVisibility(View.GONE);
        } else {
            llTakeHelp.setVisibility(View.VISIBLE);
        }
        //停车场图片
        List<PictureInfo> listPic = orderDetail.getPictures();
        LinearLayout llImg = (LinearLayout) findViewById(R.id.ll_photo_view);
        // Stays hidden unless the loop below finds at least one non-null picture among the first
        // three.
        llImg.setVisibility(View.GONE);
        LinearLayout picturelayout = (LinearLayout) findViewById(R.id.ll_picture_visible);
        TextView pictureName = (TextView) findViewById(R.id.tv_picture_name);
        //服务类型为help时显示图片布局
        if (orderDetail.getOrderInfo().getServiceType().equals("help")) {
            // The picture section is shown only for service type "help", whatever the picture list
            // holds.
            picturelayout.setVisibility(View.VISIBLE);
        } else {
            picturelayout.setVisibility(View.GONE);
        }

        //payment_sure/finish状态下，图片名称显示成取车图片
        if (orderDetail.getOrderInfo().getOrderState().equals("payment_sure") || orderDetail.getOrderInfo().getOrderState().equals("finish")) {
            pictureName.setText("取车图片");
        } else {
            pictureName.setText("泊车图片");
        }

        int[] IMG = {R.id.img_1, R.id.img_2, R.id.img_3,};
        ImageView[] img = new ImageView[3];
        // Only the first three pictures are bound to the three image slots; later entries are
        // skipped. Each image URL is the configured upload base followed by the picture name.
        for (int i = 0; i < listPic.size(); i++) {
            if (i < 3) {
                img[i] = (ImageView) findViewById(IMG[i]);
                img[i].setScaleType(ImageView.ScaleType.FIT_XY);
                if (listPic.get(i) != null) {
                    llImg.setVisibility(View.VISIBLE);
                    presenter.loadImage(AppConfig.orderUploadUrl + listPic.get(i).getName(), img[i]);
                }
            }
        }
        //服务项目
        LinearLayout llRemarks = (LinearLayout) findViewById(R.id.ll_servie_object);
        // Binds the adapter first, and then hides the whole section when the list is empty.
        showServiceObjects(orderDetail.getServiceObjects());
        if (orderDetail.getServiceObjects().size() == 0) {
            llRemarks.setVisibility(View.GONE);
        } else {
            llRemarks.setVisibility(View.VISIBLE);
        }
        //显示订单状态列表
        showOrderStates(orderDetail.getOrderStates());
        //如果没有接机信息则隐藏掉
        LinearLayout backFlight = (LinearLayout) findViewById(R.id.ll_back_terminal);
        if (orderInfo.getBackFlight().equals("")) {
            backFlight.setVisibility(View.GONE);
        } else {
            backFlight.setVisibility(View.VISIBLE);
        }
        //人数
        TextView tvNum = (TextView) findViewById(R.id.tv_man_num);
        tvNum.setText(orderDetail.getOrderInfo().getPassengerCount()+"人");
        TextView tvText2 = (TextView) findViewById(R.id.tv_text_2);
        // The label reads as a final charge in the pick_sure, payment_sure and finish states, and
        // as an estimate in every other state.
        if (orderDetail.getOrderInfo().getOrderState().equals("pick_sure") || orderDetail.getOrderInfo().getOrderState().equals("payment_sure") ||
                orderDetail.getOrderInfo().getOrderState().equals("finish")) {
            tvText2.setText("订单费用：");
        } else {
            tvText2.setText("预计费用：");
        }

        //费用
        TextView tvMoney = (TextView) findViewById(R.id.tv_should_money);
        // Divides the total by 100 before showing it. With an integer total such as 12345, this
        // displays ￥123 and drops the remainder.
        tvMoney.setText("￥"+String.valueOf(orderDetail.getPriceInfo().getTotalPrice() / 100));
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.lv_take_car_list);
    }

    /**
     * setListViewHeight runs after the adapter is set, so the height is measured from the new
     * rows.
     */
    private void showServiceObjects(List<ServiceObject> serviceObjectList) {
        ServiceObjectAdapter serviceObjectAdapter = new ServiceObjectAdapter(this, serviceObjectList);
        listView.setAdapter(serviceObjectAdapter);
        setListViewHeight(listView);
    }

    /**
     * Builds two parallel lists, so index i in status and index i in time describe the same state
     * entry. Each action is turned into display text through getActionText.
     */
    private void showOrderStates(List<OrderState> orderStateList) {
        ListView lvState = (ListView) findViewById(R.id.lv_state);
        List<String> status = new ArrayList<String>();
        List<String> time = new ArrayList<String>();
        for (int i = 0; i < orderStateList.size(); i++) {
            String actionText = getActionText(orderStateList.get(i).getAction());
            String timeText = orderStateList.get(i).getTime();
            status.add(actionText);
            time.add(timeText);
        }
        OrderStateAdapter statusAdapter = new OrderStateAdapter(this, status, time);
        lvState.setAdapter(statusAdapter);
    }


    @Override
    public void onResponse(int reqid, JSONObject jo) {
        // Only request id 1 is handled. The detail is parsed and stored before the code is
        // checked, so orderDetail becomes non-null even for error replies. Codes 1 and 2 show a
        // toast, and any other non-200 code does nothing.
        if (reqid == 1) {
            orderDetail = new OrderDetailBean();
            orderDetail.parseJson(jo);
            int code = jo.optInt("code");
            if (code == 200) {
                showOrderInfo(orderDetail);
            } else if (code == 1) {
                showToast("缺少参数");
            } else if (code == 2) {
                showToast("订单不存在");
            }
        }
    }

    @Override
    protected void back() {
        Intent intent = new Intent();
        intent.putExtra("1", "1");
        // The caller gets RESULT_OK with the extra "1".
        this.setResult(RESULT_OK, intent);
        finish();
    }
    /**
     * The system back key follows the same two paths as the title bar's back button, so a change
     * to one should be made in both.
     */
    @Override
    public void onBackPressed() {
        if (fromTripList) {
            // Finishes this screen before opening TripActivity, so going back from the trip list
            // does not return here.
            finish();
            startActivity(new Intent(OrderInfoActivity.this, TripActivity.class));
        } else {
            back();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_info);
        new TitleBar(this).setTitle(this.getString(R.string.parking_confirm))
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (fromTripList) {
                            finish();
                            startActivity(new Intent(OrderInfoActivity.this, TripActivity.class));
                        } else {
                            back();
                        }
                    }
                });
        orderId = getIntent().getStringExtra("orderID");
        fromTripList = getIntent().getBooleanExtra("toTripList", false);
        presenter = new OrderPresenter(this);
        // The cost-breakdown popup receives the current order state, the order id, and the pay
        // type and channel that were sent with the detail request.
        findViewById(R.id.mingxi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //订单详情尚未返回
                if (orderDetail == null) {
                    return;
                }
                PayDetailed4 payDetailed=new PayDetailed4(OrderInfoActivity.this, orderDetail.getOrderInfo().getOrderState(), orderId, payType,payChannel);
                payDetailed.toggle(v);
            }
        });
        // Sending the request through the handler, rather than calling it directly, delays it
        // until onCreate has finished.
        Message msg = Message.obtain();
        msg.what = 1;
        mHandler.sendMessage(msg);
        initListView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name passed here must match the one in onResume so that Umeng pairs the start
        // and end of each visit.
        MobclickAgent.onPageEnd("订单详情");
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("订单详情");
    }
}
