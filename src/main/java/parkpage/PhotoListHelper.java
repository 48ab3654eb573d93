/*
 * Builds one photo page per call. createFragment stores the first entry of the given photo array
 * and the park id in the fragment's arguments. PhotoPage loads that photo from the server base URL
 * and opens the full gallery on tap.
 */
package parkpage;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.thirdVersion.photo.ImageGroupActivity;
import app.config.AppConfig;
import app.util.ImageLoader2;

import org.json.JSONArray;

/**
 * The pages of a park's photos: one page per category, showing the category's first photo; a tap
 * opens all the park's photos.
 */
public class PhotoListHelper {

    public static Fragment createFragment(JSONArray photos, String mapId) {
        PhotoPage page = new PhotoPage();
        Bundle args = new Bundle();
        // A null array gives an empty photo name, and an empty array also gives "" through
        // optString.
        args.putString("photo", photos == null ? "" : photos.optString(0));
        args.putString("parkID", mapId);
        page.setArguments(args);
        return page;
    }

    public static class PhotoPage extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String photo = getArguments().getString("photo");
            // The relative photo name is appended to AppConfig.baseUrl, and the placeholder shows
            // until the image loads.
            ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), AppConfig.baseUrl + photo, imageView, R.drawable.loadiong_logo);
            imageView.setOnClickListener(v -> startActivity(new Intent(getContext(), ImageGroupActivity.class)
                    .putExtra("parkID", getArguments().getString("parkID"))));
            return imageView;
        }
    }
}
