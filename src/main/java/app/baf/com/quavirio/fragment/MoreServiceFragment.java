/*
 * Shows the fragment_more_service layout with no data loading or listeners. The public no-argument
 * constructor lets the platform recreate the fragment when it restores state.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;

public class MoreServiceFragment extends BaseFragment {


    public MoreServiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more_service, container, false);

        return view;
    }

}
