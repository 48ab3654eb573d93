package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.fragment.NotUseCouponListFragment;
import app.util.UserPrefs;

/**
 * The coupon tab of the coupon and annual card screen: the user's usable coupons, as the coupon
 * list shows them, for the logged-in user.
 */
public class CouponFragment extends NotUseCouponListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.getString("clientid") == null) {
            args.putString("clientid", UserPrefs.getInstance().getClientId(getContext()));
            args.putString("token", UserPrefs.getInstance().getToken(getContext()));
            setArguments(args);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
