/*
 * Shows one parking location from intent extras. The screen has a local HTML map page in a
 * WebView, the title and address text, and a photo loaded from the server. The map page reads the
 * location through a JavaScript bridge. Two buttons hand navigation off to the Baidu Maps or Amap
 * apps when installed, otherwise they toast a prompt. Baidu gets the map_lat/map_lon pair and Amap
 * the separate map_alat/map_alon pair.
 */
package app.baf.com.quavirio.bdnavi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.RoundImageView;

import app.config.AppConfig;
import app.web.JsBridgeLocation;
import app.util.ImageLoader2;
import app.util.NavigationUtils;
import app.util.StatusBarStyle;
import app.util.CommonUtil;

public class MapViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_mapview);
        WebView webView = findViewById(R.id.wv_instructions);
        String lat = getIntent().getStringExtra("map_lat");
        String lon = getIntent().getStringExtra("map_lon");
        String addr = getIntent().getStringExtra("addr");
        final String photo=getIntent().getStringExtra("photo");
        String parkTitle=getIntent().getStringExtra("parkTitle");
        String parkTime=getIntent().getStringExtra("parkTime");
        // A second coordinate pair, used only by the Amap button, which is why it is final for the
        // listener.
        final String mapAlat=getIntent().getStringExtra("map_alat");
        final String mapAlon=getIntent().getStringExtra("map_alon");
        //开启JavaScript交互
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for index.html to call the bridge object.
        settings.setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/index.html");
        // Exposes lat, lon and addr to the page under the name "bdmap", which the page script has
        // to use.
        webView.addJavascriptInterface(new JsBridgeLocation(lat, lon, addr), "bdmap");
        findViewById(R.id.ll_baidu_navi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Baidu Maps counts as installed when its app data directory exists; only then is
                // the deep link fired.
                if (CommonUtil.hasAppDataDir(MapViewActivity.this, "com.baidu.BaiduMap")) {
                    // The location parameter is written longitude first, then latitude.
                    String path = "baidumap://map/navi?location=" + lon + "," + lat + "&type=DEFAULT";
                    Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(path));
                    startActivity(intent);
                }else {
                    showToast("请安装百度地图打开导航");
                }

            }
        });
        findViewById(R.id.ll_gaode_navi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationUtils.isAmapInstalled()) {
                    Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse(NavigationUtils.buildNaviUri(mapAlat, mapAlon)));
                    intent.addCategory("android.intent.category.DEFAULT");
                    // Pinning the package sends the view intent to the Amap app only, instead of
                    // offering a chooser.
                    intent.setPackage("com.autonavi.minimap");
                    startActivity(intent);
                }else {
                    showToast("请安装高德地图打开导航");
                }
            }
        });
        TextView tvTitle= (TextView) findViewById(R.id.tv_pname);
        tvTitle.setText(parkTitle);
        TextView tvAddr= (TextView) findViewById(R.id.tv_paddr);
        tvAddr.setText(addr);
        ImageView iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapViewActivity.this.finish();
            }
        });
        RoundImageView iv_photo=(RoundImageView)findViewById(R.id.riv_logo);
        iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
        // The photo extra is a path relative to AppConfig.baseUrl; pubu_test1 is shown as the
        // placeholder image.
        ImageLoader2.getInstance().loadForActivity(MapViewActivity.this, AppConfig.baseUrl+photo, iv_photo, R.drawable.pubu_test1);
    }
}
