/*
 * Shows a single photo in a pinch-zoom view. newInstance stores the URL in the arguments, onCreate
 * reads it back, and onCreateView inflates the layout and starts loading the image. The image
 * shows take_photo_gray until it loads.
 */
package app.baf.com.quavirio.thirdVersion.photo;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.baf.com.quavirio.R;

import app.util.ImageLoader2;

public class PhotoFragment extends Fragment {
    public String imageUrl;
    /**
     * The URL goes into the arguments bundle rather than a field, so it is still there when the
     * fragment manager recreates the fragment.
     */
    public static PhotoFragment newInstance(String url) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle arg = new Bundle();
        arg.putString("url", url);
        fragment.setArguments(arg);
        return fragment;
    }

    public final void loadImage(View view) {
        PinchImageView imageView = (PinchImageView)view.findViewById(R.id.imageview);
        ImageLoader2.getInstance().loadImageWithPlaceholder(getContext(), imageUrl, imageView, R.drawable.take_photo_gray);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so imageUrl is set by the time loadImage uses it.
        imageUrl = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_fragment, container, false);
        // The image is loaded each time the view is created, so a page rebuilt by the pager loads
        // its image again.
        loadImage(view);
        return view;
    }
}
