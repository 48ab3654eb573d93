/*
 * Shows the full list of travel offers by hosting an ActivityFragment in trip_list_content, below
 * a title bar whose back button calls goBack.
 */
package app.baf.com.quavirio.thirdVersion.trip;

import android.os.Bundle;
import android.view.View;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.thirdVersion.activity.view.ActivityFragment;
import app.baf.com.quavirio.weiget.TitleBar;

/**
 * All the travel offers of the trips tab, which shows only the first two.
 */
public class TripListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip_list);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("出行精选");
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // The fragment is added only on a fresh start. After recreation, the fragment manager
        // restores the one already there, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.trip_list_content, new ActivityFragment())
                    .commit();
        }
    }
}
