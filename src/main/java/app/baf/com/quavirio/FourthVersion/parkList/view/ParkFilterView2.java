/*
 * A sort bar with five tabs: all, price, distance, sales and appraise. Both constructors inflate
 * park_filter2_view, and bindViews makes the view the click handler for all five tabs. onClick
 * first resets colors and arrows, then the branch for the tapped tab highlights it, sets sortKey
 * and sortOrder, and reports them through ParkFilterInterface.onSortChanged. The appraise tab
 * instead calls ParkFilterListener.onAppraiseClick, and resetAppraise restores its look. Three
 * booleans remember each toggle's state, and choosing one tab clears the others.
 */
package app.baf.com.quavirio.FourthVersion.parkList.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import a4.ParkFilterInterface;

import androidx.core.content.ContextCompat;

import z3.ParkFilterListener;

/**
 *  停车场筛选布局
 */

public class ParkFilterView2 extends RelativeLayout implements View.OnClickListener {
    public TextView allTab;
    public TextView priceText;
    public TextView distanceText;
    public TextView salesText;
    public TextView appraiseText;
    public ImageView priceArrow;
    public ImageView distanceArrow;
    public ImageView selectArrow;
    public LinearLayout priceLayout;
    public LinearLayout distanceLayout;
    public LinearLayout salesLayout;
    public LinearLayout appraiseLayout;

    /**
     * The defaults match the all tab, so they are what is reported before any other tab is chosen.
     */
    public String sortKey = "synthesize";
    public String sortOrder = "desc";

    // 升序、降序标记
    public boolean priceSorted;
    public boolean distanceSorted;
    public boolean salesSorted;

    // 回调
    public ParkFilterInterface filterListener;
    public ParkFilterListener appraiseListener;

    public ParkFilterView2(Context context) {
        super(context);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.park_filter2_view, this, true);

        bindViews();
    }

    public ParkFilterView2(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.park_filter2_view, this, true);

        bindViews();
    }

    /*
     * 评价--恢复
     * */

    public final void resetAppraise() {
        // onClick resets the appraise text color but never selectArrow, so this method is the only
        // place the appraise arrow returns to the down image.
        selectArrow.setImageResource(R.drawable.img_parking_down);
        appraiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_101010));
    }

    public final void bindViews() {
        allTab = findViewById(R.id.tvAll);
        priceText = findViewById(R.id.tvPrice);
        distanceText = findViewById(R.id.tvDistance);
        salesText = findViewById(R.id.tvSale);
        appraiseText = findViewById(R.id.tvAppraise);
        priceArrow = findViewById(R.id.ivPrice);
        distanceArrow = findViewById(R.id.ivDistance);
        priceLayout = findViewById(R.id.viewPrice);
        distanceLayout = findViewById(R.id.viewDistance);
        salesLayout = findViewById(R.id.viewSale);
        appraiseLayout = findViewById(R.id.viewAppraise);
        selectArrow = findViewById(R.id.imgSelect);

        allTab.setOnClickListener(this);

        priceLayout.setOnClickListener(this);
        distanceLayout.setOnClickListener(this);
        salesLayout.setOnClickListener(this);
        appraiseLayout.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // 恢复箭头
        priceArrow.setImageResource(R.drawable.img_parking_down);
        distanceArrow.setImageResource(R.drawable.img_parking_down);

        // 恢复选项颜色
        allTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_101010));
        priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_101010));
        distanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_101010));
        salesText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_101010));
        appraiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_101010));

        priceArrow.setImageResource(R.drawable.img_parking_down);
        distanceArrow.setImageResource(R.drawable.img_parking_down);

        if (view.getId() == allTab.getId()) { // 综合
            allTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));

            sortKey = "synthesize";
            sortOrder = "desc";

            // Both listener calls are null-guarded, so taps before a listener is set only change
            // the view state.
            if (filterListener != null) {
                filterListener.onSortChanged(sortKey, sortOrder);
            }

            priceSorted = false;
            distanceSorted = false;
            salesSorted = false;
        }

        // Price cycles on each tap: the first tap gives asc, the second desc, the third asc again;
        // choosing another tab clears the flag, so price starts at asc next time.
        if (view.getId() == priceLayout.getId()) { // 价格
            priceSorted = !priceSorted;

            sortKey = "average_price";

            if (priceSorted) { // 升序
                sortOrder = "asc";

                priceArrow.setImageResource(R.drawable.img_parking_up_blue);
                priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));

            } else { // 降序
                sortOrder = "desc";

                priceArrow.setImageResource(R.drawable.img_parking_down_blue);
                priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));
            }

            if (filterListener != null) {
                filterListener.onSortChanged(sortKey, sortOrder);
            }

            distanceSorted = false;
            salesSorted = false;

        }

        // Works like price, but sortKey is set after the branch and the listener gets the literal
        // "distance", which equals sortKey.
        if (view.getId() == distanceLayout.getId()) { // 距离
            distanceSorted = !distanceSorted;
            if (distanceSorted) { // 升序
                distanceArrow.setImageResource(R.drawable.img_parking_up_blue);
                distanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));

                sortOrder = "asc";
            } else { // 降序
                sortOrder = "desc";

                distanceArrow.setImageResource(R.drawable.img_parking_down_blue);
                distanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));
            }
            sortKey = "distance";

            if (filterListener != null) {
                filterListener.onSortChanged("distance", sortOrder);
            }

            priceSorted = false;
            salesSorted = false;
        }

        // Sales has no ascending state: the first tap sorts map_sales desc, and the second goes
        // back to synthesize desc and highlights the all tab.
        if (view.getId() == salesLayout.getId()) { // 销量
            salesSorted = !salesSorted;

            if (salesSorted) { // 降序
                sortOrder = "desc";
                sortKey = "map_sales";

                salesText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));

                priceSorted = false;
                distanceSorted = false;
            } else { // 恢复综合
                sortKey = "synthesize";
                sortOrder = "desc";

                salesText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_101010));
                // 恢复综合排序
                allTab.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));

                priceSorted = false;
                distanceSorted = false;
                salesSorted = false;
            }

            if (filterListener != null) {
                filterListener.onSortChanged(sortKey, sortOrder);
            }

        }

        // Appraise does not touch sortKey or sortOrder and does not call filterListener, so the
        // current sort stays in effect while its tab's highlight has been reset above.
        if (view.getId() == appraiseLayout.getId()) { // 评价
            priceSorted = false;
            distanceSorted = false;
            salesSorted = false;

            appraiseText.setTextColor(Color.parseColor("#4180E9"));
            selectArrow.setImageResource(R.drawable.img_parking_up_blue);

            if (appraiseListener != null) {
                appraiseListener.onAppraiseClick();
            }
        }

    }


    /**
     * Holds a single sort listener; each call replaces the previous one, and null is allowed.
     */
    public void setParkFilterInterface(ParkFilterInterface listener) {
        this.filterListener = listener;
    }

    /**
     * Holds a single appraise listener, replaced on each call.
     */
    public void setParkFilterInterface1(ParkFilterListener listener) {
        this.appraiseListener = listener;
    }
}
