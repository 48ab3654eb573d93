/*
 * Shows a rotating promotion banner on the home screen with BGABanner. Each constructor inflates
 * the layout and calls initBanner, which sets the click delegate and then requests banner data
 * under task code 60. onResult parses the reply into bannerData, copies each banner's image URL
 * into imageUrls and passes them to the banner. A click reads the same index in bannerData to open
 * PromotionActivity, so clicks depend on bannerData having been filled by a successful reply.
 */
package app.baf.com.quavirio.FourthVersion.home.subView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;

import app.ui.banner.BannerImageLoader;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.home.model.HomeData;
import app.util.UserPrefs;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeBannerView extends RelativeLayout implements ApiCallback {

    public BGABanner banner;
    public HomeData bannerData;
    /**
     * Holds image URLs in the order of bannerData.rotationBanners. Each constructor creates the
     * list before initBanner runs, because the response handler appends to it.
     */
    public ArrayList<String> imageUrls;

    public HomeBannerView(Context context) {
        super(context);
        imageUrls = new ArrayList<>();
        // Passing true for attachToRoot adds the layout's children directly to this view, which
        // lets findViewById in initBanner find R.id.banner.
        LayoutInflater.from(context).inflate(R.layout.layout_home_banner, this,true);
        initBanner();
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageUrls = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_home_banner, this,true);
        initBanner();
    }

    public final void initBanner(){
        banner = (BGABanner) findViewById(R.id.banner);
        // The click position indexes bannerData.rotationBanners directly, because imageUrls is built from
        // that list in the same order.
        banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                Intent intent = new Intent(getContext(), PromotionActivity.class);
                intent.putExtra("address",bannerData.rotationBanners.get(position).detailUrl);
                intent.putExtra("title",bannerData.rotationBanners.get(position).title);
                getContext().startActivity(intent);
            }
        });
        // The fetch starts from initBanner, so every constructed view sends one request.
        loadBannerData();
    }

    public void loadBannerData(){
        // Task code 60 comes back in onResult and selects the case that handles this reply. The
        // phone number comes from stored user preferences.
        JsonParams jsonParams = new JsonParams(60,"api/activity/index_activity");
        jsonParams.putString("origin","app");
        jsonParams.putString("phone", UserPrefs.getInstance().getCtel(getContext()));
        ApiClient.getInstance().sendJson(jsonParams,getContext(),this);
    }

    @Override
    public void onResult(int taskCode, int resultCode, JSONObject result) {
        // Both the transport resultCode and the body's own code field must equal 200, otherwise
        // the banner gets no data.
        if (resultCode == 200) {
            switch (taskCode) {
                case 60:
                    if (result.optInt("code") == 200) {
                        bannerData = new HomeData();
                        bannerData.parseHomeData(result, getContext());

                        // BGABanner.setData takes a list of tips next to the models, so one empty
                        // caption is added per image to keep the two lists the same length.
                        ArrayList<String> des = new ArrayList<>();
                        for (int i = 0; i < bannerData.rotationBanners.size(); i++) {
                            imageUrls.add(bannerData.rotationBanners.get(i).imageUrl);
                            des.add("");
                        }

                        banner.setAdapter(new BannerImageLoader(getContext()));
                        banner.setData(imageUrls, des);
                        // With exactly one banner, des.size() is 1 and autoplay is turned off, so
                        // a single image stays still while three entries rotate.
                        if (des.size() == 1) {
                            banner.setAutoPlayAble(false);
                        } else {
                            banner.setAutoPlayAble(true);
                        }
                    }
                    break;
            }
        }
    }
}
