/*
 * Shows the staff member assigned to one leg of an order and lets the user call them. newInstance
 * stores the type, onCreate reads it, and onViewCreated requests the order detail for the
 * activity's "orderID" extra. onResult then fills in the name and phone from the matching fields,
 * with the fragment acting as its own ApiCallback.
 */
package app.baf.com.quavirio.thirdVersion.parkman;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.baf.com.quavirio.R;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.CommonUtil;

import org.json.JSONObject;

/**
 * One tab of the pick-up staff page: who takes the car on the way out ("1", the park manager) or
 * on the way back ("2", the pick manager) of the order the page was opened for ("orderID").
 */
public class PickUpMainFragment extends Fragment implements ApiCallback {

    public String type;
    /**
     * Starts empty, so a call tap before the reply arrives, or when the reply has no phone, does
     * nothing.
     */
    public String managerPhone = "";
    public TextView nameView;
    public TextView phoneView;

    /**
     * Create the fragment through this method, because onCreate reads "type" from the arguments
     * and fails without them.
     */
    public static PickUpMainFragment newInstance(String type) {
        PickUpMainFragment fragment = new PickUpMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_up_main, container, false);
        nameView = view.findViewById(R.id.tv_pick_man_name);
        phoneView = view.findViewById(R.id.tv_pick_man_phone);
        view.findViewById(R.id.tv_pick_man_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!managerPhone.isEmpty()) {
                    CommonUtil.dialPhone(managerPhone, getContext());
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order id comes from the host activity's intent, so every tab of that activity loads
        // the same order.
        String orderId = getActivity().getIntent().getStringExtra("orderID");
        UrlRequest request = new UrlRequest(1, "api/orderV2/detail");
        request.addParam("order_id", orderId);
        ApiClient.getInstance().send(request, getContext(), this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // A reply that arrives after the view is gone is dropped, because the text views belong to
        // that view.
        if (statusCode != 200 || data.optInt("code") != 200 || getView() == null) {
            return;
        }
        JSONObject order = data.optJSONObject("data");
        // For example, type "1" reads park_manager_name and park_manager_phone; "2" or any other
        // value reads the pick_manager pair.
        String prefix = "1".equals(type) ? "park_manager" : "pick_manager";
        String name = order.optString(prefix + "_name");
        managerPhone = order.optString(prefix + "_phone");
        // optString yields "" for a missing field, so an unassigned staff member shows the
        // placeholder text and an empty phone.
        nameView.setText(name.isEmpty() ? "暂未分配" : name);
        phoneView.setText(managerPhone);
    }
}
