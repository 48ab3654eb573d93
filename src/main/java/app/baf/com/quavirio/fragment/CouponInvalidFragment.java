/*
 * Lists the coupons that cannot be used for an order. initView reads the same four arguments as
 * the valid-coupon screen and issues a CouponRequest with this fragment as the handler. onResponse
 * parses the reply into a CouponResponse, and on code 200 showList binds its invalid list to the
 * ListView through a CouponInvalidAdapter.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.baf.com.quavirio.ModelHandler;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.adapter.CouponInvalidAdapter;
import app.baf.com.quavirio.api.CouponRequest;
import app.baf.com.quavirio.base.BaseFragment;
import app.quavirio.bean.CouponResponse;

import org.json.JSONObject;

public class CouponInvalidFragment extends BaseFragment implements ModelHandler {

    private String orderId;

    private String clientId;

    private String token;

    private String version;

    private ListView listView;

    private CouponRequest loader;

    private void showList(CouponResponse couponResponse) {
        // Takes the invalid list from the same response shape that the valid-coupon fragment reads
        // its valid list from.
        listView.setAdapter(new CouponInvalidAdapter(getContext(), couponResponse.getData().getInvalidList()));
    }

    private void initView(View view) {
        // Requires "orderID", "clientID", "token" and "version" in the arguments, and these keys
        // are case-sensitive.
        orderId = getArguments().getString("orderID");
        clientId = getArguments().getString("clientID");
        token = getArguments().getString("token");
        version = getArguments().getString("version");

        loader = new CouponRequest(getActivity());
        loader.request(orderId, clientId, token, version, this);

        // The list is looked up after the request is issued, so showList relies on the reply
        // arriving after initView returns.
        listView = view.findViewById(R.id.lv_list);
    }

    @Override
    public void onResponse(int flag, JSONObject jsonObject) {
        // Flags other than 1 are ignored. Codes 1 and 2 both show the same toast, and other codes
        // except 200 change nothing.
        if (flag == 1) {
            CouponResponse couponResponse = new CouponResponse();
            couponResponse.parseJson(jsonObject);
            if (couponResponse.getCode() == 200) {
                showList(couponResponse);
            } else if (couponResponse.getCode() == 1) {
                showToast("缺少参数");
            } else if (couponResponse.getCode() == 2) {
                showToast("缺少参数");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_invalid, container, false);
        initView(view);
        return view;
    }
}
