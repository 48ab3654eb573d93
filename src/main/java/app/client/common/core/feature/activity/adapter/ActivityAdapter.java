/*
 * ListView adapter over a list held by reference; each row shows an activity's picture and title.
 * A row inflates promotion_item only when no recycled view is offered. getItem returns the
 * ActivityData.Activity itself, which ActivityItemClickListener reads back through
 * getItemAtPosition. getItemId is simply the position.
 */
package app.client.common.core.feature.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.client.common.core.feature.activity.model.ActivityData;

import app.util.ImageLoader2;

import java.util.List;

/**
 * One row per activity: its picture and title.
 */
public class ActivityAdapter extends BaseAdapter {

    public Context context;
    public List<ActivityData.Activity> list;

    public ActivityAdapter(Context context, List<ActivityData.Activity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is not copied, so changes to it show only after the adapter's
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public ActivityData.Activity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false; the ListView adds the row itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.promotion_item, parent, false);
        }
        ActivityData.Activity activity = list.get(position);
        // The image is loaded for every bind, so a recycled row shows the placeholder, then the
        // current activity's picture, not the previous one's.
        ImageLoader2.getInstance().loadImageWithPlaceholder(context, activity.imgUrl,
                (ImageView) convertView.findViewById(R.id.image), R.mipmap.image_holder);
        ((TextView) convertView.findViewById(R.id.title)).setText(activity.title);
        return convertView;
    }
}
