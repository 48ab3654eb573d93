/*
 * Sends one request for page 1 of api/activity/activities_reports with origin "app". It parses the
 * response's "data" array into a new ActivityData and passes it to the callback. The callback runs
 * only on success; failures return silently, so the screen keeps whatever it already showed.
 */
package app.client.common.core.feature.activity.presenter;

import android.content.Context;

import app.client.common.core.feature.activity.model.ActivityData;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the activity list from the server and hands it to the screen.
 */
public class ActivityPresenter {

    public interface Callback {
        void showActivities(ActivityData model);
    }

    public Context context;

    public ActivityPresenter(Context context) {
        this.context = context;
    }

    public void loadActivities(final Callback callback) {
        JsonParams params = new JsonParams(1, "api/activity/activities_reports");
        params.putString("origin", "app");
        params.putInt("page", 1);
        ApiClient.getInstance().sendJson(params, context, new ApiCallback() {
            @Override
            public void onResult(int code, int statusCode, JSONObject data) {
                // Both the transport status and the body's own "code" field must be 200.
                if (statusCode != 200 || data.optInt("code") != 200) {
                    return;
                }
                JSONArray array = data.optJSONArray("data");
                // A missing "data" field, or one that is not an array, ends the request without
                // calling the callback.
                if (array == null) {
                    return;
                }
                ActivityData model = new ActivityData();
                model.fromJson(array);
                callback.showActivities(model);
            }
        });
    }
}
