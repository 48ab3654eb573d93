/*
 * Runs a repeating detail request on the activity's Handler. startPolling turns the loop on, and
 * schedule posts one delayed task, replacing any task still pending. poll sends the request with
 * the park id and the shared park and pick-up times. onResult then picks the next delay: pollDelay
 * after a good answer, retryDelay after a bad one. The polling and isLoading flags are shared by
 * all these steps; once polling is off or the activity is finishing, the next poll sets isFinished
 * and posts nothing more.
 */
package v3;

import android.content.Context;
import android.os.Handler;

import app.baf.com.quavirio.FourthVersion.parkInfo.ParkDescriptionActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import g5.RequestTask;

import org.json.JSONObject;

import parktime.ParkTimeManager;

import t3.ParkCallback;

/**
 * 页面在前台时定时重新取车场详情（车位余量、锁单状态会变），每次结果交给 callback；失败后隔 retryDelay 再试。
 */
public class PollingController implements ApiCallback {

    public String status;
    public boolean isLoading;
    public boolean isFinished;
    public boolean polling;
    public JSONObject lastData;
    public JSONObject nextData;
    public Handler handler;
    public int pollDelay;
    public int retryDelay;
    public ParkDescriptionActivity activity;
    public Context context;
    public ParkData parkData;
    public ParkCallback callback;
    public RequestTask pollTask;

    public final void startPolling() {
        if (polling) {
            return;
        }
        polling = true;
        isFinished = false;
        schedule(pollDelay);
    }

    public final void schedule(int delay) {
        if (!polling || handler == null) {
            return;
        }
        // Only one task stays pending, so repeated calls never stack up extra polls.
        if (pollTask != null) {
            handler.removeCallbacks(pollTask);
        }
        pollTask = new RequestTask(this);
        handler.postDelayed(pollTask, delay);
    }

    /** 一次轮询：车场详情还没加载好或上一次还没回来就等下一轮。 */
    public final void poll() {
        if (!polling || activity.isFinishing()) {
            isFinished = true;
            return;
        }
        // Skipped rounds still reschedule, so the loop keeps waiting for the park id and for the
        // request in flight.
        if (isLoading || parkData.parkId == null || parkData.parkId.isEmpty()) {
            schedule(pollDelay);
            return;
        }
        isLoading = true;
        UrlRequest request = new UrlRequest(2, "apiv2/parkV2/map_detail", UserPrefs.getInstance().getToken(context));
        request.addParam("park_id", parkData.parkId);
        request.addParam("park_time", ParkTimeManager.getInstance().parkTime);
        request.addParam("pick_time", ParkTimeManager.getInstance().pickTime);
        ApiClient.getInstance().execute(request, this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject data) {
        // Cleared before the polling check so that a later start is not blocked by a stale flag.
        isLoading = false;
        if (!polling) {
            return;
        }
        if (statusCode == 200 && data != null && data.optInt("code") == 200 && data.optJSONObject("data") != null) {
            // The previous good answer moves to lastData; failures leave both fields unchanged.
            lastData = nextData;
            nextData = data.optJSONObject("data");
            status = "1";
            if (callback != null) {
                callback.onResult(code, statusCode, data);
            }
            schedule(pollDelay);
        } else {
            status = "0";
            schedule(retryDelay);
        }
    }
}
