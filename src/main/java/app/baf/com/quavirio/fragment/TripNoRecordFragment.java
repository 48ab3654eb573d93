/*
 * Inflates the fragment_trip_no_record layout and returns it unchanged; no arguments, requests or
 * listeners are involved.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;

public class TripNoRecordFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_no_record, container, false);

        return view;
    }
}
