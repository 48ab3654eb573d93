/*
 * Shows a single price for the regular paid tier. newInstance puts the price into the arguments,
 * onCreate copies it into oldMoney, and bindPrice writes it to the layout during onCreateView, as
 * a plain number with no currency sign or strike-through.
 */
package app.baf.com.quavirio.V1.orderPay.subview;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;

/**
 * 普通付费视图
 */
public class PayRegularMembersFragment extends Fragment {

    /**
     * Stays 0 when no arguments were set.
     */
    public int oldMoney = 0;

    public PayRegularMembersFragment() {
        // Required empty public constructor
    }

    public static PayRegularMembersFragment newInstance(int oldPrice) {
        PayRegularMembersFragment fragment = new PayRegularMembersFragment();
        Bundle args = new Bundle();
        args.putInt("oldMoney", oldPrice);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.oldMoney = getArguments().getInt("oldMoney");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pay_regular_members, container, false);
        bindPrice(view);
        return view;
    }

    /**
     * The price given to newInstance ends up in the tvDiamondMoney view even though the field is
     * named oldMoney.
     */
    public final void bindPrice(View view) {
        TextView newView = view.findViewById(R.id.tvDiamondMoney);
        newView.setText(String.valueOf(oldMoney));
    }

}
