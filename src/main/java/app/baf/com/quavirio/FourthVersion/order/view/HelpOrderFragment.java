/*
 * Fragment for the valet parking tab of the booking page. It only inflates fragment_help_order.
 * The two string parameters travel in its arguments Bundle.
 */
package app.baf.com.quavirio.FourthVersion.order.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.baf.com.quavirio.R;

/**
 * 预约下单页的“代客泊车”一栏。
 */
public class HelpOrderFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public String param1;
    public String param2;

    /**
     * Use this instead of the constructor. The framework keeps the arguments Bundle when it
     * recreates the fragment, so the values survive recreation, while plain fields would not.
     */
    public static HelpOrderFragment newInstance(String param1, String param2) {
        HelpOrderFragment fragment = new HelpOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as with a bare constructor, both params stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_help_order, container, false);
    }
}
