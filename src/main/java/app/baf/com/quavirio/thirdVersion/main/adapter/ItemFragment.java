/*
 * Shows one image, taking its URL from the "img" argument, and forwards taps to an
 * ImageClickHandler. The shared ImageLoader2 is fetched in onCreate, before onCreateView posts the
 * load. imageClickListener is not set in this class.
 */
package app.baf.com.quavirio.thirdVersion.main.adapter;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.baf.com.quavirio.R;
import app.util.ImageLoader2;

public class ItemFragment extends Fragment {
    public ImageLoader2 imageLoader;
    public ImageClickListener imageClickListener;

    public interface ImageClickListener {
        void onImageClicked();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader2.getInstance();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.item_fragment, container, false);
        //设置图片
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_fragment);
        // The load is posted to this thread's queue, so it runs after the view is returned. The
        // fragment must be created with an arguments bundle that holds "img".
        new Handler().post(new ImageLoadRunnable(this, getArguments().getString("img"), imageView));
        imageView.setOnClickListener(new ImageClickHandler(this));
        return view;
    }



}
