/*
 * Lists the client's coupons in status "3" and lets the user bind a new coupon by typing its code.
 * initViews reads the client id, wires the bind button and loads the list. Both requests return
 * through onResult, which tells them apart by request type: 1 for the list and 2 for binding. A
 * successful bind reloads the list, and setListVisible switches between the list and the empty
 * view according to the list result.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;

import app.adapter.StatusAdapter;
import app.model2.CouponResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;

import org.json.JSONObject;

public class CouponOutDataListFragment extends BaseFragment implements ApiCallback{
    public ListView listView;
    public TextView emptyView;

    public String clientId;
    public EditText codeEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.coupon_out_data_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    public final void initViews(View rootView) {
        Bundle b = getArguments();
        clientId = b.getString("clientid");
        b.getString("token");
        emptyView = rootView.findViewById(R.id.coupon_empty_view);
        listView = rootView.findViewById(R.id.coupon_listview);
        codeEdit = rootView.findViewById(R.id.coupon_out_code_edit);
        rootView.findViewById(R.id.bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindCoupon();
            }
        });

        loadCouponList();
    }

    public final void loadCouponList(){
        JsonParams request = new JsonParams(1, "api/coupon/get_coupon_list");
        request.putString("client_id", clientId);
        request.putString("status","3");
        ApiClient.getInstance().executeJson(request, this);
    }

    /**
     * An empty code is refused locally with a toast and nothing is sent; any other input is sent
     * exactly as typed.
     */
    public final void bindCoupon() {
        if(codeEdit.getText().toString().equals("")){
            showToast("请输入电子码");
        }else {
            JsonParams request = new JsonParams(2, "api/coupon/bind_coupon");
            request.putString("client_id", clientId);
            request.putString("coupon_code", codeEdit.getText().toString());
            ApiClient.getInstance().executeJson(request, CouponOutDataListFragment.this);
        }
    }

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    public final void setListVisible(boolean isVisible) {
        if (isVisible) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(int requestType, int responseCode, JSONObject jsonObject) {
        if (responseCode == 200) {
            switch (requestType) {
                case 1:
                    CouponResponse response = new CouponResponse();
                    response.parseJson(jsonObject);
                    if (response.getCode() == 200) {
                        // A null coupon list shows the empty view. A non-null list, even an empty
                        // one, shows the list through a StatusAdapter given the same status "3" as
                        // the request.
                        if (response.getCoupons() != null) {
                            setListVisible(true);
                            StatusAdapter container =
                                    new StatusAdapter(getContext(), response.getCoupons(), "3");
                            listView.setAdapter(container);
                        } else {
                            setListVisible(false);
                        }
                    } else if (response.getCode() == 1 || response.getCode() == 2) {
                        showToast("缺少参数");
                    } else if (response.getCode() == 3) {
                        setListVisible(false);
                    }
                    break;
                case 2:
                    int code = jsonObject.optInt("code");
                    if(code == 200){
                        // Reloads so the newly bound coupon appears in the list.
                        loadCouponList();
                    } else if (code == 1 || code == 2) {
                        showToast("缺少参数");
                    } else{
                        // Codes 3 to 6 each get their own toast; any other failing code gets a
                        // general message that the code is already bound or expired.
                        String desc = "";
                        if(code == 3){
                            desc = "该优惠券无效";
                        }else if(code == 4){
                            desc = "优惠码失效或者已经被使用";
                        }else if(code == 5){
                            desc = "该优惠码已经被绑定";
                        }else if(code == 6){
                            desc = "绑定失败";
                        }else {
                            desc = "您请输入的电子码已绑定或已过期";
                        }
                        showToast(desc);
                    }
            }
        }
    }

}
