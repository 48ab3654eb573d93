/*
 * Looks up every view of the order detail page once, in the constructor, and keeps them in public
 * fields. The activity and listeners such as ScrollViewHandler read these fields directly. The
 * constructor must run after the activity's layout is set, because findViewById searches the
 * current content view and returns null for any id it can't find there.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.FadingScrollView;

/**
 * The views of the order detail page, looked up once.
 */
public class OrderInfoViews {

    /**
     * These fields are typed as TextView, so a layout entry of another class fails at construction
     * with a ClassCastException, not later at first use.
     */
    public TextView tv_close, tv_call, tvDaoHang, tv_navi, tvBuxingGo, tvBuxingBack, tvHHDInfo;
    /**
     * Three generic action buttons; their labels and click handlers are not fixed here, so
     * whatever sets them decides what each one does.
     */
    public TextView btn0, btn1, btn2;
    public TextView tv_state, tv_order_no, tv_title, tv_park_time, tv_pick_time, tv_park_terminal, tv_pick_terminal, tv_day;
    public TextView tv_money_title, tv_money, tv_car_money, tv_car_money_title, tv_pending_pay;
    public TextView tv_activity_title, tv_activity_money, tv_week_activity_money, tv_week_title, tv_existing;
    public TextView tv_name, tv_tel, tv_license, tv_service_type, tv_number_people, tv_flight_number, tv_customer_remark;
    /**
     * These views are kept as plain View, so only View methods such as visibility or click
     * handling are available without a cast. rl_title_back is the view that ScrollViewHandler
     * makes clickable only while the title bar is visible.
     */
    public View rl_order_info, viewHHD, rl_btn_back, rl_pending_money, part6, rl_fly_back, rl_leave_number, rl_title_back;
    public ImageView ivGoHHD, ivBakHHD, iv_img;
    /**
     * Both are RecyclerViews, so they need a layout manager and an adapter set before they show
     * any items.
     */
    public RecyclerView recyclerView, gv_layout;
    public ListView lv_list_1, lv_list_2;
    /**
     * The FadingScrollView reports the title alpha to its ScrollHandler, which ScrollViewHandler
     * uses to toggle rl_title_back.
     */
    public FadingScrollView scroll_view;

    /**
     * Each findViewById walks the activity's view tree, so doing every lookup here once saves
     * later refreshes from repeating them. A missing id leaves its field null, and it fails only
     * when first used.
     */
    public OrderInfoViews(Activity activity) {
        tv_close = activity.findViewById(R.id.tv_close);
        tv_call = activity.findViewById(R.id.tv_call);
        tvDaoHang = activity.findViewById(R.id.tvDaoHang);
        tv_navi = activity.findViewById(R.id.tv_navi);
        tvBuxingGo = activity.findViewById(R.id.tvBuxingGo);
        tvBuxingBack = activity.findViewById(R.id.tvBuxingBack);
        tvHHDInfo = activity.findViewById(R.id.tvHHDInfo);
        btn0 = activity.findViewById(R.id.btn0);
        btn1 = activity.findViewById(R.id.btn1);
        btn2 = activity.findViewById(R.id.btn2);
        tv_state = activity.findViewById(R.id.tv_state);
        tv_order_no = activity.findViewById(R.id.tv_order_no);
        tv_title = activity.findViewById(R.id.tv_title);
        tv_park_time = activity.findViewById(R.id.tv_park_time);
        tv_pick_time = activity.findViewById(R.id.tv_pick_time);
        tv_park_terminal = activity.findViewById(R.id.tv_park_terminal);
        tv_pick_terminal = activity.findViewById(R.id.tv_pick_terminal);
        tv_day = activity.findViewById(R.id.tv_day);
        tv_money_title = activity.findViewById(R.id.tv_money_title);
        tv_money = activity.findViewById(R.id.tv_money);
        tv_car_money = activity.findViewById(R.id.tv_car_money);
        tv_car_money_title = activity.findViewById(R.id.tv_car_money_title);
        tv_pending_pay = activity.findViewById(R.id.tv_pending_pay);
        tv_activity_title = activity.findViewById(R.id.tv_activity_title);
        tv_activity_money = activity.findViewById(R.id.tv_activity_money);
        tv_week_activity_money = activity.findViewById(R.id.tv_week_activity_money);
        tv_week_title = activity.findViewById(R.id.tv_week_title);
        tv_existing = activity.findViewById(R.id.tv_existing);
        tv_name = activity.findViewById(R.id.tv_name);
        tv_tel = activity.findViewById(R.id.tv_tel);
        tv_license = activity.findViewById(R.id.tv_license);
        tv_service_type = activity.findViewById(R.id.tv_service_type);
        tv_number_people = activity.findViewById(R.id.tv_number_people);
        tv_flight_number = activity.findViewById(R.id.tv_flight_number);
        tv_customer_remark = activity.findViewById(R.id.tv_customer_remark);
        rl_order_info = activity.findViewById(R.id.rl_order_info);
        viewHHD = activity.findViewById(R.id.viewHHD);
        rl_btn_back = activity.findViewById(R.id.rl_btn_back);
        rl_pending_money = activity.findViewById(R.id.rl_pending_money);
        part6 = activity.findViewById(R.id.part6);
        rl_fly_back = activity.findViewById(R.id.rl_fly_back);
        rl_leave_number = activity.findViewById(R.id.rl_leave_number);
        rl_title_back = activity.findViewById(R.id.rl_title_back);
        ivGoHHD = activity.findViewById(R.id.ivGoHHD);
        ivBakHHD = activity.findViewById(R.id.ivBakHHD);
        iv_img = activity.findViewById(R.id.iv_img);
        recyclerView = activity.findViewById(R.id.recyclerView);
        gv_layout = activity.findViewById(R.id.gv_layout);
        lv_list_1 = activity.findViewById(R.id.lv_list_1);
        lv_list_2 = activity.findViewById(R.id.lv_list_2);
        scroll_view = activity.findViewById(R.id.scroll_view);
    }
}
