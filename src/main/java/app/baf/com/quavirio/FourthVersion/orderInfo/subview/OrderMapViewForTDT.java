/*
 * A layout that hosts a WebView showing a bundled HTML map page and receives map data as a
 * MapDataListener. Both constructors inflate the layout into this view and then set up the
 * WebView. setOrderInfoBean stores the order, asks MapHelper to load with a MapRefreshOnLoad bound
 * to this view, and starts fetchTask on a new thread. onOrderMapData acts only on successful
 * responses, reads a comma-separated line_group and passes its coordinates to the page's script as
 * the object named Android.
 */
package app.baf.com.quavirio.FourthVersion.orderInfo.subview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.activity.DriveLineFetchTask;
import androidx.appcompat.app.MapReloadTask;
import androidx.appcompat.widget.MapRefreshOnLoad;

import app.baf.com.quavirio.R;
import app.order.ui.detail.OrderDetailResponse;
import app.util.DateUtils;

import c3.JsInterface;

import com.lk.mapsdk.base.mapapi.model.LatLng;

import j4.MapHelper;

import k4.MapDataListener;

import org.json.JSONObject;

public class OrderMapViewForTDT extends RelativeLayout implements MapDataListener {

    public static final int DEFAULT_STATE = 0;
    public final boolean enabled = true;

    public WebView webView;
    public OrderDetailResponse orderInfoBean;

    public final MapReloadTask refreshTask = new MapReloadTask(5, this);
    public final DriveLineFetchTask fetchTask = new DriveLineFetchTask(16, this);

    public OrderMapViewForTDT(Context context) {
        super(context);
        // Inflating with attachToRoot true makes the layout's views children of this one, which
        // initWebView needs before findViewById can find R.id.webView.
        LayoutInflater.from(context).inflate(R.layout.order_map_tdt_view, this, true);
        initWebView();
    }

    public OrderMapViewForTDT(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.order_map_tdt_view, this, true);
        initWebView();
    }

    /**
     * Settings are applied before loadUrl, so the bundled map page loads with JavaScript and DOM
     * storage already on and file access already off.
     */
    public final void initWebView() {
        webView = findViewById(R.id.webView);

        // 启用 JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // 加载本地HTML文件
        webView.loadUrl("file:///android_asset/map_index.html");
    }

    @Override
    public final void onOrderMapData(int tag, int statusCode, JSONObject data) {
        // Only a callback with tag 1, status 200 and an error field of 0 is handled; a missing
        // error field reads as -1 and is dropped like any other failure.
        if (statusCode == 200 && tag == 1 && data.optInt("error", -1) == 0) {
            Log.i("map", data.toString());

            JSONObject jsonObject = data.optJSONObject("data");
            if (jsonObject != null) {
                String line_group = jsonObject.optString("line_group", null);
                if (line_group == null || line_group.isEmpty()) return;
                // A value that contains the text null anywhere, such as a coordinate sent as null,
                // is skipped without logging.
                if (!line_group.contains("null")) {
                    // line_group is expected as "lng,lat,seconds". Fewer than three fields or a
                    // non-numeric coordinate are logged and the value is skipped.
                    try {
                    String[] split = line_group.split(",");
                    double longitude = Double.parseDouble(split[0]);
                    double latitude = Double.parseDouble(split[1]);
                    // Appending three zeros scales the seconds to milliseconds as text, e.g.
                    // 1700000000 becomes 1700000000000, before it is formatted.
                    String time = split[2] + "000";

                    Log.i("OrderMap", "lng" + longitude + "  lat" + latitude);
                    Log.i("OrderMap", DateUtils.formatTimestampWithPattern(time, "yyyy-MM-dd HH:mm:ss"));

                    LatLng taxiLatLng = new LatLng(longitude, latitude);

                    getContext();
                    JsInterface jsInterface = new JsInterface();
                    jsInterface.longitude = String.valueOf(taxiLatLng.longitude);
                    jsInterface.latitude = String.valueOf(taxiLatLng.latitude);
                    // Each valid callback registers a fresh JsInterface under the same name
                    // Android; in a WebView such objects become reachable from page script only
                    // after the next page load.
                    webView.addJavascriptInterface(jsInterface, "Android");
                    } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
                        Log.w("OrderMap", "invalid line_group: " + line_group);
                    }
                }
            }
        }
    }

    public void setOrderInfoBean(OrderDetailResponse orderInfoBean) {
        this.orderInfoBean = orderInfoBean;
        // The view's context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) this.getContext();
        MapHelper mapHelper = MapHelper.with(activity);
        mapHelper.load(new MapRefreshOnLoad(22, this), false);
        // Each call starts another thread running the same fetchTask instance.
        new Thread(fetchTask).start();
    }
}
