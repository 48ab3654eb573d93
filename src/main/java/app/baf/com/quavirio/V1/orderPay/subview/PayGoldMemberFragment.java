/*
 * Displays a crossed-out original price and the current price for the gold tier. newInstance
 * stores both prices as arguments, onCreate reads them into the fields, and bindPrices puts them
 * into the layout when onCreateView inflates it. Only the original price is prefixed with "¥".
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
 * 付费黄金视图
 */
public class PayGoldMemberFragment extends Fragment {

    /**
     * Each field keeps its 0 default if no arguments were supplied.
     */
    public int oldMoney = 0;
    public int newMoney = 0;

    public PayGoldMemberFragment() {
        // Required empty public constructor
    }

    public static PayGoldMemberFragment newInstance(int oldPrice, int newPrice) {
        PayGoldMemberFragment fragment = new PayGoldMemberFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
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
        View view = inflater.inflate(R.layout.fragment_pay_gold_member, container, false);
        bindPrices(view);
        return view;
    }

    public final void bindPrices(View view) {
        TextView oldView = view.findViewById(R.id.tvOldDiamond);
        // setFlags overwrites all existing paint flags, anti-aliasing included, so it is set again
        // right after.
        oldView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldView.getPaint().setAntiAlias(true);
        // For example, an old price of 68 renders as "¥68" with a line through it.
        oldView.setText("¥" + String.valueOf(oldMoney));

        TextView newView = view.findViewById(R.id.tvDiamondMoney);
        newView.setText(String.valueOf(newMoney));
    }

}
