/*
 * Feeds a list of image URLs to an AdapterView, one row per URL, and loads each image with Glide
 * into a freshly inflated item view.
 */
package app.parking.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.baf.com.quavirio.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {

    public Context context;
    /**
     * Stored by reference, so changes the caller makes to this list show through once the adapter
     * is refreshed.
     */
    public ArrayList<String> photoUrls;

    public PhotoAdapter(Context context, ArrayList<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }
    @Override
    public int getCount() {
        return photoUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return photoUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. With a null parent,
        // layout parameters from the item's root view are not applied.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_image,null);
        ImageView img = convertView.findViewById(R.id.photo_img);
        Glide.with(context).load(photoUrls.get(position)).into(img);
        return convertView;
    }
}
