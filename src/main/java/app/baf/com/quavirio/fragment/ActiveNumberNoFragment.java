/*
 * Shows a fixed layout with no data or interaction; onCreateView only inflates
 * active_number_no_layout without attaching it to the container.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;

public class ActiveNumberNoFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.active_number_no_layout,container,false);
    }
}
