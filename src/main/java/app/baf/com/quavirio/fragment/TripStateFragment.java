/*
 * Renders one order's progress card from a MainMenuOrderStateBean passed under the "bean"
 * argument. initView fills in the park time, license plate and park name. It then checks one of
 * four RadioButtons according to the index the host BaseActivity maps from the order status, and
 * wires a button that opens OrderInfoActivity for that order. The host must therefore be a
 * BaseActivity, and the bean must be in the arguments before the view is created.
 */
package app.baf.com.quavirio.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.base.BaseFragment;
import app.quavirio.bean.MainMenuOrderStateBean;
import app.baf.com.quavirio.control.OrderInfoActivity;
import app.baf.com.quavirio.weiget.CTextView;

public class TripStateFragment extends BaseFragment {
    private MainMenuOrderStateBean orderState;

    private final int pageSize = 10;

    private void initView(View view) {
        orderState = (MainMenuOrderStateBean) getArguments().getSerializable("bean");
        // The order is final because the click listener below reads its id after initView has
        // returned.
        final MainMenuOrderStateBean.DataBean order = orderState.getData();

        // Keeps only the first 16 characters of the planned park time, so a 19-character value
        // loses its last 3. A value shorter than 16 characters throws
        // StringIndexOutOfBoundsException.
        String parkTime = order.getPlanParkTime().substring(0, 16);

        TextView tvParkTime = view.findViewById(R.id.tv_park_time);
        tvParkTime.setText("预约泊车时间：" + parkTime);

        TextView tvLicense = view.findViewById(R.id.license);
        tvLicense.setText(order.getCarLicenseNo());

        CTextView tvAddr = view.findViewById(R.id.tv_addr);
        tvAddr.setText(order.getParkName());

        String statusCode = order.getOrderStatus();

        RadioButton[] rbChecked = {(RadioButton) view.findViewById(R.id.rb_1),
                (RadioButton) view.findViewById(R.id.rb_2), (RadioButton) view.findViewById(R.id.rb_3),
                (RadioButton) view.findViewById(R.id.rb_4)};

        // Only the step matching the current order status is checked
        for (int i = 0; i < rbChecked.length; i++) {
            // An index outside 0 to 3, such as -1, leaves all four steps unchecked.
            int index = ((BaseActivity) getActivity()).getOrderStateIndex(statusCode);
            if (index == i) {
                rbChecked[i].setChecked(true);
            } else {
                rbChecked[i].setChecked(false);
            }
        }

        Button btnCheck = view.findViewById(R.id.btn_check);
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                // The detail screen receives the order id under "orderID" together with a
                // "toTripList" flag set to true.
                intent.putExtra("orderID", order.getId());
                intent.putExtra("toTripList", true);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_state, container, false);
        initView(view);
        return view;
    }
}
