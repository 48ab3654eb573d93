package annualhelpers;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.baf.com.quavirio.FourthVersion.AnnualCard.AnnualCardActivity;
import app.baf.com.quavirio.FourthVersion.AnnualCard.AnnualListActivity;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.util.UserPrefs;

import o5.ItemSelectListener;

import org.json.JSONObject;

/**
 * The annual card list's answers, picked by the index. 0: a card tapped in the list is bought on
 * its page (after logging in). 2 to 5: the coupon, pay, city and login screens came back; a
 * payment, a new city or a login loads the cards again.
 */
public class IndexedCallback implements ActivityResultCallback<ActivityResult>, ItemSelectListener {

    public final AnnualListActivity activity;
    public final int index;

    public IndexedCallback(AnnualListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /** The list of another city: its title from the city list, then its cards. */
    public static void selectCity(AnnualListActivity activity, String cityId) {
        activity.cityId = cityId;
        activity.presenter.cityId = cityId;
        activity.presenter.showCity();
        activity.presenter.load(cityId, activity);
    }

    @Override
    public void onItemClick(int position, Object data) {
        if (UserPrefs.getInstance().getClientId(activity).isEmpty()) {
            activity.loginLauncher.launch(new Intent(activity, Login2Activity.class));
            return;
        }
        JSONObject card = (JSONObject) data;
        activity.payLauncher.launch(new Intent(activity, AnnualCardActivity.class)
                .putExtra("card_id", card.optString("id")));
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }
        switch (index) {
            case 3:
            case 5:
                activity.presenter.load(activity.cityId, activity);
                break;
            case 4:
                Intent data = result.getData();
                String json = data == null ? null : data.getStringExtra("json");
                if (json != null) {
                    try {
                        selectCity(activity, new JSONObject(json).optString("id"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
