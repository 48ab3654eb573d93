/*
 * Shows a park's photos in a BGABanner carousel, with a text badge for the photo count.
 * setJsonData stores map_id, prefixes each map_photo path with AppConfig.baseUrl, and gives the
 * banner the list of URLs, a parallel list of empty titles and a new BannerImageLoader. Page
 * changes go to a PageChangeListener and taps go to a BannerClickListener, each built with this
 * view.
 */
package app.baf.com.quavirio.FourthVersion.park.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;
import app.config.AppConfig;
import app.ui.banner.BannerImageLoader;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;

import listener.PageChangeListener;

import org.json.JSONArray;
import org.json.JSONObject;

import callback.BannerClickListener;

public class ParkPhotoView extends RelativeLayout {

    public BGABanner banner;
    public RoundTextView imageCountText;
    /**
     * The two lists grow together, one empty title per URL, so the banner gets lists of the same
     * length.
     */
    public final ArrayList imageUrls = new ArrayList<>();
    public final ArrayList imageTitles = new ArrayList<>();
    public String mapId = "";

    public ParkPhotoView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.park_photo_view, this, true);
        initViews();
    }

    public ParkPhotoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.park_photo_view, this, true);
        initViews();
    }

    public final void initViews() {

        banner = findViewById(R.id.bannerView);
        imageCountText = findViewById(R.id.tvImgCount);

        banner.setOnPageChangeListener(new PageChangeListener(this, 3));
    }

    /**
     * A missing map_photo adds no photo. Repeated calls append to the same lists.
     */
    public void setJsonData(JSONObject jsonObject) {

        mapId = jsonObject.optString("map_id");
        JSONArray photoArr = jsonObject.optJSONArray("map_photo");

        for (int i = 0; photoArr != null && i < photoArr.length(); i++) {
            // The path is appended to AppConfig.baseUrl with no separator added. If baseUrl is B
            // and the entry is p.jpg, the stored URL is Bp.jpg.
            imageUrls.add(AppConfig.baseUrl + photoArr.optString(i));
            imageTitles.add("");
        }

        BannerImageLoader bannerAdapter = new BannerImageLoader(getContext());
        bannerAdapter.context = getContext();
        banner.setAdapter(bannerAdapter);
        banner.setData(imageUrls, imageTitles);
        banner.setDelegate(new BannerClickListener(this, 4));

        // The badge always starts at page 1 with the total count. For example, three photos give
        // "1/3 | 实景".
        imageCountText.setText("1/" + imageUrls.size() + " | 实景");
    }

}
