/*
 * Shows the signed-in user's latest order with a four-step progress bar, action buttons and
 * meeting point, plus a list of promotions and a horizontal banner carousel. Each onResume fires
 * three requests, and onResult routes each reply by its request id (1 promotions, 2 latest order,
 * 3 banners) into the lists and adapters or into the shared info bean. The fields of info filled
 * by the order reply drive updateOrderProgress, updateButtons, callDriver, openOrderAction and the
 * order-card tap. info is created in onCreate and the views are bound in onViewCreated, so both
 * exist before any request is sent. Vertical scrolling shows or hides a title bar.
 */
package app.baf.com.quavirio.thirdVersion.trip;

import androidx.recyclerview.widget.PagerSnapHelper;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.V1.orderInfo.OrderInfoV1Activity;
import app.baf.com.quavirio.control.PromotionActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditHelpOrderActivity;
import app.baf.com.quavirio.thirdVersion.editOrder.view.EditSelfOrderActivity;
import app.baf.com.quavirio.thirdVersion.login.view.LoginActivity;
import app.baf.com.quavirio.thirdVersion.main.model.BAFNewOrder;
import app.baf.com.quavirio.thirdVersion.main.model.MainMenuOrderStateBean;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.thirdVersion.newOrder.self.view.SelfNewOrderActivity;
import app.baf.com.quavirio.thirdVersion.order.OrderListActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.view.OrderInfoActivity;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.config.AppConfig;
import app.net.ApiClient;
import app.net.ApiCallback;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.CommonUtil;
import app.util.DateUtils;
import app.util.UserPrefs;

import common.app.base.core.ui.trip.adapter.BannerAdapter;
import common.app.base.core.ui.trip.adapter.BannerInfo;
import common.app.base.core.ui.trip.adapter.PromotionAdapter;
import common.app.base.core.ui.trip.model.PromotionInfo;
import common.app.base.core.ui.trip.BannerClickListener;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own network callback, click handler, promotion item listener and scroll listener, so
 * every reply and tap comes back through the methods of this one instance.
 */
public class TripFragment extends Fragment implements ApiCallback, View.OnClickListener, PromotionAdapter.OnPromotionClickListener, NestedScrollView.OnScrollChangeListener {

    public RecyclerView list;

    public RoundTextView addOrder;

    public RoundLinearLayout viewOrder;

    public LinearLayout viewNoOrder;

    public TextView tvCarNumber;

    public RoundTextView tvBtn1;
    public RoundTextView tvBtn2;

    public TextView tvCall;
    public TextView tvLiShi;
    public TextView tv_order_state_1, tv_order_state_2, tv_order_state_3, tv_order_state_4, tv_order_time_state_1, tv_order_time_state_2, tv_order_time_state_3, tv_order_time_state_4;
    public ImageView iv_order_img_state_1, iv_order_img_state_2, iv_order_img_state_3, iv_order_img_state_4;
    public RelativeLayout viewGo1, viewGo2, viewGo3, viewGo4;
    public RelativeLayout viewTitle;
    public NestedScrollView scrollView;
    public TextView tvCheckMore;

    public RoundRelativeLayout viewHHD;
    public TextView tvHuiHeDian;

    public TextView tvHHD;

    public RoundImageView ivTingShu;

    public RecyclerView listBanner;

    public SVProgressHUD progressHud;
    /**
     * Equal to the step index that stateIndexOf gives for pick_sure and payment_sure.
     */
    public final int pickSureState = 2;
    /**
     * Equal to the step index that stateIndexOf gives for finish.
     */
    public final int finishState = 3;

    /**
     * Sent as the page parameter of every promotions request.
     */
    public int pageIndex = 0;

    /**
     * Holds at most the first two promotions from the last reply. It is the same list handed to
     * PromotionAdapter, so adapter positions index straight into it.
     */
    public ArrayList<PromotionInfo> promotions = new ArrayList<PromotionInfo>();
    /**
     * Emptied and refilled on each banner reply that carries a data array, then handed to a new
     * BannerAdapter.
     */
    public ArrayList<BannerInfo> banners = new ArrayList<BannerInfo>();

    /**
     * Scroll distance over which the title bar is shown or hidden
     */
    public int scrollRange = 100;

    public static final TripFragment newInstance() {
        return new TripFragment();
    }

    /**
     * The position comes from PromotionAdapter, which was built over promotions, so it indexes the
     * same entry. The entry's url and title are passed to PromotionActivity as the address and
     * title extras.
     */
    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(getContext(), PromotionActivity.class);
        intent.putExtra("address", promotions.get(position).url);
        intent.putExtra("title", promotions.get(position).title);
        startActivity(intent);
    }

    /**
     * Maps an order state to its step in the progress bar.
     */
    public final int stateIndexOf(String state) {
        // The checks are separate ifs rather than else-ifs, but no two match the same string, so
        // at most one sets index. Any state not listed stays at step 0, and a null state throws on
        // equals. Example: payment_sure gives 2, the same step as pick_sure.
        int index = 0;
        if (state.equals("approve")) {
            index = 0;
        }
        if (state.equals("park_appoint")) {
            index = 0;
        }
        if (state.equals("park") || state.equals("pick_appoint")) {
            index = 1;
        }
        if (state.equals("pick_sure") || state.equals("payment_sure")) {
            index = 2;
        }
        if (state.equals("finish")) {
            index = 3;
        }
        return index;
    }

    /**
     * Allocated once in onCreate and refilled in place by parse on each successful order reply.
     * Until then its string fields keep whatever defaults the bean sets, which is why the
     * order-card tap checks orderVersion for null.
     */
    public MainMenuOrderStateBean info;

    /**
     * type is the id given when the request was built, and status is the HTTP-level result. A
     * non-200 status skips every branch, so the views keep what they last showed.
     */
    @Override
    public void onResult(int type, int status, JSONObject json) {
        // Hides the loading indicator shown by loadActivities or loadLatestOrder before any branch
        // runs, whatever the outcome.
        progressHud.dismiss();
        progressHud.dismiss();

        if (status == 200) {
            if (type == 1) {
                // The list is emptied even when the reply has no data array, and in that case no
                // new adapter is set.
                promotions.clear();
                JSONArray array = json.optJSONArray("data");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // Only indexes 0 and 1 are kept. For example, a five-item reply leaves
                        // promotions with two entries.
                        if (i < 2) {
                            JSONObject object = array.optJSONObject(i);
                            PromotionInfo info = new PromotionInfo();
                            info.fromJson(object);
                            promotions.add(info);
                        }
                    }
                    // A fresh adapter is built on every reply, and its click listener is set
                    // before it is attached.
                    PromotionAdapter adapter = new PromotionAdapter(getContext(), promotions);
                    adapter.setOnItemClickListener(this);
                    list.setAdapter(adapter);
                }
            }
            if (type == 2) {
                // The body's own code is checked separately from the HTTP status. An HTTP 200 with
                // any other code shows the no-order view instead of the order card.
                if (json.optInt("code") == 200) {
                    info.parse(json);
                    viewOrder.setVisibility(View.VISIBLE);
                    viewNoOrder.setVisibility(View.GONE);

                    // Any throw partway through the progress update is swallowed so that
                    // updateButtons still runs. The card may then show a partial update.
                    try {
                        updateOrderProgress();
                    } catch (Exception e) {

                    }
                    updateButtons();
                } else {
                    viewOrder.setVisibility(View.GONE);
                    viewNoOrder.setVisibility(View.VISIBLE);
                }
            }
            if (type == 3) {
                if (json.optInt("code") == 200) {
                    JSONArray array = json.optJSONArray("data");
                    // A reply without a data array leaves the previous banners and adapter on
                    // screen.
                    if (array != null) {
                        banners.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            BannerInfo info = new BannerInfo();
                            info.fromJson(object);
                            banners.add(info);
                        }
                        BannerAdapter adapter = new BannerAdapter(getContext(), banners);
                        listBanner.setAdapter(adapter);
                        // Taps on a banner go to a BannerClickListener that holds this fragment.
                        adapter.setOnItemClickListener(new BannerClickListener(this));
                    }
                }
            }
        }
    }

    /**
     * Both buttons start hidden, then the order status reveals them. The later payStatus and
     * version checks can only hide tvBtn2 again. Example: pick_appoint with payStatus 0 leaves
     * tvBtn1 shown and tvBtn2 hidden. A null orderStatus throws here.
     */
    public final void updateButtons() {
        tvBtn2.setVisibility(View.GONE);
        tvBtn1.setVisibility(View.GONE);
        if (info.orderStatus.equals("park_appoint")) {
            tvBtn1.setVisibility(View.VISIBLE);
            tvBtn2.setVisibility(View.VISIBLE);
            tvBtn1.setText("修改");
            tvBtn2.setText("支付");
        }
        if (info.orderStatus.equals("pick_appoint")) {
            tvBtn1.setVisibility(View.VISIBLE);
            tvBtn2.setVisibility(View.VISIBLE);
            // An empty planPickTime, or one containing "0000", gets a different tvBtn1 label. Any
            // other value gets the same label as park_appoint. tvBtn1 still calls
            // openOrderAction(1) either way.
            if (info.planPickTime.contains("0000") || info.planPickTime.equals("")) {
                tvBtn1.setText("取车");
            } else {
                tvBtn1.setText("修改");
            }
            tvBtn2.setText("支付");
        }
        // In pick_sure only tvBtn2 is revealed, and tvBtn1 stays hidden from the reset above.
        if (info.orderStatus.equals("pick_sure")) {
            tvBtn2.setVisibility(View.VISIBLE);
            tvBtn2.setText("支付");
        }
        if (info.orderStatus.equals("finish") || info.orderStatus.equals("payment_sure")) {
            tvBtn2.setVisibility(View.GONE);
            tvBtn1.setVisibility(View.GONE);
        }

        // When payStatus is 0, the pay button is hidden whatever the status allowed.
        if (info.payStatus == 0) {
            tvBtn2.setVisibility(View.GONE);
        }
        // Orders with version "1.0" never show the pay button. Their detail screen is also a
        // different one, as the order-card tap shows.
        if (info.orderVersion.equals("1.0")) {
            tvBtn2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before any view exists, so that onResult and onClick can read info without
        // a null check on info itself.
        info = new MainMenuOrderStateBean();
        progressHud = new SVProgressHUD(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.activity_trip, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds every view field. All later methods assume these are non-null, so nothing may
        // touch them before this runs.
        list = (RecyclerView) view.findViewById(R.id.list);
        addOrder = (RoundTextView) view.findViewById(R.id.addOrder);
        viewOrder = (RoundLinearLayout) view.findViewById(R.id.viewOrder);

        viewNoOrder = (LinearLayout) view.findViewById(R.id.viewNoOrder);
        tvCarNumber = (TextView) view.findViewById(R.id.tvCarNumber);
        tvBtn1 = (RoundTextView) view.findViewById(R.id.tvBtn1);
        tvBtn2 = (RoundTextView) view.findViewById(R.id.tvBtn2);
        tvCall = (TextView) view.findViewById(R.id.tvCall);
        tvLiShi = (TextView) view.findViewById(R.id.tvLiShi);
        viewHHD = (RoundRelativeLayout) view.findViewById(R.id.viewHHD);
        tvHuiHeDian = (TextView) view.findViewById(R.id.tvHuiHeDian);
        tvHHD = (TextView) view.findViewById(R.id.tvHHD);
        listBanner = (RecyclerView) view.findViewById(R.id.listBanner);
        viewTitle = (RelativeLayout) view.findViewById(R.id.viewTitle);
        scrollView = (NestedScrollView) view.findViewById(R.id.scrollView);

        tv_order_state_1 = view.findViewById(R.id.tv_order_state_1);
        tv_order_state_2 = view.findViewById(R.id.tv_order_state_2);
        tv_order_state_3 = view.findViewById(R.id.tv_order_state_3);
        tv_order_state_4 = view.findViewById(R.id.tv_order_state_4);
        tv_order_time_state_1 = view.findViewById(R.id.tv_order_time_state_1);
        tv_order_time_state_2 = view.findViewById(R.id.tv_order_time_state_2);
        tv_order_time_state_3 = view.findViewById(R.id.tv_order_time_state_3);
        tv_order_time_state_4 = view.findViewById(R.id.tv_order_time_state_4);
        iv_order_img_state_1 = view.findViewById(R.id.iv_order_img_state_1);
        iv_order_img_state_2 = view.findViewById(R.id.iv_order_img_state_2);
        iv_order_img_state_3 = view.findViewById(R.id.iv_order_img_state_3);
        iv_order_img_state_4 = view.findViewById(R.id.iv_order_img_state_4);
        viewGo1 = (RelativeLayout) view.findViewById(R.id.viewGo1);
        viewGo2 = (RelativeLayout) view.findViewById(R.id.viewGo2);
        viewGo3 = (RelativeLayout) view.findViewById(R.id.viewGo3);
        viewGo4 = (RelativeLayout) view.findViewById(R.id.viewGo4);
        ivTingShu = (RoundImageView) view.findViewById(R.id.ivTingShu);
        tvCheckMore = (TextView) view.findViewById(R.id.tvCheckMore);

        // The promotions list scrolls vertically. The banner list gets its own horizontal manager
        // in onActivityCreated.
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        addOrder.setOnClickListener(this);
        tvBtn1.setOnClickListener(this);
        tvBtn2.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        viewOrder.setOnClickListener(this);
        tvLiShi.setOnClickListener(this);
        ivTingShu.setOnClickListener(this);
        viewGo1.setOnClickListener(this);
        viewGo2.setOnClickListener(this);
        viewGo3.setOnClickListener(this);
        viewGo4.setOnClickListener(this);
        tvCheckMore.setOnClickListener(this);
        // Scrolling is reported to onScrollChange, which toggles viewTitle.
        scrollView.setOnScrollChangeListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Lays the banners out horizontally. PagerSnapHelper makes each fling stop with one banner
        // snapped into place. This runs after onViewCreated, so listBanner is already bound.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listBanner.setLayoutManager(manager);
        PagerSnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(listBanner);
    }

    @Override
    public void onClick(View view) {
        // Read on every tap. An empty id sends addOrder and tvLiShi taps to LoginActivity instead
        // of their own screen.
        String cliendId = UserPrefs.getInstance().getClientId(getContext());
        switch (view.getId()) {
            // The four tiles and ivTingShu each open PromotionActivity with a fixed path appended
            // to AppConfig.baseUrl as the address extra, plus a fixed title.
            case R.id.viewGo1:
                Intent go1Intent = new Intent(getContext(), PromotionActivity.class);
                go1Intent.putExtra("address", AppConfig.baseUrl + "webapp/ticket/ticket?allianceid=YOUR_ALLIANCE_ID&sid=YOUR_SID");
                go1Intent.putExtra("title", "门票玩乐");
                startActivity(go1Intent);
                break;
            case R.id.viewGo2:
                Intent go2Intent = new Intent(getContext(), PromotionActivity.class);
                go2Intent.putExtra("address", AppConfig.baseUrl + "?utm_source=YOUR_CHANNEL_ID&utm_medium=YOUR_CHANNEL_ID&utm_campaign=duanzu&utm_term=YOUR_UTM_TERM");
                go2Intent.putExtra("title", "异地租车");
                startActivity(go2Intent);
                break;
            case R.id.viewGo3:
                Intent go3Intent = new Intent(getContext(), PromotionActivity.class);
                go3Intent.putExtra("address", AppConfig.baseUrl + "webapp/vacations/idiytour/newindex?allianceid=@@@@&sid=@@@@@");
                go3Intent.putExtra("title", "自助游攻略");
                startActivity(go3Intent);
                break;
            case R.id.viewGo4: {
                Intent go4Intent = new Intent(getContext(), PromotionActivity.class);
                go4Intent.putExtra("address", AppConfig.baseUrl + "v2/feature/YOUR_FEATURE_ID");
                go4Intent.putExtra("title", "好物集市");
                startActivity(go4Intent);
            }
            break;
            // Signed-in users start a new order prefilled with the saved address and city name.
            // orderType "1" is sent, and the order is passed as the newOrder extra.
            case R.id.addOrder: {

                if (cliendId.isEmpty()) {
                    Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {
                    String startAddress = UserPrefs.getInstance().get(getContext(), "address");
                    String startCity = UserPrefs.getInstance().get(getContext(), "cityname");

                    BAFNewOrder order = new BAFNewOrder();
                    order.startAddress = startAddress;
                    order.startCity = startCity;
                    order.orderType = "1";

                    Intent newOrderIntent = new Intent(getContext(), SelfNewOrderActivity.class);
                    newOrderIntent.putExtra("newOrder", order);
                    startActivity(newOrderIntent);

                }
            }
            break;
            case R.id.viewOrder: {
                Intent intent;
                // orderVersion is still null until an order response has filled info, so the tap is
                // ignored. Version "1.0" orders open the older detail screen.
                if (info.orderVersion == null) {
                    return;
                }
                if (info.orderVersion.equals("1.0")) {
                    intent = new Intent(getContext(), OrderInfoV1Activity.class);
                } else {
                    intent = new Intent(getContext(), OrderInfoActivity.class);
                }
                // The detail screens receive only the order id and load the rest themselves.
                intent.putExtra("orderID", info.id);
                getContext().startActivity(intent);
            }
            break;
            // tvBtn1 always takes the edit path, whatever label updateButtons gave it.
            case R.id.tvBtn1: {
                openOrderAction(1);
            }
            break;
            case R.id.tvLiShi: {
                if (cliendId.isEmpty()) {
                    Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                    startActivity(loginIntent);
                } else {

                    Intent listIntent = new Intent(getContext(), OrderListActivity.class);
                    startActivity(listIntent);
                }
            }
            break;
            // tvBtn2 always takes the payment path.
            case R.id.tvBtn2: {
                openOrderAction(2);
            }
            break;
            case R.id.ivTingShu: {
                Intent go4Intent = new Intent(getContext(), PromotionActivity.class);
                go4Intent.putExtra("address", AppConfig.baseUrl + "channelGetList/getModularList?referee=null&qd=YOUR_CHANNEL_ID&from=singlemessage&isappinstalled=0");
                go4Intent.putExtra("title", "星航听书馆");
                startActivity(go4Intent);
            }
            break;
            // Dials a number taken from the last order reply.
            case R.id.tvCall: {
                callDriver();
            }
            break;
            // Opens the trip list, without the login check that tvLiShi has.
            case R.id.tvCheckMore: {
                Intent intent = new Intent(getContext(), TripListActivity.class);
                getContext().startActivity(intent);
            }
            break;
        }
    }

    /**
     * Runs on every resume, including a return from the edit, pay or new-order screens, so the
     * card and lists show fresh data. Only the activities and latest-order requests show the
     * loading indicator.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadLatestOrder();
        loadActivities();
        loadTripActive();
    }

    /**
     * Uses mapHelpPhone unless it is empty, in which case it falls back to mapPhone. A null
     * mapHelpPhone throws here.
     */
    public final void callDriver() {
        String driverPhone = info.mapHelpPhone.isEmpty() ? info.mapPhone : info.mapHelpPhone;
        CommonUtil.dialPhone(driverPhone, getContext());
    }

    /**
     * type 1 opens an edit screen chosen by serviceType: "self" gets the self-order editor and any
     * other value gets the help-order editor. type 2 opens payment. Any other type does nothing.
     */
    public final void openOrderAction(int type) {
        if (type == 1) {
            Intent editIntent;

            if (info.serviceType.equals("self")) {
                editIntent = new Intent(getContext(), EditSelfOrderActivity.class);
            } else {
                editIntent = new Intent(getContext(), EditHelpOrderActivity.class);
            }

            editIntent.putExtra("orderID", info.id);
            editIntent.putExtra("version", info.orderVersion);
            getContext().startActivity(editIntent);
        }
        if (type == 2) {
            Intent payIntent = new Intent(getContext(), NewOrderPayActivity.class);
            payIntent.putExtra("orderID", info.id);
            getContext().startActivity(payIntent);
        }
    }

    public final void loadActivities() {
        progressHud.showWithStatus("加载中");
        // Id 1 routes the response to the promotions branch of onResult. pageIndex is sent as
        // the page number.
        JsonParams activitiesRequest = new JsonParams(1, "api/activity/activities_reports");
        activitiesRequest.putString("origin", "app");
        activitiesRequest.putInt("page", pageIndex);
        ApiClient.getInstance().sendJson(activitiesRequest, getContext(), this);
    }

    /**
     * Sent without showing the loading indicator, so a banner reply can arrive after the indicator
     * is already dismissed.
     */
    public final void loadTripActive() {
        // Id 3 routes the response to the banner branch of onResult.
        UrlRequest activeRequest = new UrlRequest(3, "api/activity/trip_active");
        ApiClient.getInstance().send(activeRequest, getContext(), this);
    }

    /**
     * Sends client_id even when it is empty. A reply whose code is not 200 then shows the no-order
     * view.
     */
    public final void loadLatestOrder() {
        progressHud.showWithStatus("加载中");
        String cliendId = UserPrefs.getInstance().getClientId(getContext());
        JsonParams orderRequest = new JsonParams(2, "api/order/latest_order");
        orderRequest.putString("client_id", cliendId);
        ApiClient.getInstance().sendJson(orderRequest, getContext(), this);
    }

    /**
     * Needs info.orderStatus and info.serviceType to be non-null, or it throws. The caller swallows any
     * exception so that updateButtons still runs after a partial update.
     */
    public final void updateOrderProgress() {

        // The arrays line up by step, so index i refers to the same step across labels, times,
        // icons and source timestamps.
        TextView[] tv_states = new TextView[]{tv_order_state_1, tv_order_state_2, tv_order_state_3, tv_order_state_4};
        TextView[] tv_times = new TextView[]{tv_order_time_state_1, tv_order_time_state_2, tv_order_time_state_3, tv_order_time_state_4};
        ImageView[] iv_imgs = new ImageView[]{iv_order_img_state_1, iv_order_img_state_2, iv_order_img_state_3, iv_order_img_state_4};
        // Steps 2 and 3 both show actualPickTime. Only the current step ever displays a time.
        String[] state_times = new String[]{info.createTime, info.actualParkTime, info.actualPickTime, info.actualPickTime};
        // Each step is compared with the current step index. Example: orderStatus "park" gives
        // index 1, so step 0 is drawn as past, step 1 as current with its actualParkTime, and
        // steps 2 and 3 as normal.
        for (int i = 0; i < 4; i++) {
            if (stateIndexOf(info.orderStatus) == i) {
                iv_imgs[i].setImageResource(R.drawable.order_step_current);
                tv_states[i].setTextColor(getContext().getResources().getColor(R.color.primary_text));
                tv_states[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                try {
                    // A time that fails to parse is logged, and the step shows blank spaces
                    // instead of a date.
                    Date time = DateUtils.parseDateTime(state_times[i]);
                    tv_times[i].setText(DateUtils.formatDate(time, "MM-dd HH:mm"));
                } catch (Exception e) {
                    e.printStackTrace();
                    tv_times[i].setText("      ");
                }
            } else if (stateIndexOf(info.orderStatus) > i) {
                iv_imgs[i].setImageResource(R.drawable.order_step_past);
                tv_states[i].setTextColor(getContext().getResources().getColor(R.color.primary_blue_dark));
                tv_states[i].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tv_times[i].setText("      ");
            } else {
                // Later steps only get the normal icon and blank time. Their text colour and
                // typeface are not reset here, so these keep whatever was set on them earlier.
                iv_imgs[i].setImageResource(R.drawable.order_step_normal);
                tv_times[i].setText("      ");
            }
        }
        // Only the labels of the middle two steps change. park_appoint and park/pick_appoint set
        // the same pair, while the picked-up states switch the third label.
        if (info.orderStatus.equals("park_appoint")) {
            tv_states[1].setText("已停车");
            tv_states[2].setText("待取车");
        }
        if (info.orderStatus.equals("park") || info.orderStatus.equals("pick_appoint")) {
            tv_states[1].setText("已停车");
            tv_states[2].setText("待取车");
        }
        if (info.orderStatus.equals("pick_sure") || info.orderStatus.equals("payment_sure") || info.orderStatus.equals("finish")) {
            tv_states[1].setText("已停车");
            tv_states[2].setText("已取车");
        }

        tvCarNumber.setText(info.carLicenseNo);

        // Step index 0 shows the outgoing meeting point and any later step shows the return one.
        // Example: pick_appoint gives index 1, so the back address is used. serviceType "self"
        // picks the self addresses and anything else the help addresses. An empty address hides
        // viewHHD.
        if (stateIndexOf(info.orderStatus) < 1) {
            tvHuiHeDian.setText("去程汇合点：");
            if (info.serviceType.equals("self")) {
                if (!info.selfGoInflux.address.isEmpty()) {
                    viewHHD.setVisibility(View.VISIBLE);
                    tvHHD.setText(info.selfGoInflux.address);
                } else {
                    viewHHD.setVisibility(View.GONE);
                }
            } else {
                if (!info.helpGoInflux.address.isEmpty()) {
                    tvHHD.setText(info.helpGoInflux.address);
                    viewHHD.setVisibility(View.VISIBLE);
                } else {
                    viewHHD.setVisibility(View.GONE);
                }
            }
        } else {
            tvHuiHeDian.setText("返程汇合点：");
            if (info.serviceType.equals("self")) {
                if (!info.selfBackInflux.address.isEmpty()) {
                    tvHHD.setText(info.selfBackInflux.address);
                    viewHHD.setVisibility(View.VISIBLE);
                } else {
                    viewHHD.setVisibility(View.GONE);
                }
            } else {
                if (!info.helpBackInflux.address.isEmpty()) {
                    tvHHD.setText(info.helpBackInflux.address);
                    viewHHD.setVisibility(View.VISIBLE);
                } else {
                    viewHHD.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * scrollY is clamped to 0..scrollRange, with anything at or under 50 treated as 0. The title
     * shows once the ratio reaches 0.5. With scrollRange 100: scrollY 40 gives 0, so the title is
     * hidden. 60 gives 0.6, so it is shown. 300 clamps to 100, giving 1.0, so it is shown.
     */
    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        float scroll = scrollY;
        if (scrollY > scrollRange) {
            scroll = scrollRange;
        } else if (scrollY <= 50) {// small scroll distances count as no scroll
            scroll = 0;
        }

        if (scroll / scrollRange >= 0.5f)
            viewTitle.setVisibility(View.VISIBLE);
        else
            viewTitle.setVisibility(View.GONE);
    }
}
