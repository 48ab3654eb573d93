/*
 * Shows one parking lot's card for an order, with its title, service-type label, lot-type label
 * and border image, plus call and navigate actions. Both constructors inflate the layout into the
 * view itself and then call initViews to bind the children. setOrderInfoBean fills the labels and
 * stores the response. onClick reads that stored response, so a tap before setOrderInfoBean finds
 * orderInfoBean null.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.subview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bdnavi.MapViewActivity;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.config.AppConfig;
import app.order.ui.detail.OrderDetailResponse;
import app.util.CommonUtil;
import app.util.ImageLoader2;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

public class OrderParkDaoHangView extends RoundRelativeLayout implements View.OnClickListener{
    public TextView parkTitleView;
    public TextView parkTypeView;
    public TextView serviceTypeView;
    public RoundImageView photoView;
    public TextView callView;
    public RoundTextView navigateButton;
    /**
     * Set only by setOrderInfoBean and read by both click branches.
     */
    public OrderDetailResponse orderInfoBean;

    public OrderParkDaoHangView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.v3_item_park_daohang,this,true);
        initViews();
    }

    public OrderParkDaoHangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.v3_item_park_daohang,this,true);
        initViews();
    }
    /**
     * Maps a one-letter lot code in either case to a display name, so "t" and "T" give the same
     * name. Any other code gives "", and a null type throws NullPointerException from equals.
     */
    public String getParkTypeName(String type){
        if (type.equals("p") || type.equals("P")){
            return "普通车位";
        }else if (type.equals("t") || type.equals("T")){
            return "经济车位";
        }else if (type.equals("s") || type.equals("S")){
            return "商务车位";
        }else if (type.equals("f") || type.equals("F")){
            return "特价车位";
        }
        return "";
    }
    /**
     * Final, so a subclass cannot override it while the constructors call it. It needs the layout
     * already inflated, because findViewById searches this view's children.
     */
    public final void initViews() {
        parkTitleView = findViewById(R.id.v3_parkTitle);
        navigateButton = findViewById(R.id.btn_navigate);
        parkTypeView = findViewById(R.id.v3_parkType);
        serviceTypeView = findViewById(R.id.v3_serviceType);
        photoView = findViewById(R.id.v3_photo);
        callView = findViewById(R.id.v3_call);

        navigateButton.setOnClickListener(this);
        callView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.v3_call:{
                String phone;
                // A "self" service type dials the lot's phone. Any other value, including "help",
                // dials the help phone.
                if (orderInfoBean.getParkInfo().getServiceType().equals("self"))
                    phone = orderInfoBean.getParkDetail().getPhone();
                else
                    phone = orderInfoBean.getParkDetail().getHelpPhone();
                CommonUtil.dialPhone(phone,getContext());
                break;
            }
            case R.id.btn_navigate:{

                // Both coordinate pairs from the park detail go to MapViewActivity under separate
                // keys: the plain lat/lon and the getAmapLat/getAmapLon pair.
                Intent mapIntent = new Intent(getContext(), MapViewActivity.class);
                mapIntent.putExtra("map_lat", orderInfoBean.getParkDetail().getLat());
                mapIntent.putExtra("map_lon",orderInfoBean.getParkDetail().getLon());
                mapIntent.putExtra("map_alat",orderInfoBean.getParkDetail().getAmapLat());
                mapIntent.putExtra("map_alon",orderInfoBean.getParkDetail().getAmapLon());
                mapIntent.putExtra("addr",orderInfoBean.getParkDetail().getAddress());
                mapIntent.putExtra("cityName",orderInfoBean.getParkDetail().getCity());
                // Only the first photo is sent. An empty photo list sends "" instead of failing on
                // get(0).
                mapIntent.putExtra("photo",orderInfoBean.getParkDetail().getPhotos().size()>=1?orderInfoBean.getParkDetail().getPhotos().get(0):"");
                mapIntent.putExtra("parkTitle",orderInfoBean.getParkDetail().getTitle());
                mapIntent.putExtra("parkTime",orderInfoBean.getParkDetail().getTime());
                getContext().startActivity(mapIntent);
                break;
            }
        }
    }

    public void setOrderInfoBean(OrderDetailResponse info){
        this.orderInfoBean = info;
        parkTitleView.setText(info.getParkDetail().getTitle());

        // Only "help" picks the first label, and every other service type gets the self-parking
        // label.
        serviceTypeView.setText(info.getParkInfo().getServiceType().equals("help")?"代客泊车":"自助泊车");
        // The image path is appended directly to AppConfig.baseUrl, with no "/" inserted between
        // them.
        ImageLoader2.getInstance().loadImage(getContext(), AppConfig.baseUrl+info.getParkDetail().getBorderImage(), photoView);

        // For "help" the lot-type line is a single space. Otherwise it is the mapped name followed
        // by a full-width comma, so an unknown code shows just the comma.
        if (info.getParkInfo().getServiceType().equals("help")){
            parkTypeView.setText(" ");
        }else {
            parkTypeView.setText(getParkTypeName(info.getParkInfo().getParkLotType())+"，");
        }
    }
}
