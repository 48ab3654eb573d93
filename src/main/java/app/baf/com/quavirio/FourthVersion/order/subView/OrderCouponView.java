/*
 * Shows one order row with the number of coupons the user can use and the coupon status. The
 * caller passes the order's lot type, park id, city and service mode to loadCoupons, which sends a
 * request; onResult then fills the two labels from the reply. The class does no coupon selection
 * of its own.
 */
package app.baf.com.quavirio.FourthVersion.order.subView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;

import app.model2.CouponResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import com.flyco.roundview.RoundTextView;

import org.json.JSONObject;

/**
 * 订单优惠卷选择
 */
public class OrderCouponView extends RelativeLayout implements ApiCallback {

    /**
     * These three fields start empty and are not used by the methods shown here.
     */
    public String parkLotType = "", parkId = "", cityId = "";

    public TextView couponStatusView;
    public RoundTextView couponCountView;
    public RelativeLayout couponRow;

    public OrderCouponView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.order_row_view, this, true);
        bindViews();
    }

    public OrderCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_row_view, this, true);
        bindViews();
    }

    public final void bindViews() {
        couponCountView = (RoundTextView) findViewById(R.id.view_coupon_count_view);
        couponStatusView = (TextView) findViewById(R.id.view_coupon_status_view);
        couponRow = (RelativeLayout) findViewById(R.id.view_coupon_layout);
    }

    //    加载用户可用优惠卷
    public void loadCoupons(String parkLotType, String parkId, String cityId, boolean isHelpType) {
        String userId = UserPrefs.getInstance().getClientId(getContext());
        String url = "api/coupon/get_coupon_list";

        // Request code 41 identifies this reply in onResult.
        UrlRequest request = new UrlRequest(41, url);
        request.addParam("client_id", userId);
        // status is sent as the integer 1 through addIntParam, not as a string.
        request.addIntParam("status", 1);
        // The service mode is sent as "help" for valet and "self" otherwise.
        request.addParam("service_type", isHelpType ? "help" : "self");
        // The lot type is sent in lower case, so "P" goes out as "p"; parkLotType must not be
        // null.
        request.addParam("park_lot_type", parkLotType.toLowerCase());
        request.addParam("park_id", parkId);
        request.addParam("city_id", cityId);

        ApiClient.getInstance().send(request, getContext(), this);
    }

    @Override
    public void onResult(int requestCode, int httpCode, JSONObject response) {
        // A reply with any other HTTP status or request code leaves both labels unchanged.
        if (httpCode == 200) {
            if (requestCode == 41) {
                CouponResponse couponList = new CouponResponse();
                couponList.parseJson(response);

                // With three coupons in the reply, the badge reads "3张可用" and the status reads
                // "未选择"; with none, it reads "0张可用" and "无可用".
                couponCountView.setText(String.valueOf(couponList.getCoupons().size()) + "张可用");
                couponStatusView.setText(couponList.getCoupons().size() == 0 ? "无可用" : "未选择");

            }
        }
    }
}
