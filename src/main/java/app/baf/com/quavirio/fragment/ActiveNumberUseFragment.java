/*
 * Shows one line with an activity name and the amount it deducts, both read from the arguments by
 * bindViews.
 */
package app.baf.com.quavirio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseFragment;

public class ActiveNumberUseFragment extends BaseFragment {

    public String money;
    public String activityName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.active_number_use_layout,container,false);
        bindViews(rootView);
        return rootView;
    }

    public final void bindViews(View rootView){
        getArguments().getString("numberCode");
        money = getArguments().getString("money");
        activityName = getArguments().getString("activityName");
        TextView text1 = rootView.findViewById(R.id.active_number_text1);

        // money is a string in hundredths, so "1250" displays as -￥12.5; a missing or non-numeric
        // value makes parseFloat throw.
        text1.setText(activityName + "        " + "-￥" + (Float.parseFloat(money)/100));

    }
}
