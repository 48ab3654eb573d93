/*
 * Shows the client's coupons fetched with status 2 and also lets the user bind a code. It follows
 * the same flow as the other coupon list: initViews reads clientid, wires the bind button and
 * loads the list, and onResult routes replies by request type 1 (list) or 2 (bind). Unlike that
 * screen, a successful bind here only reloads the list, with no toast, no analytics event and no
 * clearing of the input.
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

import app.adapter.CouponAdapter3;
import app.model2.CouponResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;

import org.json.JSONObject;

public class UseCouponListFragment extends BaseFragment implements ApiCallback {

    public String clientId;
    public TextView tvEmpty;
    public ListView listView;
    public EditText etCouponInput;

    public UseCouponListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.act_coupon_used, container, false);
        initViews(contentView);
        return contentView;
    }


    public final void initViews( View view){
        Bundle bundle = getArguments();
        // getArguments must hold a clientid entry before the view is created, because without
        // arguments the bundle is null.
        clientId = bundle.getString("clientid");
        bundle.getString("token");
        tvEmpty = view.findViewById(R.id.hint);
        listView = view.findViewById(R.id.listview);
        etCouponInput = view.findViewById(R.id.editText1);
        View BindCouponButton = view.findViewById(R.id.bind_btn);

        BindCouponButton.setOnClickListener(v -> {bindCoupon(); });

        loadCouponList();
    }


    public final void loadCouponList(){
        // request type 1: coupon list
        JsonParams params = new JsonParams(1, "api/coupon/get_coupon_list");
        params.putString("client_id", clientId);
        // Status 2 selects which coupons the server returns here, while the other list fragment
        // sends 1 to the same endpoint.
        params.putString("status", "2");
        ApiClient.getInstance().executeJson(params, this);
    }


    public final void bindCoupon(){
        // Empty input only shows a toast, and no request goes out.
        if(etCouponInput.getText().toString().equals("")){
            showToast("请输入电子码");
        }else{
            // request type 2: bind coupon
            JsonParams params = new JsonParams(2, "api/coupon/bind_coupon");
            params.putString("client_id", clientId);
            params.putString("coupon_code", etCouponInput.getText().toString());
            ApiClient.getInstance().executeJson(params, this);
        }
    }

    @Override
    public void onResult(int requestType, int httpCode, JSONObject result) {
        // Replies with any HTTP status other than 200 are ignored and the views stay unchanged.
        if(httpCode == 200){
            if(requestType == 1){
                CouponResponse response = new CouponResponse();
                response.parseJson(result);
                // A code of 200 with a null coupon list and a code of 3 both switch to the empty
                // hint, while codes 1 and 2 only show a toast.
                if(response.getCode() == 200){
                    if(response.getCoupons()!=null){
                        setListVisible(true);
                        // The adapter also receives the status string "2", which matches the value
                        // sent in the list request.
                        listView.setAdapter(new CouponAdapter3(getContext(), response.getCoupons(), "2"));
                    }else{
                        setListVisible(false);
                    }
                }else if(response.getCode() == 1 || response.getCode() == 2){
                    showToast("缺少参数");
                }else if(response.getCode() == 3){
                    setListVisible(false);
                }
            }
            if(requestType == 2){
                int result_code = result.optInt("code");
                if(result_code == 200){
                    // Reloading sends request type 1 again, so the refreshed list arrives through
                    // this same method.
                    loadCouponList();
                }else if(result_code == 1 || result_code == 2){
                    showToast("缺少参数");
                }else{
                    // This is the default for any code not handled below, including 0 when the
                    // reply lacks a code field.
                    String message = "您请输入的电子码已绑定或已过期";
                    if(result_code == 3){
                        message = "该优惠券无效";
                    }else if(result_code == 4){
                        message = "优惠码失效或者已经被使用";
                    }
                    else if(result_code == 5){
                        message = "该优惠码已经被绑定";
                    }else if(result_code == 6){
                        message = "绑定失败";
                    }
                    showToast(message);
                }
            }
        }
    }

    /**
     * Keeps exactly one of the hint and the list visible.
     */
    public final void setListVisible(boolean hasCoupons) {
        if (hasCoupons) {
            tvEmpty.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            tvEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
