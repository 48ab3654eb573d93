/*
 * Lists a client's coupons fetched with status 1 and lets the user bind a new coupon code.
 * initViews reads the client id from the arguments, wires the bind button and starts the list
 * request. Both requests go to the shared ApiClient with this fragment as the callback, and
 * onResult tells them apart by the request type number (1 for the list, 2 for a bind). A
 * successful bind logs an analytics event and reloads the list, so the new coupon shows up without
 * leaving the screen.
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

import app.adapter.CouponAdapter2;
import app.model2.CouponResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class NotUseCouponListFragment extends BaseFragment implements ApiCallback {

    /**
     * Set from the arguments in initViews and sent with both requests, so it must be in place
     * before loadCouponList or bindCoupon run.
     */
    public String clientId;
    public TextView tvEmpty;
    public ListView listView;
    public EditText etCouponInput;

    public NotUseCouponListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.act_mycoupon_fragment, container, false);
        initViews(contentView);
        return contentView;
    }


    public final void initViews( View view){
        // The fragment must be created with arguments holding a clientid entry, because
        // getArguments returns null when none were set and the next line then fails.
        Bundle bundle = getArguments();
        clientId = bundle.getString("clientid");
        bundle.getString("token");
        tvEmpty = view.findViewById(R.id.hint);
        listView = view.findViewById(R.id.listview);
        etCouponInput = view.findViewById(R.id.editText1);
        View BindCouponButton = view.findViewById(R.id.bind_btn);

        BindCouponButton.setOnClickListener(v -> {bindCoupon(); });

        // The list is fetched only after the views are found, since onResult writes to tvEmpty and
        // listView.
        loadCouponList();
    }


    public final void loadCouponList(){
        // request type 1: coupon list
        JsonParams params = new JsonParams(1, "api/coupon/get_coupon_list");
        params.putString("client_id", clientId);
        params.putString("status", "1");
        ApiClient.getInstance().executeJson(params, this);
    }


    public final void bindCoupon(){
        // Empty input is rejected locally with a toast and no request is sent, but whitespace-only
        // text still passes.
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
        // Replies with any HTTP status other than 200 are dropped silently for both request types.
        if(httpCode == 200){
            if(requestType == 1){
                CouponResponse response = new CouponResponse();
                response.parseJson(result);
                // The list reply's own code decides the view. A code of 200 with coupons shows the
                // list, and a code of 200 with null coupons or a code of 3 shows the empty hint.
                // Codes 1 and 2 only show a toast and leave the views as they were.
                if(response.getCode() == 200){
                    if(response.getCoupons()!=null) {
                        setListVisible(true);
                        listView.setAdapter(new CouponAdapter2(getContext(), response.getCoupons()));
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
                // optInt yields 0 when the reply has no code field, which falls into the final
                // else branch and shows the generic message.
                int result_code = result.optInt("code");
                if(result_code == 200){
                    HashMap<String, String> map = new HashMap<>();
                    // The analytics map pairs the stored phone with the code still in the input
                    // field, so it must be built before the field is cleared below.
                    map.put("phone", UserPrefs.getInstance().getCtel(getContext()));
                    map.put("code",etCouponInput.getText().toString());
                    MobclickAgent.onEvent(getContext(), "coupon",map);
                    loadCouponList();
                    showToast("兑换成功");
                    etCouponInput.setText("");
                }else if(result_code == 1 || result_code == 2){
                    showToast("缺少参数");
                }else{
                    String message = "您请输入的电子码已绑定或已过期";
                    if(result_code == 3){
                        message = "该优惠券无效";
                    }else if(result_code == 4){
                        message = "优惠码失效或者已经被使用";
                    }else if(result_code == 5){
                        message = "该优惠码已经被绑定";
                    }else if(result_code == 6){
                        message = "绑定失败";
                    }
                    showToast(message);
                }
            }
        }
    }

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
