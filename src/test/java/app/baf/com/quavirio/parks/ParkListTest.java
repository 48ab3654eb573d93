/*
 * Tests BAFParkListActivity, the list the self-park order form opens to pick a park, along with
 * ParkListBean parsing and ParkListAdapter row binding. open passes the order's terminal, current
 * park, times and day count, then waits for the loading dialog to close. The first test follows
 * the picked park into ReservedParking and listens on ListenerRegistry for the JSON the booking
 * dialog sends back. The last two tests skip the activity: they feed JSON straight into
 * ParkListBean to check its ordering and chargeHelp flag, and check how a reused row resets its
 * stars.
 */
package app.baf.com.quavirio.parks;

import app.baf.com.quavirio.Ui;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.kaelli.niceratingbar.NiceRatingBar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.bean.ParkListBean;
import app.baf.com.quavirio.thirdVersion.park.view.BAFParkListActivity;
import app.baf.com.quavirio.thirdVersion.park.view.ReservedParking;
import app.notify.ChangeListener;
import app.notify.ListenerRegistry;
import app.park.adapter.ParkListAdapter;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The park list of a terminal, opened from the self-park order form to choose the order's park. */
@RunWith(RobolectricTestRunner.class)
public class ParkListTest {

    /**
     * Runs once before all tests of the class, so they share one started backend.
     */
    @BeforeClass
    public static void server() throws Exception {
        Backend.start();
    }

    /** The list as the order form opens it. */
    private static Activity open(String terminalId, String selectedParkId) {
        // These extras are the ones the order form sends; selectParkID marks the order's current
        // park in the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BAFParkListActivity.class);
        intent.putExtra("terminalID", terminalId);
        intent.putExtra("selectParkID", selectedParkId);
        intent.putExtra("curCityName", "北京");
        intent.putExtra("isMainInto", true);
        // 2030-05-01 is a Wednesday and 2030-05-04 a Saturday, so the header is expected to read
        // 05月01日 09:30 周三/停车 and 05月04日 18:00 周六/取车, with parkDay giving 合计4天.
        intent.putExtra("parkTime", "2030-05-01 09:30:00");
        intent.putExtra("pickTime", "2030-05-04 18:00:00");
        intent.putExtra("parkDay", "4");
        Activity a = Robolectric.buildActivity(BAFParkListActivity.class, intent).setup().get();
        // Waiting for the dialog rather than for rows lets the same helper serve a terminal that
        // has no parks.
        Backend.await(() -> !((BAFParkListActivity) a).loadingDialog.isShowing());
        return a;
    }

    @Test
    public void theParksOfATerminalAndPickingOneForTheOrder() throws Exception {
        // Logs in first, so the whole pick-and-book path runs as a signed-in user.
        Backend.login(RuntimeEnvironment.getApplication(), "13900050002");
        Activity list = open("101", "2");
        RecyclerView parks = list.findViewById(R.id.listview);
        assertEquals(2, parks.getAdapter().getItemCount());
        assertTrue(Ui.texts(list).containsAll(List.of("请选择停车场", "05月01日 09:30", "周三/停车", "05月04日 18:00", "周六/取车",
                "合计4天", "首都机场A区停车场", "首都机场代泊中心")));
        // the order's current park stands out
        TextView chosen = Ui.find(parks, "首都机场代泊中心");
        // The selected id "2" belongs to 首都机场代泊中心, so only that title takes colorPrimary; the
        // other row keeps textColor.
        assertEquals(ContextCompat.getColor(list, R.color.colorPrimary), chosen.getCurrentTextColor());
        assertEquals(ContextCompat.getColor(list, R.color.textColor), Ui.find(parks, "首都机场A区停车场").getCurrentTextColor());

        Ui.tap(list, "首都机场A区停车场");
        Intent next = Ui.started(list);
        assertEquals(ReservedParking.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("parkID"));
        // isMainInto is passed on to the details screen, which uses it when deciding how booking
        // returns.
        assertTrue(next.getBooleanExtra("isMainInto", false));

        // A listener registered in ListenerRegistry receives what the order form would, and it
        // records each JSON string sent.
        List<String> picked = new ArrayList<>();
        ChangeListener form = (json, flag) -> picked.add(json);
        ListenerRegistry.getInstance().addListener(form);
        try {
            // The details screen is built from the exact intent the list started, so it sees the
            // same parkID and isMainInto.
            Activity details = Robolectric.buildActivity(ReservedParking.class, next).setup().get();
            Backend.await(() -> Ui.find(details.getWindow().getDecorView(), "首都机场A区停车场") != null);
            Ui.tap(details, "立即预约");
            Backend.await(() -> Ui.find(Ui.dialogView(), "普通车位") != null);
            // Confirming the lot dialog should send exactly one JSON message with the park, lot
            // type, title, size and charge type.
            Ui.tap(Ui.dialogView(), "确定");

            assertEquals(1, picked.size());
            JSONObject park = new JSONObject(picked.get(0));
            assertEquals("1", park.getString("parkID"));
            assertEquals("p", park.getString("lotType"));
            assertEquals("普通车位", park.getString("lotTitle"));
            assertEquals(2, park.getInt("size"));
            assertEquals("DAY", park.getString("charge_type"));
            // Both screens finish after the pick, so the user lands back on the order form.
            assertTrue(details.isFinishing());
            assertTrue(list.isFinishing());
        } finally {
            // Removed in finally so a failed assertion does not leave this listener in the shared
            // registry for later tests.
            ListenerRegistry.getInstance().removeListener(form);
        }
    }

    @Test
    public void aTerminalWithNoParksShowsAnEmptyList() {
        // An empty selected park id, with terminal 105 having no parks, should give zero rows and
        // no failure.
        Activity list = open("105", "");
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.listview)).getAdapter().getItemCount());
    }

    /**
     * Builds one park entry with `lots` copies of the same "p" lot, each carrying the given lock
     * state and a lock window in epoch seconds as strings.
     */
    private static JSONObject park(String id, String lockState, long start, long end, int lots) throws Exception {
        JSONArray info = new JSONArray();
        for (int i = 0; i < lots; i++)
            info.put(new JSONObject().put("park_type", "p").put("order_lock_state", lockState).put("level3_order_lock", "0")
                    .put("start_time", String.valueOf(start)).put("end_time", String.valueOf(end)));
        return new JSONObject().put("map_id", id).put("map_lot_info", info);
    }

    @Test
    public void parksLockedRightNowGoLastAndTheValetFlagCoversTheList() throws Exception {
        // The lock windows are in seconds, so now is taken in seconds too.
        long now = System.currentTimeMillis() / 1000;
        JSONArray data = new JSONArray()
                .put(park("1", "9", now - 3600, now + 3600, 1))      // locked now: goes last
                .put(park("2", "9", now + 86400, now + 2 * 86400, 1)) // locked later: stays
                .put(park("3", "9", now - 3600, now + 3600, 2))      // two lots: stays
                .put(park("4", "0", 0, 0, 1).put("map_charge_help", new JSONObject()));
        ParkListBean bean = new ParkListBean();
        bean.parseFromJson(new JSONObject().put("code", 200).put("data", data));
        List<String> order = new ArrayList<>();
        for (ParkListBean.DataBean p : bean.getDataList()) order.add(p.getMapId());
        // Only park 1 has its single lot locked across the current time, so only it moves to the
        // end; the others keep their input order.
        assertEquals(List.of("2", "3", "4", "1"), order);
        // chargeHelp is true because park 4 carries map_charge_help, even though it is not the
        // first park.
        assertTrue(bean.chargeHelp);

        // A second parse on the same bean, where no park has map_charge_help, turns the flag back
        // off, so it reflects only the latest parse.
        bean.parseFromJson(new JSONObject().put("code", 200).put("data", new JSONArray().put(park("5", "0", 0, 0, 1))));
        assertFalse(bean.chargeHelp);
    }

    @Test
    public void aRowReusedForAParkWithNoScoreShowsNoStars() throws Exception {
        JSONArray data = new JSONArray()
                .put(new JSONObject().put("map_id", "1").put("score", "4"))
                .put(new JSONObject().put("map_id", "2").put("score", ""));
        ParkListBean bean = new ParkListBean();
        bean.parseFromJson(new JSONObject().put("code", 200).put("data", data));
        ParkListAdapter adapter = new ParkListAdapter(RuntimeEnvironment.getApplication(), bean.getDataList(), "");
        // One holder, built with a FrameLayout parent and view type 0, is bound twice below to
        // mimic RecyclerView reusing a row.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        // After the score-4 park, binding the park with an empty score must grey every star to
        // #DDDDDD rather than leave four lit.
        adapter.onBindViewHolder(row, 1);
        NiceRatingBar stars = ((ParkListAdapter.ParkHolder) row).ratingBar;
        for (int i = 0; i < stars.getChildCount(); i++)
            assertEquals(Color.parseColor("#DDDDDD"), ((TextView) stars.getChildAt(i)).getCurrentTextColor());
    }
}
