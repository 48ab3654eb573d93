package y3;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.baf.com.quavirio.FourthVersion.message.MessageActivity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkSearchActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.CalendarSelectActivity;

import org.json.JSONObject;

import parktime.ParkTimeManager;
import utils.JsonUtils;

/**
 * The park list's buttons, picked by the index. 0 and 1: the flat-rate and the annual-card
 * filters, each switched on and off; the list starts again. 2 back; 3 the messages; 4 the title
 * opens the park search; 5 the reviews tab sorts by reviews; 6 the no-park view's button goes
 * back; 7 the times open the calendar, whose answer comes to the screen's result callback.
 */
public class ParkListClickListener implements View.OnClickListener {

    public final ParkList4Activity activity;
    public final int index;

    public ParkListClickListener(ParkList4Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
                activity.flatRate = !activity.flatRate;
                v.setSelected(activity.flatRate);
                reload();
                break;
            case 1:
                activity.isCard = !activity.isCard;
                v.setSelected(activity.isCard);
                reload();
                break;
            case 2:
            case 6:
                activity.finish();
                break;
            case 3:
                activity.startActivity(new Intent(activity, MessageActivity.class));
                break;
            case 4:
                activity.startActivity(new Intent(activity, ParkSearchActivity.class));
                break;
            case 5:
                activity.filterView.resetSelection();
                activity.filterView.appraiseText.setTextColor(ContextCompat.getColor(activity, R.color.color_blue_2));
                activity.onSortChanged("score", "desc");
                break;
            case 7:
                JSONObject orderJson = new JSONObject();
                JsonUtils.put(orderJson, "plan_park_time", ParkTimeManager.getInstance().parkTime);
                JsonUtils.put(orderJson, "plan_pick_time", ParkTimeManager.getInstance().pickTime);
                JsonUtils.put(orderJson, "city_id", activity.cityId);
                activity.resultLauncher.launch(new Intent(activity, CalendarSelectActivity.class)
                        .putExtra("orderJson", orderJson.toString()));
                break;
        }
    }

    public final void reload() {
        activity.page = 1;
        activity.items.clear();
        activity.loadParkList();
    }
}
