/*
 * Shows a full-screen guide pager of three images with no title bar, and saves in user preferences
 * that the guide has been seen. The flag is written as soon as the screen is created, not when the
 * user leaves it. The skip handler opens the main screen and finishes this one, so pressing back
 * from the main screen does not return here.
 */
package app.baf.com.quavirio.FourthVersion.guidePage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.baf.com.quavirio.FourthVersion.home2.MainActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import java.util.ArrayList;
import java.util.List;

import banner.BannerPageAdapter;

import app.util.UserPrefs;

import common.BannerDelegate;

public class GuidePageActivity extends BaseActivity {
    public BGABanner bannerView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before setContentView, because Android
        // throws if a window feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page2);
        bannerView = (BGABanner) findViewById(R.id.banner);
        List<Integer> imgList = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        // Each of the three images gets an empty tip, so the image and tip lists passed to setData
        // have the same length.
        tips.add("");
        tips.add("");
        tips.add("");
        imgList.add(R.drawable.page1);
        imgList.add(R.drawable.page2);
        imgList.add(R.drawable.page3);
        getBaseContext();
        bannerView.setAdapter(new BannerPageAdapter(6));
        bannerView.setData(imgList,tips);
        bannerView.setDelegate(new BannerDelegate(this, 25));
        UserPrefs.getInstance();
        UserPrefs.getInstance().setGuidePage(this, true);
    }
    
    public void skipOnClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
