/*
 * Shows a payment price pair: a struck-through original amount with a "¥" prefix and the current
 * amount as a bare number. The prices go into the argument Bundle in newInstance, are copied into
 * the fields in onCreate, and are written into the inflated views by bindPrices during
 * onCreateView.
 */
package app.baf.com.quavirio.V1.orderPay.subview;

import android.graphics.Paint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * 付费成为价格展示视图
 */
public class PayDiamondFragment extends Fragment {

    /**
     * Both prices default to 0 and stay 0 when the fragment is created without arguments.
     */
    public int oldMoney = 0;
    public int newMoney = 0;

    public PayDiamondFragment() {
        // Required empty public constructor
    }

    public static PayDiamondFragment newInstance(int oldPrice, int newPrice) {
        PayDiamondFragment fragment = new PayDiamondFragment();
        Bundle args = new Bundle();
        args.putInt("oldMoney", oldPrice);
        args.putInt("newMoney", newPrice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.oldMoney = getArguments().getInt("oldMoney");
            this.newMoney = getArguments().getInt("newMoney");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pay_diamond, container, false);
        bindPrices(view);
        return view;
    }

    public final void bindPrices(View view) {
        TextView oldView = view.findViewById(R.id.tvOldDiamond);
        // setFlags replaces every paint flag with strike-through alone, which drops anti-aliasing;
        // the next line turns it back on.
        oldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldView.getPaint().setAntiAlias(true);
        // An old price of 30 shows as "¥30", while the current price below gets no currency sign.
        oldView.setText("¥" + String.valueOf(oldMoney));

        TextView newView = view.findViewById(R.id.tvDiamondMoney);
        newView.setText(String.valueOf(newMoney));
    }

}
