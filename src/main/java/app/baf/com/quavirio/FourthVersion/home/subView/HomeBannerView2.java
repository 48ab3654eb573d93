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

import e.s.a.f_2;
import e.s.a.h.b_2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Same banner feed as HomeBannerView, shown through the youth Banner widget. This view is also the
 * widget's listener through a(int).
 */
public class HomeBannerView2 extends RelativeLayout implements b_2,ApiCallback {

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

    @Override
    public void a(int position) {
        Intent intent = new Intent(getContext(), PromotionActivity.class);
        intent.putExtra("address",bannerData.banners.get(position).address);
        intent.putExtra("title",bannerData.banners.get(position).title);
        getContext().startActivity(intent);
    }

    public final void initBanner(){
        banner = (Banner) findViewById(R.id.banner);

        MyImageLoader3 imageLoader = new MyImageLoader3();

        // All widget settings are applied before loadBannerData, so the widget is configured
        // before any data can arrive.
        banner.s(1);
        banner.w(imageLoader);          //设置图片加载器
        banner.r(f_2.a);
        banner.v(5000);               //设置轮播时间
        banner.q(true);          //设置自动轮播
        banner.y(7);
        banner.A(this);
        banner.z(1);

        loadBannerData();
    }

    public final void loadBannerData(){
        // Task code 60 ties this request to the case in onResult.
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
                    if (result.optInt("code") == 200) {
                        bannerData = new HomeData();
                        bannerData.parse(result, getContext());

                        for (int i = 0; i < bannerData.banners.size(); i++) {
                            imageUrls.add(bannerData.banners.get(i).imageUrl);
                        }
                        // The image list is handed over, and D() called, only after the body-level
                        // code is 200.
                        banner.x(imageUrls);
                        banner.D();
                    }
                    break;
            }
        }
    }
}
