/*
 * Looks up the views of the order pay screen once and keeps references to them, so
 * NewOrderPayActivity can fill them without repeated lookups. Every lookup runs in the constructor
 * through the activity's findViewById. The holder must therefore be built after the activity has
 * set its content view, and a view added or replaced later is not picked up. Each result is cast
 * to the type its field declares, and a mismatch fails with ClassCastException at construction. An
 * id that is absent from the current layout leaves its field null.
 */
package app.order.pay.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.newOrder.pay.view.NewOrderPayActivity;
import app.baf.com.quavirio.weiget.OrderButtonCostView;

import com.flyco.roundview.RoundTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class PayViewHolder{

    public TextView titleView;
    public TextView subtitleView;

    public TextView amountView;
    public TextView discountView;

    public RoundTextView couponButton;
    public TextView couponLabelView;
    public ImageView checkIcon;
    public ImageView arrowIcon;

    public TextView timeView;
    public TextView dateView;

    public TextView statusView;
    public TextView priceView;
    public TextView originalPriceView;
    public  TextView detailView;

    public RelativeLayout rowOneLayout;
    public RelativeLayout rowTwoLayout;
    public RelativeLayout rowThreeLayout;

    public TextView nameView;
    public TextView phoneView;
    public TextView infoView;

    public TextView noticeView;
    public TextView footerView;

    public CircleImageView avatarView;
    public RoundTextView payButton;

    public TextView remarkView;
    public OrderButtonCostView costView;

    /**
     * Takes the activity itself rather than a root view, so it binds only to that screen's
     * content. It keeps the views alive for as long as the holder is referenced.
     */
    public PayViewHolder(NewOrderPayActivity activity){

        titleView = (TextView)activity.findViewById(R.id.payTitle_tv);
        subtitleView  = (TextView)activity.findViewById(R.id.paySubTitle_tv);

        amountView = (TextView)activity.findViewById(R.id.pay_price_view);
        discountView = (TextView)activity.findViewById(R.id.cut_price_tv);

        // RoundTextView and CircleImageView come from third-party view libraries. The layout must
        // declare these classes, or subclasses of them, at these ids for the casts to succeed.
        couponButton = (RoundTextView)activity.findViewById(R.id.paycoupon_btn);
        couponLabelView = (TextView)activity.findViewById(R.id.paycoupon_label_tv);
        checkIcon = (ImageView)activity.findViewById(R.id.paycoupon_check_icon);
        arrowIcon = (ImageView)activity.findViewById(R.id.paycoupon_arrow_icon);

        timeView = (TextView)activity.findViewById(R.id.payContent_timeTV);
        dateView = (TextView)activity.findViewById(R.id.payContent_dateTV);

        statusView = (TextView)activity.findViewById(R.id.order_status_tv);
        priceView = (TextView)activity.findViewById(R.id.summery_cost_tv);
        originalPriceView = (TextView)activity.findViewById(R.id.summery_costDiscount_tv);
        detailView = (TextView)activity.findViewById(R.id.rank_info_tv);

        // The three rows are kept as RelativeLayout containers, so a caller can act on a whole row
        // rather than on its children one by one.
        rowOneLayout = (RelativeLayout)activity.findViewById(R.id.payRow01_layout);
        rowTwoLayout = (RelativeLayout)activity.findViewById(R.id.payRow02_layout);
        rowThreeLayout = (RelativeLayout)activity.findViewById(R.id.payRow03_layout);

        nameView = (TextView)activity.findViewById(R.id.service_name_view);
        phoneView = (TextView)activity.findViewById(R.id.service_phone_view);
        infoView = (TextView)activity.findViewById(R.id.itemPayContent_moreInfo);

        noticeView = (TextView)activity.findViewById(R.id.payNoticeTV);
        footerView = (TextView)activity.findViewById(R.id.pay_wash_advice_view);

        avatarView = (CircleImageView)activity.findViewById(R.id.washServiceAvatarIV);
        payButton = (RoundTextView)activity.findViewById(R.id.confirmPayRTV);
        remarkView = (TextView)activity.findViewById(R.id.remark_view);
        // OrderButtonCostView is one of the app's own views, and the same cast rule applies to it.
        costView= (OrderButtonCostView)activity.findViewById(R.id.order_btn_costView);
    }

}
