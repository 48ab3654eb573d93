/*
 * Shows the coupons that are valid for an order and passes the user's pick on to a listener
 * supplied by the host. When the view is created, initView reads the order, client, token and
 * version arguments and issues a CouponRequest with this fragment as the handler. onResponse
 * parses the reply into a CouponResponse, and on code 200 showCoupons binds its valid list to the
 * ListView through a CouponAdapter. The adapter calls back onCouponSelected, which relays the id,
 * amount and activity ID to the listener registered through setSelectListener, so that setter must
 * be called before a coupon is tapped.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.CouponAdapter;
import app.baf.com.quavirio.api.CouponRequest;
import app.baf.com.quavirio.base.BaseFragment;
import app.quavirio.bean.CouponResponse;

import org.json.JSONObject;

public class CouponFragment extends BaseFragment implements ModelHandler, CouponAdapter.CouponActionListener {

    private String orderId;

    private String clientId;

    private String token;

    private String version;

    private ListView listView;

    private CouponRequest loader;

    private CouponSelectListener selectListener;

    /**
     * Callback the host implements to receive the chosen coupon's id, amount and activity ID.
     */
    public interface CouponSelectListener {

        void onCouponSelected(String id, String amount, String activityID);
    }

    private void showCoupons(CouponResponse couponResponse) {
        CouponAdapter couponAdapter = new CouponAdapter(getContext(), couponResponse.getData().getValidList());
        couponAdapter.setListener(this);
        listView.setAdapter(couponAdapter);
    }

    private void initView(View view) {
        // Argument keys are case-sensitive. The caller must put "orderID", "clientID", "token" and
        // "version" into the Bundle before the view is created, or getString returns null for any
        // key that is missing.
        orderId = getArguments().getString("orderID");
        clientId = getArguments().getString("clientID");
        token = getArguments().getString("token");
        version = getArguments().getString("version");

        loader = new CouponRequest(getActivity());
        loader.request(orderId, clientId, token, version, this);

        // The list is looked up after the request is issued, so showCoupons depends on the
        // response being delivered after initView has returned.
        listView = view.findViewById(R.id.lv_list);
    }

    public void setSelectListener(CouponSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onCouponSelected(String id, String amount, String activityID) {
        selectListener.onCouponSelected(id, amount, activityID);
    }

    @Override
    public void onResponse(int flag, JSONObject jsonObject) {
        // Replies whose flag is not 1 are ignored. Codes 1 and 2 show the same toast, and any
        // other code except 200 leaves the list unchanged.
        if (flag == 1) {
            CouponResponse couponResponse = new CouponResponse();
            couponResponse.parseJson(jsonObject);
            if (couponResponse.getCode() == 200) {
                showCoupons(couponResponse);
            } else if (couponResponse.getCode() == 1) {
                showToast("缺少参数");
            } else if (couponResponse.getCode() == 2) {
                showToast("缺少参数");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon, container, false);
        initView(view);
        return view;
    }
}
