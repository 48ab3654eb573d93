/*
 * Handles the annual card list's buttons, with the index picking the action. Each case acts on the
 * list activity, and unknown indexes do nothing.
 */
package annualhelpers;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.AnnualCard.AnnualCardActivity;
import app.baf.com.quavirio.FourthVersion.AnnualCard.AnnualListActivity;
import app.baf.com.quavirio.FourthVersion.AnnualCard.CouponAndAnnualActivity;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.thirdVersion.main.view.WebViewActivity;
import app.config.AppConfig;
import app.model2.SceneGroup;
import app.popup.CityPopup;
import app.util.UserPrefs;

/**
 * The buttons of the annual card list: 0 the purchase agreement, 1 the card's description page,
 * 2 back, 3 the user's own cards (after logging in), 4 another city, 5 load again.
 */
public class ClickListener implements View.OnClickListener {

    public final AnnualListActivity activity;
    public final int index;

    public ClickListener(AnnualListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                activity.startActivity(new Intent(activity, WebViewActivity.class)
                        .putExtra("title", "年卡购买协议")
                        .putExtra("url", AppConfig.baseUrl + "wap/index/year_card_agreement"));
                break;
            case 1:
                activity.startActivity(new Intent(activity, AnnualCardActivity.class));
                break;
            case 2:
                activity.finish();
                break;
            case 3:
                // An empty client id counts as logged out, so the login screen opens through
                // loginLauncher. Otherwise the user's own cards open with type 1.
                if (UserPrefs.getInstance().getClientId(activity).isEmpty()) {
                    activity.loginLauncher.launch(new Intent(activity, Login2Activity.class));
                } else {
                    activity.startActivity(new Intent(activity, CouponAndAnnualActivity.class).putExtra("type", 1));
                }
                break;
            case 4:
                // The popup is opened with the tag "annual" and anchored at the tapped view.
                CityPopup popup = new CityPopup(activity, "annual");
                popup.setListener(new CityPopup.OnCitySelectListener() {
                    @Override
                    public void onCitySelected(SceneGroup model) {
                        // A city picked in the popup is passed by its id to
                        // IndexedCallback.selectCity for this activity.
                        IndexedCallback.selectCity(activity, model.id);
                    }
                });
                popup.showAt(v);
                break;
            case 5:
                // Reloads with the activity's current cityId along the same path as the first
                // load, so the city list is fetched again only if it is still missing.
                activity.presenter.load(activity.cityId, activity);
                break;
        }
    }
}
