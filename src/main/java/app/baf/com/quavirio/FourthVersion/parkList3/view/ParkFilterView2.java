/*
 * A sort bar for a park list. It inflates park_sort_filter_view, binds its labels, arrow views and
 * tap areas, and sends taps on the all label and on the price, distance and sale areas to onClick.
 * Each tap first puts every label back to the default color and both arrows to neutral. It then
 * highlights the tapped option, updates sortField and sortOrder, and passes that pair to
 * onSortChanged if a ParkFilterInterface has been set. Price and distance flip direction on
 * repeated taps, and choosing any other option clears them, so the next tap on either starts from
 * its first direction.
 */
package app.baf.com.quavirio.FourthVersion.parkList3.view;

import a4.ParkFilterInterface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import androidx.core.content.ContextCompat;

/**
 * 停车场列表筛选框类
 */
public class ParkFilterView2 extends RelativeLayout implements View.OnClickListener {

    // 全部
    public TextView allText;

    // 均价
    public LinearLayout priceLayout;
    public TextView priceText;
    /**
     * Arrow pair for the price option; onClick sets its direction with setUp, and resetSelection
     * returns it to neutral with setNull.
     */
    public SortView priceSort;

    // 距离
    public LinearLayout distanceLayout;
    public TextView distanceText;
    public SortView distanceSort;

    // 销量
    public LinearLayout saleLayout;
    public TextView saleText;
    /**
     * Sale toggle state. resetSelection clears it on every click, so it alternates only across
     * consecutive taps on the sale area.
     */
    public boolean saleDescending = false;

    // 评价
    public LinearLayout appraiseLayout;
    public TextView appraiseText;

    // 状态
    public boolean priceAscending;
    /**
     * Direction toggles for price and distance. Each branch of onClick flips its own toggle and
     * clears the other, so a first tap on price gives asc and a first tap on distance gives desc.
     */
    public boolean distanceAscending;

    // 排序字段
    public String sortField = "synthesize";
    /**
     * The sort pair last sent to the listener. Before any tap it holds synthesize with asc, while
     * a tap on the all label sends synthesize with desc.
     */
    public String sortOrder = "asc";

    // 监听器
    public ParkFilterInterface filterInterface;

    /**
     * Both constructors inflate the layout into this view before bindViews, because the
     * findViewById lookups need the inflated children.
     */
    public ParkFilterView2(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_sort_filter_view, this, true);
        this.bindViews();
    }

    public ParkFilterView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_sort_filter_view, this, true);
        this.bindViews();
    }

    /**
     * The listener may stay null; every branch of onClick checks it before calling onSortChanged.
     */
    public void setParkFilterInterface(ParkFilterInterface filterInterface) {
        this.filterInterface = filterInterface;
    }

    /**
     * 重置视图样式
     */
    public final void resetSelection() {
        // Restores the unselected look: sale toggle off, both arrows neutral and all five labels
        // in the default text color. It leaves priceAscending and distanceAscending as they are.
        saleDescending = false;

        priceSort.setNull();
        distanceSort.setNull();
        allText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_blank));
        priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_blank));
        distanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_blank));
        saleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_blank));
        appraiseText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_blank));

    }

    /**
     * 绑定全局变量
     */
    public final void bindViews() {

        // 全部
        this.allText = findViewById(R.id.tvAll);

        // 均价
        this.priceText = findViewById(R.id.tvPrice);
        this.priceSort = findViewById(R.id.ivPrice);
        this.priceLayout = findViewById(R.id.viewPrice);

        // 距离
        this.distanceText = findViewById(R.id.tvDistance);
        this.distanceSort = findViewById(R.id.ivDistance);
        this.distanceLayout = findViewById(R.id.viewDistance);

        // 销量
        this.saleText = findViewById(R.id.tvSale);
        this.saleLayout = findViewById(R.id.viewSale);

        // 评价
        this.appraiseText = findViewById(R.id.tvAppraise);
        this.appraiseLayout = findViewById(R.id.viewAppraise);

        // 绑定点击事件
        this.allText.setOnClickListener(this);
        // Only these four views get the click listener; onClick compares the tapped view's id with
        // each of their ids.
        this.priceLayout.setOnClickListener(this);
        this.distanceLayout.setOnClickListener(this);
        this.saleLayout.setOnClickListener(this);
    }

    public void setFilter() {
    }

    @Override
    public final void onClick(View v) {

        // Every click first clears all highlights and arrows, so only the tapped option ends up
        // blue. resetSelection also sets saleDescending back to false, so the sale branch uses
        // the value saved before it.
        boolean wasSaleDescending = this.saleDescending;
        this.resetSelection();
        this.distanceSort.setNull();
        this.priceSort.setNull();

        // 默认
        if (v.getId() == this.allText.getId()) {
            this.allText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));
            this.sortField = "synthesize";
            // The all option sorts by synthesize descending and clears both toggles, so the next
            // price tap starts at asc and the next distance tap at desc.
            this.sortOrder = "desc";

            if (this.filterInterface != null) {
                this.filterInterface.onSortChanged(sortField, sortOrder);
            }
            this.priceAscending = false;
            this.distanceAscending = false;
        }

        // 均价
        if (v.getId() == this.priceLayout.getId()) {
            this.priceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));
            this.sortField = "average_price";
            // Example: priceAscending goes from false to true, which gives asc and a blue up
            // arrow; a second tap in a row gives desc and a blue down arrow.
            this.priceAscending = !this.priceAscending;
            if (this.priceAscending) {
                this.sortOrder = "asc";
                this.priceSort.setUp(true);
            } else {
                this.sortOrder = "desc";
                this.priceSort.setUp(false);
            }

            if (this.filterInterface != null) {
                this.filterInterface.onSortChanged(sortField, sortOrder);
            }

            // Clearing the distance toggle makes the next distance tap start from desc again.
            this.distanceAscending = false;
        }

        // 距离
        if (v.getId() == this.distanceLayout.getId()) {
            this.distanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));
            // Distance maps its toggle the other way from price: true gives desc with the down
            // arrow, and false gives asc with the up arrow. The field sent is score.
            this.distanceAscending = !this.distanceAscending;
            if (this.distanceAscending) {
                this.sortOrder = "desc";
                this.distanceSort.setUp(false);
            } else {
                this.distanceSort.setUp(true);
                this.sortOrder = "asc";
            }
            this.sortField = "score";

            if (this.filterInterface != null) {
                this.filterInterface.onSortChanged(sortField, sortOrder);
            }

            this.priceAscending = false;
        }

        // 销量
        if (v.getId() == this.saleLayout.getId()) {

            // Uses the value saved before resetSelection. A first tap gives desc and a blue label;
            // a second tap in a row gives asc and leaves the label in the default color.
            this.saleDescending = !wasSaleDescending;

            if (this.saleDescending) {
                this.sortOrder = "desc";
                this.saleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_blue_2));

            } else {
                this.sortOrder = "asc";
                this.saleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_text_blank));

            }

            this.sortField = "map_sales";

            if (this.filterInterface != null) {
                // This literal is the same value as the sortField set just above.
                this.filterInterface.onSortChanged("map_sales", sortOrder);
            }

            this.priceAscending = false;
            this.distanceAscending = false;
        }
    }

}
