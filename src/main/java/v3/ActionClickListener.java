/*
 * Acts on taps on the park description page's blocks, with the constructor's index choosing the
 * branch; several indexes share one branch. Each tap reads the activity and the park JSON from the
 * PollingController's parkData at that moment. Branches that need park fields therefore do nothing
 * until mapJson is filled, while those that need only the park id work at once. Most branches
 * start another screen with extras; the others show a dialog or call the activity's member page
 * method.
 */
package v3;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.bdnavi.MapViewActivity;
import app.baf.com.quavirio.control.AllDiscussActivity;
import app.baf.com.quavirio.control.ProblemWebActivity;
import app.baf.com.quavirio.control.WebViewActivity;
import app.config.AppLinks;
import app.dialog.ParkLotDialog;
import app.popup.HtmlContentDialog;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 停车详情页各块的点击，构造参数选分支：0、1 常见问题；2 服务流程；3 地图，打开车场位置；
 * 5 车位数，车位类型与价格；6 指引；10、24、25、26 评价，打开全部评价；16 温馨提示；20 费用计算、21 收费标准，
 * 打开收费说明；23 开通会员。
 */
public class ActionClickListener implements View.OnClickListener {

    public final PollingController controller;
    public final int index;

    public ActionClickListener(PollingController controller, int index) {
        this.controller = controller;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // These are read on each tap, not cached, so a later change to the controller's park data
        // is picked up.
        ParkDescriptionActivity activity = controller.activity;
        // mapJson may still be null here; the branches below that need it check it themselves.
        JSONObject park = controller.parkData.mapJson;
        switch (index) {
            case 0:
            case 1:
                activity.startActivity(new Intent(activity, ProblemWebActivity.class));
                break;
            case 2:
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("title", "服务流程").putExtra("address", AppLinks.serviceGuideUrl));
                break;
            case 3:
                // Without the park JSON there is no location to show, so the tap is ignored.
                if (park == null) {
                    break;
                }
                Intent map = new Intent(activity, MapViewActivity.class);
                map.putExtra("map_lat", park.optString("map_lat"));
                map.putExtra("map_lon", park.optString("map_lon"));
                // Both coordinate pairs are sent: the amap_ fields go under the map_alat and
                // map_alon keys beside map_lat and map_lon.
                map.putExtra("map_alat", park.optString("amap_lat"));
                map.putExtra("map_alon", park.optString("amap_lon"));
                map.putExtra("addr", park.optString("map_address"));
                JSONArray photos = park.optJSONArray("map_photo");
                // Only the first photo is passed; with no photos the extra is left out.
                if (photos != null && photos.length() > 0) {
                    map.putExtra("photo", photos.optString(0));
                }
                map.putExtra("parkTitle", park.optString("map_title"));
                map.putExtra("parkTime", park.optString("map_time"));
                activity.startActivity(map);
                break;
            case 5:
                // The dialog needs the park's title and charge type, so it opens only once mapJson
                // has loaded.
                if (park != null) {
                    new ParkLotDialog(activity, controller.parkData.parkId, park.optString("map_title"), park.optString("charge_type")).show();
                }
                break;
            case 6:
                if (park != null) {
                    new HtmlContentDialog(activity, park.optString("map_marker")).show();
                }
                break;
            case 10:
            case 24:
            case 25:
            case 26:
                // The review branches need only the park id, so they work before the details load.
                activity.startActivity(new Intent(activity, AllDiscussActivity.class)
                        .putExtra("parkID", controller.parkData.parkId));
                break;
            case 16:
                if (park != null) {
                    new HtmlContentDialog(activity, park.optString("map_task")).show();
                }
                break;
            case 20:
            case 21:
                // Both fee branches open the same pricing page and pass the park id along.
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("title", "收费标准").putExtra("address", AppLinks.priceUrl)
                        .putExtra("parkID", controller.parkData.parkId));
                break;
            case 23:
                activity.openVipPage();
                break;
            default:
                // 4 摆渡车、7-9 与 11-14 (tvItem1..7)、22 (四项服务一栏)：代码里没有说明点了做什么
                break;
        }
    }
}
