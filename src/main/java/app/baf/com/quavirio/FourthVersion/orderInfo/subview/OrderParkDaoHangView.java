/*
 * Binds one parking order to a card. The card shows the lot title, the service mode, a notice
 * banner, the lot icon, the park and pick-up time blocks, the contact and car lines, and the
 * action rows. setOrderInfoBean is the entry point: it stores the order, rebuilds the notice text,
 * sets each row's visibility in stages where later status checks override earlier ones, and passes
 * the same order to the two time views. getLogType turns the order's fee items and its shuttle and
 * ferry flags into the transport label for self-service orders. onClick handles the navigation row
 * by reading the stored order's lot details into a map screen launch, while the other rows use
 * listener objects that are given this view.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.HostActionClickListener;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bdnavi.MapViewActivity;
import app.baf.com.quavirio.weiget.MarqueeText;
import app.baf.com.quavirio.weiget.RoundImageView;

import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundRelativeLayout;

import o3.OrderInfoBean;

import text.StringFormatUtil;

import listener.ParkViewClickListener;

import app.config.AppConfig;
import app.util.ImageLoader2;

public class OrderParkDaoHangView extends RoundLinearLayout implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    public TextView titleText;
    public TextView typeText;
    public TextView serviceText;
    public RoundImageView iconImage;
    public OrderTimeView2 parkTimeView;
    public OrderTimeView3 pickTimeView;
    public TextView nameText;
    public TextView carTypeText;
    public MarqueeText jingText;

    public ImageView copyImage;
    public LinearLayout parkClickLayout;
    public RoundRelativeLayout daoHangLayout;
    public RoundRelativeLayout guideLayout;
    public RoundRelativeLayout callLayout;
    public RoundRelativeLayout jingLayout;


    /**
     * Set by setOrderInfoBean. onClick and getLogType both dereference it, so setOrderInfoBean
     * must run before the navigation row is tapped or the label is built.
     */
    public OrderInfoBean orderInfoBean;
    /**
     * Holds the notice text built in setOrderInfoBean. Each call replaces it with a fresh buffer,
     * so text from an earlier order is not carried over.
     */
    public StringBuffer st = new StringBuffer();

    public OrderParkDaoHangView(Context context) {
        super(context);
        // Inflating with attachToRoot true makes this view the parent, so initViews can find the
        // children by id right after.
        LayoutInflater.from(context).inflate(R.layout.order_park_dao_hang_view, this, true);

        initViews();
    }

    public OrderParkDaoHangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_park_dao_hang_view, this, true);

        initViews();
    }

    public final void initViews() {
        titleText = findViewById(R.id.tvTitle);
        daoHangLayout = findViewById(R.id.viewDaoHang);
        typeText = findViewById(R.id.tvType);
        iconImage = findViewById(R.id.ivIcon);
        parkTimeView = findViewById(R.id.viewPark);
        pickTimeView = findViewById(R.id.viewPick);

        nameText = findViewById(R.id.tvName);
        carTypeText = findViewById(R.id.tvCarType);
        jingText = findViewById(R.id.tvJing);

        serviceText = findViewById(R.id.tvService);
        copyImage = findViewById(R.id.tvCopy);
        parkClickLayout = findViewById(R.id.viewParkOnclick);
        guideLayout = findViewById(R.id.viewGuide);

        callLayout = findViewById(R.id.viewCall);
        jingLayout = findViewById(R.id.viewJing);


        // Only the navigation row uses this class's own onClick. The rows below get listener
        // objects that are given this view, with index 0, 1, 2 or code 29 telling them apart.
        daoHangLayout.setOnClickListener(this);

        jingText.setOnClickListener(new ParkViewClickListener(this, 0));
        parkClickLayout.setOnClickListener(new ParkViewClickListener(this, 1));
        guideLayout.setOnClickListener(new ParkViewClickListener(this, 2));
        callLayout.setOnClickListener(new HostActionClickListener(this, 29));

        iconImage.setRound(15);
    }

    public String getLogType() {
        // shuttleFlag 1 marks a free shuttle. ferryFlag is checked only against 1 and 0, so any
        // other value, with no shuttle and not both directions booked, falls through to the empty
        // string at the end.
        boolean freeShuttle = orderInfoBean.shuttleFlag == 1;
        int ferryOnOff = orderInfoBean.ferryFlag;

        String freeStr;
        // freeStr is the fallback label used when the ferry flag is 0. It is "(步行可达)" for an empty
        // arrival note, and otherwise the note in parentheses, so note "X" gives "(X)".
        if (orderInfoBean.arrivalNote.isEmpty()) {
            freeStr = "(步行可达)";
        } else {
            freeStr = StringFormatUtil.appendAndBuild(new StringBuilder("("), orderInfoBean.arrivalNote, ")");
        }

        boolean fuKuan = false;
        boolean qu = false;
        boolean fan = false;

        // Fee code 11 books the dedicated car out, 12 back, 13 both ways
        for (int i = 0; i < orderInfoBean.getSingleItems().size(); i++) {
            if (orderInfoBean.getSingleItems().get(i).getChargeid().equals("11")) {
                qu = true;
            }
            if (orderInfoBean.getSingleItems().get(i).getChargeid().equals("12")) {
                fan = true;
            }
            if (orderInfoBean.getSingleItems().get(i).getChargeid().equals("13")) {
                fuKuan = true;
            }
        }

        // Branch order sets precedence: both directions booked beats every flag, a free shuttle is
        // checked before the ferry flag, and a one-way booking is checked before its flag alone.
        // For example, fee item "11" with shuttleFlag 1 and ferryFlag 1 returns "专车(去)+免费班车(返)",
        // because the shuttle branch comes first.
        if (fuKuan || (qu && fan)) {
            return "专车(去)+专车(返)";
        } else if (qu && freeShuttle) {
            return "专车(去)+免费班车(返)";
        } else if (fan && freeShuttle) {
            return "免费班车(去)+专车(返)";
        } else if (freeShuttle) {
            return "(免费班车)";
        } else if (qu && ferryOnOff == 1) {
            return "专车(去)+免费摆渡车(返)";
        } else if (fan && ferryOnOff == 1) {
            return "免费摆渡车(去)+专车(返)";
        } else if (qu && ferryOnOff == 0) {
            // With only the outward car booked and ferry flag 0, freeStr is joined after the
            // outward label. The next branch joins it before the return label.
            return StringFormatUtil.prefixed("专车(去)+", freeStr);
        } else if (fan && ferryOnOff == 0) {
            return StringFormatUtil.suffixed(freeStr, "+专车(返)");
        } else if (ferryOnOff == 1) {
            return "(免费摆渡车)";
        } else if (ferryOnOff == 0) {
            return freeStr;
        } else {
            return "";
        }
    }

    @Override
    public final void onClick(View view) {
        // Only the navigation row is matched; a tap on any other view routed here does nothing.
        if (view.getId() == daoHangLayout.getId()) {
            Intent mapIntent = new Intent(getContext(), MapViewActivity.class);
            mapIntent.putExtra("map_lat", orderInfoBean.getParkDetail().getLat());
            mapIntent.putExtra("map_lon", orderInfoBean.getParkDetail().getLon());
            mapIntent.putExtra("map_alat", orderInfoBean.getParkDetail().getAmapLat());
            mapIntent.putExtra("map_alon", orderInfoBean.getParkDetail().getAmapLon());
            mapIntent.putExtra("addr", orderInfoBean.getParkDetail().getAddress());
            mapIntent.putExtra("cityName", orderInfoBean.getParkDetail().getCity());
            // An empty photo list sends an empty string, so get(0) is never called on an empty
            // list.
            mapIntent.putExtra("photo", orderInfoBean.getParkDetail().getPhotos().isEmpty() ? "" : orderInfoBean.getParkDetail().getPhotos().get(0));
            mapIntent.putExtra("parkTitle", orderInfoBean.getParkDetail().getTitle());
            mapIntent.putExtra("parkTime", orderInfoBean.getParkDetail().getTime());
            getContext().startActivity(mapIntent);
        }
    }

    public void setOrderInfoBean(OrderInfoBean orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
        this.st = new StringBuffer();
        String notice = orderInfoBean.notice;
        // The entry warning is added only when beijingLimit is "1" and the plate lacks "京", and
        // the order's own notice then follows after a newline. Without the warning, the notice is
        // used on its own.
        if (orderInfoBean.beijingLimit.equals("1") && !orderInfoBean.getParkInfo().getCarLicenseNo().contains("京")) {
            st.append("非京牌车辆进入六环内，请提前办理进京证;");
            if (!notice.isEmpty()) {
                st.append("\n" + notice);
            }
        } else if (!notice.isEmpty()) {
            st.append(notice);
        }
        if (!st.toString().isEmpty()) {
            // Text containing "<" is parsed as HTML so that a notice with markup shows formatted.
            // Any other text is set as plain text.
            if (st.toString().contains("<")) {
                jingText.setText(Html.fromHtml(st.toString()));
            } else {
                jingText.setText(st.toString());
            }
            jingLayout.setVisibility(View.VISIBLE);
        } else {
            jingLayout.setVisibility(View.GONE);
        }
        // Visibility is set in stages: service type first, then a finished order, then cancel,
        // close or hang. Each later check can hide rows that an earlier one showed, so keep this
        // order when adding rules.
        if (orderInfoBean.getParkInfo().getServiceType().equals("help")) {
            daoHangLayout.setVisibility(View.GONE);
        } else {
            daoHangLayout.setVisibility(View.VISIBLE);
        }
        if (orderInfoBean.getParkInfo().getOrderStatus().equals("finish")) {
            jingLayout.setVisibility(View.GONE);
            daoHangLayout.setVisibility(View.GONE);
        }

        if (orderInfoBean.getParkInfo().getOrderState().equals("cancel")
                || orderInfoBean.getParkInfo().getOrderState().equals("close")
                || orderInfoBean.getParkInfo().getOrderState().equals("hang")) {
            jingLayout.setVisibility(View.GONE);
            daoHangLayout.setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
        } else {
            // The guide row needs both a self-service meeting picture URL and a status other than
            // finish.
            if (!orderInfoBean.selfGoInflux.picUrl.isEmpty() && !orderInfoBean.getParkInfo().getOrderStatus().equals("finish")) {
                guideLayout.setVisibility(View.VISIBLE);
            } else {
                guideLayout.setVisibility(View.GONE);
            }
        }
        titleText.setText(orderInfoBean.getParkDetail().getTitle());

        // Only "help" reads as valet and any other type is labelled self-service. The transport
        // label, however, is filled only when the type is exactly "self".
        typeText.setText(orderInfoBean.getParkInfo().getServiceType().equals("help") ? "代客泊车" : "自助泊车");
        if (orderInfoBean.getParkInfo().getServiceType().equals("self")) {
            serviceText.setText(getLogType());
        } else {
            serviceText.setText("");
        }
        try {
            // An exception while starting the icon load is caught here, so the time, contact and
            // car rows below are still bound.
            ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl + orderInfoBean.getParkDetail().getBorderImage(), iconImage);
        } catch (Exception e) {
        }

        // An all-zero planned pick time means no pick-up is booked. In that case the pick-up view stays
        // hidden and is never filled.
        if (orderInfoBean.getParkInfo().getPlanPickTime().equals("0000-00-00 00:00:00")) {
            pickTimeView.setVisibility(View.GONE);
        } else {
            pickTimeView.setVisibility(View.VISIBLE);
            pickTimeView.setOrderInfoBean(orderInfoBean);
        }
        // The park time view is filled on every call, whatever the planned pick time is.
        parkTimeView.setOrderInfoBean(orderInfoBean);
        // Shown as "name | phone | plate".
        nameText.setText(orderInfoBean.getParkInfo().getContactName() + " | " + orderInfoBean.getParkInfo().getContactPhone() + " | " + orderInfoBean.getParkInfo().getCarLicenseNo());
        // The car line appears only when a brand is present, as "brand-type-color". An empty type
        // or colour still leaves its dash.
        if (!orderInfoBean.getParkInfo().getCarBrand().isEmpty()) {
            carTypeText.setVisibility(VISIBLE);
            carTypeText.setText(orderInfoBean.getParkInfo().getCarBrand() + "-" + orderInfoBean.getParkInfo().getCarType() + "-" + orderInfoBean.getParkInfo().getCarColor());
        } else {
            carTypeText.setVisibility(GONE);
        }


        // copyFlag 0 shows the copy icon, and any other value hides it.
        if (orderInfoBean.copyFlag == 0) {
            copyImage.setVisibility(View.VISIBLE);
        } else {
            copyImage.setVisibility(View.GONE);
        }
    }
}
