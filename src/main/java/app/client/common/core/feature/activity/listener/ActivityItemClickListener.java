/*
 * Handles taps on the activity list by reading the Activity at the tapped position and starting
 * PromotionActivity. The activity's url goes in the "address" extra and its title in the "title"
 * extra. It relies on the adapter's getItem returning ActivityData.Activity; any other item type
 * would fail the cast.
 */
package app.client.common.core.feature.activity.listener;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import app.baf.com.quavirio.control.PromotionActivity;
import app.client.common.core.feature.activity.model.ActivityData;

/**
 * Opens the tapped activity's page.
 */
public class ActivityItemClickListener implements AdapterView.OnItemClickListener {

    public Fragment fragment;

    public ActivityItemClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityData.Activity activity = (ActivityData.Activity) parent.getItemAtPosition(position);
        Intent intent = new Intent(fragment.getContext(), PromotionActivity.class);
        intent.putExtra("address", activity.url);
        intent.putExtra("title", activity.title);
        // The activity is started through the fragment, so it uses the fragment's host.
        fragment.startActivity(intent);
    }
}
