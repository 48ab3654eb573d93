/*
 * Displays a fixed layout and holds no state, requests or listeners.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;

public class MoreServiceSelectedFragment extends BaseFragment {


    public MoreServiceSelectedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false so the view is not attached here, because the fragment manager adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.fragment_more_card_service_selected, container, false);
    }
}
