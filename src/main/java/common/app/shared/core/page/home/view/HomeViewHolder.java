/*
 * Looks up the home tab's views under one root once, at construction, and keeps them in public
 * fields. The fragment and its listeners reach them through fragment.viewHolder, as
 * ParkTimeListener and TerminalPickListener do. The root must already hold the inflated layout
 * when the holder is built. findViewById gives null for an id the root lacks, so such a field
 * stays null and fails only when it is used.
 */
package common.app.shared.core.page.home.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;

import com.youth.banner.Banner;

/**
 * The views of the older home tab, looked up once.
 */
public class HomeViewHolder {

    public NestedScrollView scrollView;
    /**
     * This is the banner widget from com.youth.banner, not HomeData.Banner, which shares the same
     * simple name.
     */
    public Banner banner;
    public RecyclerView listGift, listHotLot;
    public ImageView ivGift, iv_icon, ivBack, ivSlogan, imgCityBack, imgCityBackBlur, ivPhone, ivMsg, iv_icon_close;
    /**
     * The numbers 1 to 4 appear once in this row and once in each of the two state rows below, so
     * changing the count touches all three rows and their lookups.
     */
    public ImageView iv_order_img_state_1, iv_order_img_state_2, iv_order_img_state_3, iv_order_img_state_4;
    public TextView tvParkDay, tvParkWeek, tvDingWei, tvTerminal, tvCity, tvBtn1, tvBtn2, tvTingChe1, tvTingChe2, tvTingChe3;
    public TextView tvOrder, onclickCheckMore, tvCall, tvCarNumber, tvHuiHeDian, tvHHD, tvMy;
    public TextView tv_order_state_1, tv_order_state_2, tv_order_state_3, tv_order_state_4;
    public TextView tv_order_time_state_1, tv_order_time_state_2, tv_order_time_state_3, tv_order_time_state_4;
    /**
     * These are typed View, so only View methods reach them without a cast.
     */
    public View rl_icon, redYuan, viewOrder, viewParkTime, viewPickTime, viewHHD, viewBackTitle;

    public HomeViewHolder(View view) {
        // findViewById takes its type from the field, so a view of another class under one of
        // these ids throws ClassCastException here, at construction.
        scrollView = view.findViewById(R.id.scrollView);
        banner = view.findViewById(R.id.banner);
        listGift = view.findViewById(R.id.listGift);
        listHotLot = view.findViewById(R.id.listHotLot);
        // Some field names differ from their ids: ivGift from iv_gift, ivPhone from iv_phone and
        // onclickCheckMore from on_click_check_more. Renaming an id in the layout means changing
        // the matching line here.
        ivGift = view.findViewById(R.id.iv_gift);
        iv_icon = view.findViewById(R.id.iv_icon);
        ivBack = view.findViewById(R.id.ivBack);
        ivSlogan = view.findViewById(R.id.ivSlogan);
        imgCityBack = view.findViewById(R.id.imgCityBack);
        imgCityBackBlur = view.findViewById(R.id.imgCityBackBlur);
        ivPhone = view.findViewById(R.id.iv_phone);
        ivMsg = view.findViewById(R.id.iv_msg);
        iv_icon_close = view.findViewById(R.id.iv_icon_close);
        iv_order_img_state_1 = view.findViewById(R.id.iv_order_img_state_1);
        iv_order_img_state_2 = view.findViewById(R.id.iv_order_img_state_2);
        iv_order_img_state_3 = view.findViewById(R.id.iv_order_img_state_3);
        iv_order_img_state_4 = view.findViewById(R.id.iv_order_img_state_4);
        tvParkDay = view.findViewById(R.id.tvParkDay);
        tvParkWeek = view.findViewById(R.id.tvParkWeek);
        tvDingWei = view.findViewById(R.id.tvDingWei);
        tvTerminal = view.findViewById(R.id.tvTerminal);
        tvCity = view.findViewById(R.id.tvCity);
        tvBtn1 = view.findViewById(R.id.tvBtn1);
        tvBtn2 = view.findViewById(R.id.tvBtn2);
        tvTingChe1 = view.findViewById(R.id.tvTingChe1);
        tvTingChe2 = view.findViewById(R.id.tvTingChe2);
        tvTingChe3 = view.findViewById(R.id.tvTingChe3);
        tvOrder = view.findViewById(R.id.tvOrder);
        onclickCheckMore = view.findViewById(R.id.on_click_check_more);
        tvCall = view.findViewById(R.id.tv_call);
        tvCarNumber = view.findViewById(R.id.tvCarNumber);
        tvHuiHeDian = view.findViewById(R.id.tvHuiHeDian);
        tvHHD = view.findViewById(R.id.tvHHD);
        tvMy = view.findViewById(R.id.tvMy);
        tv_order_state_1 = view.findViewById(R.id.tv_order_state_1);
        tv_order_state_2 = view.findViewById(R.id.tv_order_state_2);
        tv_order_state_3 = view.findViewById(R.id.tv_order_state_3);
        tv_order_state_4 = view.findViewById(R.id.tv_order_state_4);
        tv_order_time_state_1 = view.findViewById(R.id.tv_order_time_state_1);
        tv_order_time_state_2 = view.findViewById(R.id.tv_order_time_state_2);
        tv_order_time_state_3 = view.findViewById(R.id.tv_order_time_state_3);
        tv_order_time_state_4 = view.findViewById(R.id.tv_order_time_state_4);
        rl_icon = view.findViewById(R.id.rl_icon);
        redYuan = view.findViewById(R.id.redYuan);
        viewOrder = view.findViewById(R.id.viewOrder);
        viewParkTime = view.findViewById(R.id.viewParkTime);
        viewPickTime = view.findViewById(R.id.viewPickTime);
        viewHHD = view.findViewById(R.id.viewHHD);
        viewBackTitle = view.findViewById(R.id.viewBackTitle);
    }
}
