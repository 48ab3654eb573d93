/*
 * Opens the tapped car photo from the images list full screen.
 */
package app.baf.com.quavirio.thirdVersion.orderInfo.view;

import android.content.Intent;

import app.baf.com.quavirio.control.SpaceImageDetailActivity;
import app.baf.com.quavirio.thirdVersion.orderInfo.adapter.OrderItemAdapter;

import java.util.List;

/**
 * Shows a tapped photo of the car in full.
 */
public class ItemClickListener implements OrderItemAdapter.OnItemClickListener {

    public OrderInfoActivity activity;
    /**
     * This is a raw List, so each entry must be a String holding the complete image address.
     * Nothing is put in front of it here, unlike the meeting-point pictures.
     */
    public List images;

    public ItemClickListener(OrderInfoActivity activity, List images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes images directly, with no range check.
        activity.startActivity(new Intent(activity, SpaceImageDetailActivity.class)
                .putExtra("image", (String) images.get(position)));
    }
}
