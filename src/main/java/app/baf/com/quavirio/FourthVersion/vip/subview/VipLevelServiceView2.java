/*
 * Shows the privilege grids for a membership level chosen by a string code, inside a view inflated
 * from vip_level_service_view2. Both constructors inflate the layout and then call initViews,
 * which binds the child views, gives both RecyclerViews four-column grids and hooks the level
 * description text to onClick. setCoupon is the entry point: for "1", "2" or "3" it sets the two
 * badges and the two heading texts. It then calls one of three builders, which each create fresh
 * PrivilegeItem lists, wrap every list in a new OrderListAdapter and attach a click listener to
 * that adapter.
 */
package app.baf.com.quavirio.FourthVersion.vip.subview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.WebViewActivity;

import adapter.OrderListAdapter;


import java.util.ArrayList;

import model.PrivilegeItem;

import listener.VipItemClickListener;
import listener.VipItemSelectListener;

import app.config.AppConfig;

/**
 * The view implements OnClickListener itself, so initViews can pass this to levelDescView.
 */
public class VipLevelServiceView2 extends RelativeLayout implements View.OnClickListener {

    /**
     * This is the upper grid. setCoupon("3") hides it, while codes "1" and "2" make it visible
     * again, so a reused view shows it only when the last known code was "1" or "2".
     */
    public RecyclerView normalList;
    /**
     * This is the lower grid. It is never hidden here, and it gets a new adapter on every
     * setCoupon call with a known code.
     */
    public RecyclerView diamondList;

    /**
     * These are the level badges; setCoupon changes only their visibility and images. Code "2"
     * draws the zhuanx_zuans image in goldIcon and hides diamondIcon.
     */
    public ImageView goldIcon;
    public ImageView diamondIcon;

    /**
     * setCoupon sets this heading pair. levelDescView is the only child given a click listener.
     */
    public TextView title1View;
    public TextView title2View;
    public TextView levelDescView;

    public VipLevelServiceView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.vip_level_service_view2, this, true);
        initViews();
    }

    public VipLevelServiceView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.vip_level_service_view2, this, true);
        initViews();
    }


    /**
     * The code is compared with equals on exact strings. A null code throws NullPointerException,
     * and any other value, such as "01" or " 1", changes nothing and leaves the earlier badges,
     * titles and adapters in place. Each known branch sets every visibility it relies on, so
     * switching from "3" back to "1" shows both badges again. Call this only after initViews,
     * which both constructors already do.
     */
    public void setCoupon(String mCouponType) {
        if (mCouponType.equals("1")) {
            goldIcon.setVisibility(VISIBLE);
            diamondIcon.setVisibility(VISIBLE);
            diamondIcon.setImageResource(R.drawable.zhuanx_zuans);
            goldIcon.setImageResource(R.drawable.zhuanx_jinp);
            title1View.setText("会员权益");
            title2View.setText(" / 升级会员 • 解锁权益");
            getVip1Lists();
        } else if (mCouponType.equals("2")) {
            goldIcon.setVisibility(VISIBLE);
            diamondIcon.setVisibility(GONE);
            goldIcon.setImageResource(R.drawable.zhuanx_zuans);
            title1View.setText("金牌会员");
            title2View.setText(" / 停车92折不限次");
            getVip2Lists();
        } else if (mCouponType.equals("3")) {
            goldIcon.setVisibility(GONE);
            diamondIcon.setVisibility(GONE);
            title1View.setText("钻石会员");
            title2View.setText(" / 随到随停 • 保障车位");
            getVip3Lists();
        }
    }

    /**
     * Builds the screen for code "1": the upper grid gets eight locked items and the lower grid
     * gets four locked items. With four columns, the upper grid fills two rows and the lower grid
     * fills one. Every call allocates new lists and adapters and drops those from the previous
     * call.
     */
    private void getVip1Lists() {
        ArrayList<PrivilegeItem> normalLists = new ArrayList<>();
        ArrayList<PrivilegeItem> diamondLists = new ArrayList<>();

        final PrivilegeItem privilegeItem1 = new PrivilegeItem();
        privilegeItem1.iconRes = R.drawable.huiy_zhek882;
        privilegeItem1.title = "停车服务88折";
        privilegeItem1.locked = true;
        final PrivilegeItem privilegeItem2 = new PrivilegeItem();
        privilegeItem2.iconRes = R.drawable.huiy_yans1202;
        privilegeItem2.title = "3小时延时";
        privilegeItem2.locked = true;
        final PrivilegeItem privilegeItem3 = new PrivilegeItem();
        privilegeItem3.iconRes = R.drawable.huiy_zib_quan8;
        privilegeItem3.title = "8元自泊券";
        privilegeItem3.locked = true;
        final PrivilegeItem privilegeItem4 = new PrivilegeItem();
        privilegeItem4.iconRes = R.drawable.huiy_baib_quan8;
        privilegeItem4.title = "8元代泊券";
        privilegeItem4.locked = true;
        final PrivilegeItem privilegeItem5 = new PrivilegeItem();
        privilegeItem5.iconRes = R.drawable.huiy_zhuanc;
        privilegeItem5.title = "专车体验券";
        privilegeItem5.locked = true;
        final PrivilegeItem privilegeItem6 = new PrivilegeItem();
        privilegeItem6.iconRes = R.drawable.huiy_gaof2;
        privilegeItem6.title = "高峰期预约";
        privilegeItem6.locked = true;
        final PrivilegeItem privilegeItem7 = new PrivilegeItem();
        privilegeItem7.iconRes = R.drawable.huiy_chew2;
        privilegeItem7.title = "专属车位";
        privilegeItem7.locked = true;
        final PrivilegeItem privilegeItem8 = new PrivilegeItem();
        privilegeItem8.iconRes = R.drawable.huiy_zhuans2;
        privilegeItem8.title = "专属活动";
        privilegeItem8.locked = true;

        normalLists.clear();
        // The add order is the display order: left to right, then down the four-column grid. Item
        // 5 therefore starts the second row.
        normalLists.add(privilegeItem1);
        normalLists.add(privilegeItem2);
        normalLists.add(privilegeItem3);
        normalLists.add(privilegeItem4);
        normalLists.add(privilegeItem5);
        normalLists.add(privilegeItem6);
        normalLists.add(privilegeItem7);
        normalLists.add(privilegeItem8);

        final PrivilegeItem diamond1 = new PrivilegeItem();
        diamond1.iconRes = R.drawable.huiy_yans602;
        diamond1.title = "停车服务92折";
        diamond1.locked = true;
        final PrivilegeItem diamond2 = new PrivilegeItem();
        diamond2.iconRes = R.drawable.huiy_zhek922;
        diamond2.title = "2小时延时";
        diamond2.locked = true;
        final PrivilegeItem diamond3 = new PrivilegeItem();
        diamond3.iconRes = R.drawable.huiy_zib_quan5;
        diamond3.title = "5元自泊券";
        diamond3.locked = true;
        final PrivilegeItem diamond4 = new PrivilegeItem();
        diamond4.iconRes = R.drawable.huiy_baib_quan5;
        diamond4.title = "5元代泊券";
        diamond4.locked = true;

        diamondLists.clear();
        diamondLists.add(diamond1);
        diamondLists.add(diamond2);
        diamondLists.add(diamond3);
        diamondLists.add(diamond4);

        // Shows the upper grid again in case an earlier setCoupon("3") hid it.
        normalList.setVisibility(VISIBLE);
        OrderListAdapter normalListAdapter = new OrderListAdapter(getContext(), normalLists, 5);
        normalList.setAdapter(normalListAdapter);
        // The upper grid's adapter gets a VipItemClickListener and the lower grid's adapter a
        // VipItemSelectListener, both built with this view and 0.
        normalListAdapter.itemClickListener = new VipItemClickListener(this, 0);

        OrderListAdapter adapter = new OrderListAdapter(getContext(), diamondLists, 5);
        diamondList.setAdapter(adapter);
        adapter.itemClickListener = new VipItemSelectListener(this, 0);
    }

    /**
     * Builds the screen for code "2" by swapping the two item sets used in getVip1Lists. The four
     * items that were locked in the lower grid now sit unlocked in the upper grid (one row), and
     * the eight items move to the lower grid, still locked (two rows).
     */
    private void getVip2Lists() {
        ArrayList<PrivilegeItem> normalLists = new ArrayList<>();

        final PrivilegeItem diamond1 = new PrivilegeItem();
        diamond1.iconRes = R.drawable.huiy_yans602;
        diamond1.title = "停车服务92折";
        diamond1.locked = false;
        final PrivilegeItem diamond2 = new PrivilegeItem();
        diamond2.iconRes = R.drawable.huiy_zhek922;
        diamond2.title = "2小时延时";
        diamond2.locked = false;
        final PrivilegeItem diamond3 = new PrivilegeItem();
        diamond3.iconRes = R.drawable.huiy_zib_quan5;
        diamond3.title = "5元自泊券";
        diamond3.locked = false;
        final PrivilegeItem diamond4 = new PrivilegeItem();
        diamond4.iconRes = R.drawable.huiy_baib_quan5;
        diamond4.title = "5元代泊券";
        diamond4.locked = false;

        normalLists.clear();
        normalLists.add(diamond1);
        normalLists.add(diamond2);
        normalLists.add(diamond3);
        normalLists.add(diamond4);

        ArrayList<PrivilegeItem> diamondLists = new ArrayList<>();
        PrivilegeItem privilegeItem1 = new PrivilegeItem();
        privilegeItem1.iconRes = R.drawable.huiy_zhek882;
        privilegeItem1.title = "停车服务88折";
        privilegeItem1.locked = true;
        PrivilegeItem privilegeItem2 = new PrivilegeItem();
        privilegeItem2.iconRes = R.drawable.huiy_yans1202;
        privilegeItem2.title = "3小时延时";
        privilegeItem2.locked = true;
        PrivilegeItem privilegeItem3 = new PrivilegeItem();
        privilegeItem3.iconRes = R.drawable.huiy_zib_quan8;
        privilegeItem3.title = "8元自泊券";
        privilegeItem3.locked = true;
        PrivilegeItem privilegeItem4 = new PrivilegeItem();
        privilegeItem4.iconRes = R.drawable.huiy_baib_quan8;
        privilegeItem4.title = "8元代泊券";
        privilegeItem4.locked = true;
        final PrivilegeItem privilegeItem5 = new PrivilegeItem();
        privilegeItem5.iconRes = R.drawable.huiy_zhuanc;
        privilegeItem5.title = "专车体验券";
        privilegeItem5.locked = true;
        final PrivilegeItem privilegeItem6 = new PrivilegeItem();
        privilegeItem6.iconRes = R.drawable.huiy_gaof2;
        privilegeItem6.title = "高峰期预约";
        privilegeItem6.locked = true;
        final PrivilegeItem privilegeItem7 = new PrivilegeItem();
        privilegeItem7.iconRes = R.drawable.huiy_chew2;
        privilegeItem7.title = "专属车位";
        privilegeItem7.locked = true;
        final PrivilegeItem privilegeItem8 = new PrivilegeItem();
        privilegeItem8.iconRes = R.drawable.huiy_zhuans2;
        privilegeItem8.title = "专属活动";
        privilegeItem8.locked = true;


        diamondLists.clear();
        diamondLists.add(privilegeItem1);
        diamondLists.add(privilegeItem2);
        diamondLists.add(privilegeItem3);
        diamondLists.add(privilegeItem4);
        diamondLists.add(privilegeItem5);
        diamondLists.add(privilegeItem6);
        diamondLists.add(privilegeItem7);
        diamondLists.add(privilegeItem8);

        // Shows the upper grid again in case an earlier setCoupon("3") hid it.
        normalList.setVisibility(VISIBLE);
        OrderListAdapter normalListAdapter = new OrderListAdapter(getContext(), normalLists, 5);
        normalList.setAdapter(normalListAdapter);
        // The listener classes are the reverse of getVip1Lists: the upper grid uses
        // VipItemSelectListener with 2 and the lower grid uses VipItemClickListener with 1.
        normalListAdapter.itemClickListener = new VipItemSelectListener(this, 2);

        OrderListAdapter diamondListAdapter = new OrderListAdapter(getContext(), diamondLists, 5);
        diamondList.setAdapter(diamondListAdapter);
        diamondListAdapter.itemClickListener = new VipItemClickListener(this, 1);
    }

    /**
     * Builds the screen for code "3": only the eight items, all unlocked, in the lower grid's two
     * rows. The upper grid gets no new adapter.
     */
    private void getVip3Lists() {
        ArrayList<PrivilegeItem> diamondLists = new ArrayList<>();
        PrivilegeItem privilegeItem1 = new PrivilegeItem();
        privilegeItem1.iconRes = R.drawable.huiy_zhek882;
        privilegeItem1.title = "停车服务88折";
        privilegeItem1.locked = false;
        PrivilegeItem privilegeItem2 = new PrivilegeItem();
        privilegeItem2.iconRes = R.drawable.huiy_yans1202;
        privilegeItem2.title = "3小时延时";
        privilegeItem2.locked = false;
        PrivilegeItem privilegeItem3 = new PrivilegeItem();
        privilegeItem3.iconRes = R.drawable.huiy_zib_quan8;
        privilegeItem3.title = "8元自泊券";
        privilegeItem3.locked = false;
        PrivilegeItem privilegeItem4 = new PrivilegeItem();
        privilegeItem4.iconRes = R.drawable.huiy_baib_quan8;
        privilegeItem4.title = "8元代泊券";
        privilegeItem4.locked = false;
        PrivilegeItem privilegeItem5 = new PrivilegeItem();
        privilegeItem5.iconRes = R.drawable.huiy_zhuanc;
        privilegeItem5.title = "专车体验券";
        privilegeItem5.locked = false;
        PrivilegeItem privilegeItem6 = new PrivilegeItem();
        privilegeItem6.iconRes = R.drawable.huiy_gaof2;
        privilegeItem6.title = "高峰期预约";
        privilegeItem6.locked = false;
        PrivilegeItem privilegeItem7 = new PrivilegeItem();
        privilegeItem7.iconRes = R.drawable.huiy_chew2;
        privilegeItem7.title = "专属车位";
        privilegeItem7.locked = false;
        PrivilegeItem privilegeItem8 = new PrivilegeItem();
        privilegeItem8.iconRes = R.drawable.huiy_zhuans2;
        privilegeItem8.title = "专属活动";
        privilegeItem8.locked = false;

        diamondLists.clear();
        diamondLists.add(privilegeItem1);
        diamondLists.add(privilegeItem2);
        diamondLists.add(privilegeItem3);
        diamondLists.add(privilegeItem4);
        diamondLists.add(privilegeItem5);
        diamondLists.add(privilegeItem6);
        diamondLists.add(privilegeItem7);
        diamondLists.add(privilegeItem8);

        // This hides the upper grid without detaching its adapter. An adapter left by an earlier
        // "1" or "2" call stays attached but unseen until a later one of those codes shows the
        // grid again.
        normalList.setVisibility(GONE);
        OrderListAdapter adapter = new OrderListAdapter(getContext(), diamondLists, 5);
        diamondList.setAdapter(adapter);
        adapter.itemClickListener = new VipItemSelectListener(this, 1);
    }

    /**
     * setCoupon and the three builders dereference these fields, so calling them before this
     * method throws NullPointerException. Both grids use four columns, so 8 items take two rows
     * and 4 items take one row.
     */
    public final void initViews() {
        title1View = findViewById(R.id.tvTitle1);
        title2View = findViewById(R.id.tvTitle2);
        goldIcon = findViewById(R.id.ivGold);
        diamondIcon = findViewById(R.id.ivZuanShiZS);
        normalList = findViewById(R.id.listNormal);
        diamondList = findViewById(R.id.listDiamond);
        levelDescView = findViewById(R.id.tvLevelDesc);
        normalList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        diamondList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        levelDescView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Only levelDescView is registered here, but the id check stops any other view that reuses
        // this listener from opening the comparison page.
        if (view.getId() == R.id.tvLevelDesc) {
            // The page opens in WebViewActivity, started from this view's context.
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("title", "权益对比");
            // The caption and AppConfig.AppLinks.appInsUrl go out under the keys "title" and
            // "address". Renaming either key changes what WebViewActivity receives.
            intent.putExtra("address", AppConfig.AppLinks.appInsUrl);
            getContext().startActivity(intent);
        }
    }
}
