/*
 * Acts as both the network callback and the activity-result callback for the park detail page; the
 * constructor index chooses which reply it handles. Branch 2 reads the detail from
 * activity.parkData rather than from the reply, so the response must already be parsed into
 * parkData when this runs. A successful detail chains loadRecommend, whose reply comes back here
 * as branch 4. Calendar, login and membership results, and a successful one-tap login, all end in
 * loadMapDetail. The chosen times live in the ParkTimeManager singleton, which showPark reads.
 */
package t3;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.baf.com.quavirio.thirdVersion.login.model.LoginBean;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.ToastUtil;
import app.util.UserPrefs;

import adapter.JsonListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import parktime.ParkTimeManager;

import v3.ParkData;

/**
 * 停车详情页的回调，构造参数选分支：0 日历选了新的泊车、取车时间，重新加载；5 登录页、6 会员页回来，重新加载；
 * 1 轮询到的车场详情，刷新车位状态；2 车场详情回来，填页面、去掉遮罩，再取同一航站楼的其他车场；3 本机号一键登录的回复，
 * 存下用户后重新加载，失败则打开短信登录页；4 同一航站楼的其他车场回来，列在推荐里，点开看它的详情。
 */
public class ParkCallback implements ApiCallback, ActivityResultCallback<ActivityResult> {

    public final ParkDescriptionActivity activity;
    public final int index;

    public ParkCallback(ParkDescriptionActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only branch 0 reads the result: a cancelled calendar or a missing intent returns before
        // reloading, while any other index reloads whatever the result code.
        if (index == 0) {
            if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                return;
            }
            ParkTimeManager times = ParkTimeManager.getInstance();
            times.parkTime = result.getData().getStringExtra("park_time");
            times.pickTime = result.getData().getStringExtra("pick_time");
            // startDate and endDate take the same strings as parkTime and pickTime, so both pairs
            // in the singleton stay equal after a calendar pick.
            times.startDate = times.parkTime;
            times.endDate = times.pickTime;
        }
        // 0 新时间，5 登录，6 会员：价格和会员价都跟着变
        activity.loadMapDetail();
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // ok needs HTTP 200, a body, and a body code of 200; a missing code reads as 0 and counts
        // as a failure.
        boolean ok = statusCode == 200 && data != null && data.optInt("code") == 200;
        switch (index) {
            case 1:
                // Failures and replies without a data object are ignored, which leaves the last
                // shown lock state on screen.
                if (ok && data.optJSONObject("data") != null) {
                    showParkState(activity, data.optJSONObject("data"));
                }
                break;
            case 2:
                // The veil is removed before the check, so a failed load still uncovers the page
                // under the error toast.
                activity.veilLayout.hideVeil();
                // mapJson is checked on the already parsed parkData, not on data; an ok reply
                // whose detail was not parsed into it still counts as a failure.
                if (!ok || activity.parkData.mapJson == null) {
                    // The server's message is shown only when an HTTP 200 body came back;
                    // otherwise a generic network error text is shown.
                    ToastUtil.showText(activity, statusCode == 200 && data != null ? data.optString("message") : "网络异常");
                    break;
                }
                showPark(activity, activity.parkData);
                // Recommendations are requested only from here, after the page has been filled
                // from a successful detail.
                loadRecommend(activity, activity.parkData);
                break;
            case 4:
                // A failed reply gives parks as null, so the loop is skipped, others stays empty
                // and the section is hidden.
                JSONArray parks = ok ? data.optJSONArray("data") : null;
                JSONArray others = new JSONArray();
                for (int i = 0; parks != null && i < parks.length(); i++) {
                    // The park being viewed is dropped by map_id; for example, ids A, B and C with
                    // parkId B leave A and C.
                    if (!parks.optJSONObject(i).optString("map_id").equals(activity.parkData.parkId)) {
                        others.put(parks.optJSONObject(i));
                    }
                }
                // The filtered array is kept on parkData as well as given to the adapter, so both
                // see the same rows.
                activity.parkData.recommendArray = others;
                activity.recommendLayout.setVisibility(others.length() == 0 ? View.GONE : View.VISIBLE);
                JsonListAdapter recommend = new JsonListAdapter(22);
                recommend.jsonArray = others;
                // Each recommended park opens a new detail page for its map_id on top of this one,
                // instead of reloading this page.
                recommend.listener = (position, park) -> activity.startActivity(new Intent(activity, ParkDescriptionActivity.class)
                        .putExtra("parkID", ((JSONObject) park).optString("map_id")));
                activity.recommendRecycler.setAdapter(recommend);
                break;
            case 3:
                // Any failed one-tap login falls back to Login2Activity through loginLauncher
                // instead of showing an error.
                if (!ok) {
                    activity.loginLauncher.launch(new Intent(activity, Login2Activity.class));
                    break;
                }
                LoginBean login = new LoginBean();
                login.parseJson(data);
                // Token, client id, phone and level are stored before the reload, so the reload
                // runs as the logged-in user and can price for that user's level.
                UserPrefs.getInstance().setToken(activity, login.getData().getToken());
                UserPrefs.getInstance().setClientId(activity, login.getData().getClient().getClientId());
                UserPrefs.getInstance().setCtel(activity, login.getData().getClient().getTel());
                UserPrefs.getInstance().setLevelId(activity, login.getData().getClient().getLevelId());
                ToastUtil.showText(activity, "登录成功");
                activity.loadMapDetail();
                break;
            // Indexes 0, 5 and 6 are meant for onActivityResult; a network reply under any of them
            // is ignored.
            default:
                break;
        }
    }

    /** 车场详情填到页面上。 */
    public static void showPark(ParkDescriptionActivity activity, ParkData parkData) {
        // Requires a non-null mapJson; optString gives empty text for missing keys, so absent
        // fields show blank instead of failing.
        JSONObject park = parkData.mapJson;
        activity.titleText.setText(park.optString("map_title"));
        activity.secondTitleText.setText(park.optString("map_title"));
        activity.mapTitleText.setText(park.optString("map_address"));
        activity.scoreText.setText(park.optString("score"));
        // comment_count is shown twice, as "N条评价" and as "(N)"; for example 12 gives "12条评价" and
        // "(12)".
        activity.commentCountText.setText(park.optString("comment_count") + "条评价");
        activity.reviewCountText.setText("(" + park.optString("comment_count") + ")");
        activity.parkIndoorText.setText(park.optString("park_indoor"));
        activity.reminderText.setText(park.optString("map_task"));
        // map_infos holds HTML markup, so it is rendered through Html.fromHtml rather than shown
        // as raw text.
        activity.webHintText.setText(Html.fromHtml(park.optString("map_infos")));
        JSONObject lot = park.optJSONObject("map_lot");
        // A min_charge_unit of exactly "60" selects the hourly unit; any other value, or no
        // map_lot, selects the per-day unit, and with no map_lot both prices are blank.
        boolean hourly = lot != null && "60".equals(lot.optString("min_charge_unit"));
        activity.moneyText.setText(lot == null ? "" : lot.optString("jun_jia"));
        activity.dayHourText.setText(hourly ? "元/小时" : "元/天");
        activity.vipMoneyText.setText(lot == null ? "" : lot.optString("member_jia"));
        JSONObject bus = park.optJSONObject("shuttle_bus");
        // The shuttle notice shows only when shuttle_bus exists and its open_shuttle_bus is 1.
        activity.baiduCheText.setVisibility(bus != null && bus.optInt("open_shuttle_bus") == 1 ? View.VISIBLE : View.GONE);
        ParkTimeManager times = ParkTimeManager.getInstance();
        // With no park time chosen, the time line keeps whatever text it had; otherwise both times
        // are shown as month-day hour:minute, joined by "至".
        if (times.parkTime != null && !times.parkTime.isEmpty()) {
            activity.parkTimeText.setText(DateUtils.formatTime(times.parkTime, "MM-dd HH:mm") + " 至 "
                    + DateUtils.formatTime(times.pickTime, "MM-dd HH:mm"));
        }
        JsonListAdapter services = new JsonListAdapter(21);
        services.jsonArray = parkData.serviceArray;
        activity.serviceRecycler.setAdapter(services);
        // The lock state is read from the same detail object, so the first display and the polled
        // refresh in branch 1 go through the same code.
        showParkState(activity, park);
    }

    /** 车场所在第一个航站楼的车场，作推荐。 */
    public static void loadRecommend(ParkDescriptionActivity activity, ParkData parkData) {
        // Only the first terminal in map_air is used; a park with none hides the section and sends
        // no request.
        JSONArray airs = parkData.mapJson.optJSONArray("map_air");
        if (airs == null || airs.length() == 0) {
            activity.recommendLayout.setVisibility(View.GONE);
            return;
        }
        UrlRequest request = new UrlRequest(4, "apiv2/parkV2/get_park_by_aid", UserPrefs.getInstance().getToken(activity));
        request.addParam("air_id", airs.optJSONObject(0).optString("id"));
        request.addParam("is_time", "1");
        // The reply goes to a new ParkCallback with index 4, which filters out this park and fills
        // the recommendation list.
        ApiClient.getInstance().execute(request, new ParkCallback(activity, 4));
    }

    /** 车位状态：锁单中显示锁单说明。 */
    public static void showParkState(ParkDescriptionActivity activity, JSONObject park) {
        JSONObject stock = park.optJSONObject("stock_info");
        // Only an order_lock_state of "9" shows order_lock_text; any other value, or no
        // stock_info, clears the text, so a refresh after the lock ends removes the old notice.
        boolean locked = stock != null && "9".equals(stock.optString("order_lock_state"));
        activity.parkStateText.setText(locked ? stock.optString("order_lock_text") : "");
    }
}
