/*
 * Fetches the prize draw screen's data with three requests and applies each answer to the screen
 * by its request code. Code 1 is the campaign details, which decide whether drawing is allowed and
 * set the time left and the top picture. Code 2 is the winners list, and code 3 is the user's
 * remaining draws. host must be set before refresh, since it supplies the context and token.
 * callback must be set before answers come, since every answer writes into it.
 */
package hd;

import android.view.View;

import java.util.Date;

import a5.JsonItemAdapter;

import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeActivity;
import app.config.AppConfig;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.ImageLoader2;
import app.util.UserPrefs;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads what the prize draw shows: the campaign's picture and the time left to its end
 * (api/activity/ann_detail), the winners (api/activity/ann_top_ten) and the user's draws left
 * (lottery_num of api/client/client_info). The server has no prize list and no draw of its own.
 */
public class DrawPresenter implements ApiCallback {

    public final int pageSize;
    public final boolean autoScroll;
    public PrizeActivity host;
    public PrizeActivity callback;

    public DrawPresenter(int pageSize, boolean autoScroll) {
        this.pageSize = pageSize;
        this.autoScroll = autoScroll;
    }

    public void refresh() {
        ApiClient.getInstance().send(new UrlRequest(1, "api/activity/ann_detail"), host, this);
        ApiClient.getInstance().send(new UrlRequest(2, "api/activity/ann_top_ten"), host, this);
        JsonParams params = new JsonParams(3, "api/client/client_info", UserPrefs.getInstance().getToken(host));
        params.putString("client_id", UserPrefs.getInstance().getClientId(host));
        ApiClient.getInstance().sendJson(params, host, this);
    }

    @Override
    public void onResult(int code, int statusCode, JSONObject json) {
        if (callback.isFinishing()) return;
        // Every answer, failed or not, dismisses the notice dialog, so it closes at the first
        // answer to arrive.
        callback.noticeDialog.dismiss();
        // A result counts as good only when both the HTTP status and the body's own "code" are
        // 200.
        boolean ok = statusCode == 200 && json != null && json.optInt("code") == 200;
        if (code == 1) {
            // A failed detail request passes null, which showTimeLeft treats as an ended campaign,
            // so drawing is blocked.
            showTimeLeft(ok ? json.optJSONObject("data") : null);
        } else if (code == 2 && ok) {
            JSONArray winners = json.optJSONArray("data");
            callback.recordItems.clear();
            for (int i = 0; winners != null && i < winners.length(); i++) {
                JSONObject winner = winners.optJSONObject(i);
                String phone = winner.optString("phone");
                // Eleven-digit phones are masked in the middle: "12345678901" becomes
                // "123****8901". Other lengths, empty included, show unchanged.
                String shown = phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
                callback.recordItems.add(JsonItemAdapterRow.of(shown + "  获得" + winner.optString("reward")));
            }
            // recordItems is cleared and refilled before a new adapter takes it, so a repeated
            // refresh replaces the winners instead of adding to them.
            JsonItemAdapter adapter = new JsonItemAdapter(21);
            adapter.items = callback.recordItems;
            callback.recordList.setAdapter(adapter);
        } else if (code == 3 && ok) {
            JSONObject client = json.optJSONObject("data");
            // A missing data object means zero draws, which makes PrizeClickListener refuse the
            // draw button.
            callback.drawCount = client == null ? 0 : client.optInt("lottery_num");
            callback.drawButton.selectView.setText("剩余" + callback.drawCount + "次");
        }
    }

    /** 活动结束（或没有活动）时显示已结束，否则显示剩余的天、时、分、秒。 */
    public final void showTimeLeft(JSONObject detail) {
        // endtime is parsed to epoch milliseconds. No detail gives 0, so left goes negative and
        // the campaign shows as ended.
        long end = detail == null ? 0 : DateUtils.parseToMillis(detail.optString("endtime"));
        long left = end - new Date().getTime();
        if (left <= 0) {
            callback.canDraw = false;
            callback.actFinishText.setVisibility(View.VISIBLE);
            callback.actView.setVisibility(View.GONE);
            return;
        }
        callback.canDraw = true;
        callback.actFinishText.setVisibility(View.GONE);
        callback.actView.setVisibility(View.VISIBLE);
        // Example: a left of 90061000 ms is 90061 seconds, shown as 1 day, 1 hour, 1 minute and 1
        // second.
        long seconds = left / 1000;
        callback.endDayText.setText(String.valueOf(seconds / 86400));
        callback.endTimeText.setText(String.valueOf(seconds / 3600 % 24));
        callback.endMinuteText.setText(String.valueOf(seconds / 60 % 60));
        callback.endSecondText.setText(String.valueOf(seconds % 60));
        String picture = detail.optString("top_img");
        // top_img is a path joined to the base URL. An empty value leaves the picture as it was.
        if (!picture.isEmpty()) {
            ImageLoader2.getInstance().loadImage(callback, AppConfig.baseUrl + picture, callback.activityImage);
        }
    }

    /** 中奖记录的一行：只有标题 */
    static class JsonItemAdapterRow {
        static JSONObject of(String title) {
            JSONObject row = new JSONObject();
            // The try exists only because put declares the checked JSONException; a string under a
            // fixed key does not fail.
            try {
                row.put("title", title);
            } catch (Exception e) {
            }
            return row;
        }
    }
}
