/*
 * Shows the home promotion banner with the com.youth.banner Banner widget rather than BGABanner.
 * initBanner sets up the widget (image loader, animation, 5000 ms delay, autoplay, click listener)
 * and then requests banner data under task code 60. onResult fills bannerData, appends each
 * rotation banner's image URL to imageUrls and starts the banner. OnBannerClick maps the clicked
 * position back to the same index in bannerData.rotationBanners to open PromotionActivity.
 */
package app.baf.com.quavirio.FourthVersion.home.subView;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.PromotionActivity;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.home.model.HomeData;
import app.util.UserPrefs;

import com.youth.banner.Banner;

import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeBannerView2 extends RelativeLayout implements OnBannerListener,ApiCallback {

    public Banner banner;
    public HomeData bannerData;
    public ArrayList<String> imageUrls;

    public HomeBannerView2(Context context) {
        super(context);
        imageUrls = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_home_banner2, this,true);
        initBanner();
    }

    public HomeBannerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageUrls = new ArrayList<>();
        LayoutInflater.from(context).inflate(R.layout.layout_home_banner2, this,true);
        initBanner();
    }

    /**
     * Click positions match bannerData.rotationBanners because imageUrls is filled from that list
     * in order, so a click at position 0 opens the first entry's detailUrl with its title.
     */
    @Override
    public void OnBannerClick(int position) {
        Intent intent = new Intent(getContext(), PromotionActivity.class);
        intent.putExtra("address",bannerData.rotationBanners.get(position).detailUrl);
        intent.putExtra("title",bannerData.rotationBanners.get(position).title);
        getContext().startActivity(intent);
    }

    public final void initBanner(){
        banner = (Banner) findViewById(R.id.banner);

        MyImageLoader3 imageLoader = new MyImageLoader3();

        banner.setBannerStyle(1);
        banner.setImageLoader(imageLoader);          //设置图片加载器
        banner.setBannerAnimation(Transformer.Default);
        // The delay is in milliseconds, so each slide stays for five seconds.
        banner.setDelayTime(5000);               //设置轮播时间
        banner.isAutoPlay(true);          //设置自动轮播
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(this);
        // Keeps one page loaded on each side of the current one, so the next image is ready when
        // the banner slides.
        banner.setOffscreenPageLimit(1);

        // All settings are applied before the request, because onResult calls start, which builds
        // the pages with the loader and options set above.
        loadBannerData();
    }

    public final void loadBannerData(){
        JsonParams jsonParams = new JsonParams(60,"api/activity/index_activity");
        jsonParams.putString("origin","app");
        jsonParams.putString("phone", UserPrefs.getInstance().getCtel(getContext()));
        ApiClient.getInstance().sendJson(jsonParams,getContext(),this);
    }

    @Override
    public void onResult(int taskCode, int resultCode, JSONObject result) {
        if (resultCode == 200) {
            switch (taskCode) {
                case 60:
                    // Images load only when the transport result and the body code are both 200;
                    // any other reply leaves the banner unstarted.
                    if (result.optInt("code") == 200) {
                        bannerData = new HomeData();
                        bannerData.parseHomeData(result, getContext());

                        for (int i = 0; i < bannerData.rotationBanners.size(); i++) {
                            imageUrls.add(bannerData.rotationBanners.get(i).imageUrl);
                        }
                        // setImages only supplies the list, and nothing is shown until start is
                        // called.
                        banner.setImages(imageUrls);
                        banner.start();
                    }
                    break;
            }
        }
    }
}
