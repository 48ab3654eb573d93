/*
 * Shows the empty_space_layout placeholder and nothing else; the layout is inflated without being
 * attached to the container.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;

public class EmptyTripFragment extends BaseFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.empty_space_layout,container,false);
    }
}
