/*
 * Draws the sort bar above the park list, with four options for price, distance, sales and score,
 * each a label plus a SortView arrow pair. A tap on an option flips that option's entry in
 * selectedFlag, stores its sort key in selectedName, repaints all options through showSelected and
 * passes the key and new flag to the ParkFilterHandler. Flags are kept per option, so returning to
 * an option continues from its last direction.
 */
package app.baf.com.quavirio.FourthVersion.parkList2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.baf.com.quavirio.R;

import callback.ParkFilterHandler;

import androidx.core.content.ContextCompat;

/**
 * 停车场上面的筛选view
 */
public class ParkFilterView extends RelativeLayout implements View.OnClickListener {
    public LinearLayout distanceView, /*检测距离top的linearlayout*/ priceView, /*检测价格top的linearlayout*/
            appraiseView, /*检测评价top的linearlayout*/ saleView/*检测销量top的linearlayout*/;
    public TextView distanceText, /*显示距离的*/ priceText, /*显示价格的*/  appraiseText,  /*显示评价的*/   saleText/*显示销量的*/;
    public SortView distanceSort,/*距离排序*/ priceSort,/*价格排序*/
            appraiseSort,/*评论排序*/ saleSort/*销售排序*/;
    /*筛选状态 0为价格 1为距离 2为销量 3为评价*/
    public final boolean[] selectedFlag = new boolean[]{false, false, false, false};
    /**
     * Sort key of the last tapped option; stays empty until the first tap.
     */
    public String selectedName = "";
    /**
     * Receives every sort change; it must be set through setParkFilerHandler before any tap, since
     * onClick calls it without a null check.
     */
    public ParkFilterHandler handler;

    /**
     * Copies selectedFlag[0] once, when the view is built, so it holds false and does not follow
     * later taps.
     */
    public boolean goodFlag = selectedFlag[0];

    public ParkFilterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_filter_view, this, true);
        initViews();
    }

    public ParkFilterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_filter_view, this, true);
        initViews();
    }

    /**
     * 修改view的状态
     */
    public void showSelected(String sortName) {
        // Every label is reset to the grey color and every arrow pair to plain first, so only the
        // option named by sortName ends up marked.
        appraiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_505050));
        priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_505050));
        distanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_505050));
        saleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_505050));
        priceSort.setNull();
        distanceSort.setNull();
        appraiseSort.setNull();
        saleSort.setNull();
        // Price and distance labels take the highlight color whenever chosen; the arrow points up
        // for a true flag and down for false.
        if (sortName.equals("average_price")) {
            priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4180e9));
            if (this.selectedFlag[0]) {
                priceSort.setUp(true);
            } else {
                priceSort.setUp(false);
            }
        }
        if (sortName.equals("distance")) {
            distanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4180e9));
            if (this.selectedFlag[1]) {
                distanceSort.setUp(true);
            } else {
                distanceSort.setUp(false);
            }
        }
        // Sales and score differ: their labels take the highlight color only when their flag is
        // true and stay grey when it is false, though the down arrow is still drawn.
        if (sortName.equals("map_sales")) {
            if (this.selectedFlag[2]) {
                saleSort.setUp(true);
                saleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4180e9));
            } else {
                saleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_505050));
                saleSort.setUp(false);
            }
        }
        if (sortName.equals("score")) {
            if (this.selectedFlag[3]) {
                appraiseSort.setUp(true);
                appraiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_4180e9));
            } else {
                appraiseSort.setUp(false);
                appraiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_505050));
            }
        }
    }

    /**
     * Must run after the layout is inflated; it looks up the children by id and makes only the
     * four option containers, not the labels or arrows, deliver taps to onClick.
     */
    public void initViews() {
        this.distanceView = this.findViewById(R.id.viewDistance);
        this.priceView = this.findViewById(R.id.viewPrice);
        this.appraiseView = this.findViewById(R.id.viewAppraise);
        this.saleView = this.findViewById(R.id.viewSale);
        this.distanceText = this.findViewById(R.id.tvDistance);
        this.priceText = this.findViewById(R.id.tvPrice);
        this.appraiseText = this.findViewById(R.id.tvAppraise);
        this.saleText = this.findViewById(R.id.tvSale);
        this.distanceSort = this.findViewById(R.id.ivDistance);
        this.priceSort = this.findViewById(R.id.ivPrice);
        this.appraiseSort = this.findViewById(R.id.ivAppraise);
        this.saleSort = this.findViewById(R.id.ivSale);
        distanceView.setOnClickListener(this);
        priceView.setOnClickListener(this);
        appraiseView.setOnClickListener(this);
        saleView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Example: the first tap on price flips selectedFlag[0] from false to true, draws the up
        // arrow and sends ("average_price", true); a second tap sends ("average_price", false)
        // with the down arrow. Taps on any other view change nothing.
        if (v.getId() == R.id.viewPrice) {
            selectedName = "average_price";
            selectedFlag[0] = !selectedFlag[0];
            showSelected("average_price");
            handler.onSortChanged(selectedName, selectedFlag[0]);
        } else if (v.getId() == R.id.viewDistance) {
            selectedName = "distance";
            selectedFlag[1] = !selectedFlag[1];
            showSelected("distance");
            handler.onSortChanged(selectedName, selectedFlag[1]);
        } else if (v.getId() == R.id.viewSale) {
            selectedName = "map_sales";
            selectedFlag[2] = !selectedFlag[2];
            showSelected("map_sales");
            handler.onSortChanged(selectedName, selectedFlag[2]);
        } else if (v.getId() == R.id.viewAppraise) {
            selectedName = "score";
            selectedFlag[3] = !selectedFlag[3];
            showSelected("score");
            handler.onSortChanged(selectedName, selectedFlag[3]);
        }
    }

    public void setParkFilerHandler(ParkFilterHandler handler) {
        this.handler = handler;
    }
}
