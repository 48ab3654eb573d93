/*
 * Routes back-button clicks by index either to closing the screen or to submitting the prize
 * address form; indexes other than 15 and 19 do nothing.
 */
package a4;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeAddressActivity;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.ToastUtil;
import app.util.UserPrefs;

import org.json.JSONObject;

/**
 * The back buttons of the screens, picked by the index. 19: the park search closes. 15: the prize
 * address form is sent (all three fields needed) and closes once the server has kept it.
 */
public class BackClickListener implements View.OnClickListener {

    public final Activity activity;
    public final int index;

    public BackClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 19:
                activity.finish();
                break;
            case 15:
                // Index 15 requires the activity to be a PrizeAddressActivity, or the cast fails.
                submitAddress((PrizeAddressActivity) activity);
                break;
        }
    }

    public static void submitAddress(final PrizeAddressActivity form) {
        String name = form.nameInput.getText().toString().trim();
        String phone = form.phoneInput.getText().toString().trim();
        String address = form.addressInput.getText().toString().trim();
        // Values are trimmed first, so a field holding only spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(address)) {
            ToastUtil.showText(form, "请填写完整的收货信息");
            return;
        }
        JsonParams params = new JsonParams(1, "api/activity/ann_address", UserPrefs.getInstance().getToken(form));
        params.putString("phone", phone);
        params.putString("name", name);
        params.putString("address", address);
        // A null record id is sent as an empty string.
        params.putString("records_id", form.recordId == null ? "" : form.recordId);
        ApiClient.getInstance().sendJson(params, form, new ApiCallback() {
            @Override
            public void onResult(int code, int statusCode, JSONObject json) {
                // Success needs both HTTP status 200 and a code of 200 in the body, and only then
                // does the form close. Otherwise it stays open for another try, showing the server
                // message, or a network-error toast when there is no body.
                if (statusCode == 200 && json != null && json.optInt("code") == 200) {
                    ToastUtil.showText(form, "保存成功");
                    form.finish();
                } else {
                    ToastUtil.showText(form, json == null ? "网络异常" : json.optString("message"));
                }
            }
        });
    }
}
