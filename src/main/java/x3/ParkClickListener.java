package x3;

import android.content.Intent;
import android.view.View;

import app.baf.com.quavirio.FourthVersion.AnnualCard.AnnualCardActivity;
import app.baf.com.quavirio.FourthVersion.home2.HomeSearchActivity;
import app.baf.com.quavirio.FourthVersion.parkList.ParkListActivity;
import app.baf.com.quavirio.control.CalendarSelectActivity;
import app.dialog.CallServiceDialog;

import org.json.JSONObject;

import parktime.ParkTimeManager;
import utils.JsonUtils;

import z3.ParkListState;

/**
 * The older park list's buttons, picked by the index. 6 back and 0 the no-park view's button go
 * back; 1 the customer service call; 2 the dates open the calendar, whose answer comes to the
 * screen's result callback; 3 the title opens the search for another station; 4 the card picture
 * opens the annual card page; 5 one-yuan parking and 7 the annual card switch their filters on and
 * off; 8 official parks, 9 shuttle bus (airports only), 10 indoor parks and 11 valet parking are
 * filter chips; 12 closes the park notice. Every filter starts the list again from page 1.
 */
public class ParkClickListener implements View.OnClickListener {

    public final ParkListActivity activity;
    public final int index;

    public ParkClickListener(ParkListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        ParkListState query = activity.parkQuery;
        switch (index) {
            case 0:
            case 6:
                activity.finish();
                break;
            case 1:
                new CallServiceDialog(activity, "如有疑问，请联系客服咨询。").show();
                break;
            case 2:
                JSONObject orderJson = new JSONObject();
                JsonUtils.put(orderJson, "plan_park_time", ParkTimeManager.getInstance().parkTime);
                JsonUtils.put(orderJson, "plan_pick_time", ParkTimeManager.getInstance().pickTime);
                JsonUtils.put(orderJson, "city_id", query.cityId);
                activity.launcher.launch(new Intent(activity, CalendarSelectActivity.class)
                        .putExtra("orderJson", orderJson.toString()));
                break;
            case 3:
                activity.startActivity(new Intent(activity, HomeSearchActivity.class)
                        .putExtra("city_id", query.cityId).putExtra("site_id", query.siteId));
                break;
            case 4:
                activity.startActivity(new Intent(activity, AnnualCardActivity.class));
                break;
            case 5:
                query.flatRate = !query.flatRate;
                v.setSelected(query.flatRate);
                reload();
                break;
            case 7:
                query.isCard = !query.isCard;
                v.setSelected(query.isCard);
                reload();
                break;
            case 8:
                query.isOfficialPark = toggle(v, query.isOfficialPark, "1");
                reload();
                break;
            case 9:
                query.isFerry = toggle(v, query.isFerry, "1");
                reload();
                break;
            case 10:
                query.parkIndoor = toggle(v, query.parkIndoor, "1");
                reload();
                break;
            case 11:
                query.chargeId = toggle(v, query.chargeId, "3");
                reload();
                break;
            case 12:
                activity.parkDescText.setVisibility(View.GONE);
                activity.descCloseButton.setVisibility(View.GONE);
                break;
        }
    }

    /** 筛选条件：选中时为 on，再点一次取消 */
    public static String toggle(View chip, String value, String on) {
        boolean picked = !on.equals(value);
        chip.setSelected(picked);
        return picked ? on : "";
    }

    public final void reload() {
        activity.recyclerFrameView.veil();
        new ParkListCallback(activity).reload();
    }
}
