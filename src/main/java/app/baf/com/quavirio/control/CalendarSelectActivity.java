/*
 * Lets the user pick park and pick-up times on a calendar for an order that arrives as a JSON
 * string in the "orderJson" extra. onCreate reads the charge type and planned times from that JSON
 * and connects the date view and submit area to their handlers. It then requests the park's
 * calendar data, which a DateHandler receives. refreshOrderPreview does nothing until both times
 * are set. With a charge type it asks the server for an order preview, answered through
 * ViewListener; without one it only shows a day count locally. Other code reaches the running
 * screen through the static instance field.
 */
package app.baf.com.quavirio.control;

import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.baf.com.quavirio.FourthVersion.weight.TitleBarView2;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.weiget.date.MyDateView;

import com.flyco.roundview.RoundRelativeLayout;
import com.flyco.roundview.RoundTextView;

import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.DateUtils;
import app.util.UserPrefs;

import java.util.HashMap;

import org.json.JSONObject;

import listeners.ClickListener;

import utils.JsonUtils;

import responses.ViewListener;

import screens.DateHandler;

import actions.BackClickListener;

public class CalendarSelectActivity extends BaseActivity {

    /**
     * Set in onCreate to the most recently created activity and never cleared here, so it still
     * points at that activity after it finishes.
     */
    public static CalendarSelectActivity instance;
    public JSONObject orderJson;
    /**
     * An empty string means "not chosen"; refreshOrderPreview sends nothing while either planned
     * time is still empty.
     */
    public String parkTime = "";
    public String pickTime = "";
    public MyDateView dateView;
    public final HashMap extras = new HashMap();
    public TextView parkTimeText;
    public TextView pickTimeText;
    public RoundTextView parkDayText;
    public int chargeTypeIndex = 1;
    public String chargeType = "";
    public RecyclerView recyclerView1;
    public RecyclerView recyclerView2;
    public RecyclerView recyclerView3;
    public RecyclerView recyclerView4;
    public RoundRelativeLayout submitLayout;
    public boolean banParkTime = false;
    public boolean firstLoad = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_calendar_select_acitivity);
        // EdgeToEdge lets the layout draw under the system bars, so the root view is padded by the
        // bar insets to keep content uncovered.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        orderJson = JsonUtils.parse(getIntent().getStringExtra("orderJson"));

        // optString returns "" for a missing key, so a missing field leaves the charge type or a
        // time empty rather than null.
        chargeType = orderJson.optString("charge_type");
        parkTime = orderJson.optString("plan_park_time");
        pickTime = orderJson.optString("plan_pick_time");
        // Defaults to false when the order JSON has no "banParkTime" key.
        banParkTime = orderJson.optBoolean("banParkTime", false);
        instance = CalendarSelectActivity.this;

        TitleBarView2 titleView = (TitleBarView2) findViewById(R.id.titleBarView);
        titleView.setTitleOnClickListener(new ClickListener(this, 23));

        dateView = (MyDateView) findViewById(R.id.myDateView);

        parkTimeText = (TextView) findViewById(R.id.tvEditParkTime);
        pickTimeText = (TextView) findViewById(R.id.tvEditPickTime);
        RoundTextView tvSubmit = (RoundTextView) findViewById(R.id.tvSubmit);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        recyclerView3 = (RecyclerView) findViewById(R.id.recyclerView3);
        recyclerView4 = (RecyclerView) findViewById(R.id.recyclerView4);
        submitLayout = (RoundRelativeLayout) findViewById(R.id.viewSubmit);
        parkDayText = (RoundTextView) findViewById(R.id.tvParkDay);

        // Date selections made in the calendar view are reported to a DateHandler bound to this
        // activity.
        dateView.setMyDateHandler(new DateHandler(this));

        submitLayout.setOnClickListener(new BackClickListener(this, 20));

        String token = UserPrefs.getInstance().getToken(this);

        // Request code 100 identifies the calendar call to its callback, a separate DateHandler
        // created for this activity; the user token goes with the request.
        UrlRequest request = new UrlRequest(100, "apiv2/parkV2/calendar", token);
        // The park, service type and charge type come from the order JSON, and the client id comes
        // from stored user preferences.
        if (orderJson != null){
            request.addParam("park_id", orderJson.optString("park_id"));
            request.addParam("service_type", orderJson.optString("service_type"));
            request.addParam("charge_type", orderJson.optString("charge_type"));

            UserPrefs userSession = UserPrefs.getInstance();
            request.addParam("client_id", userSession.getClientId(this));
        }

        ApiClient.getInstance().send(request, this, new DateHandler(CalendarSelectActivity.this));
    }

    /**
     * Either posts a preview request for the chosen times or, when the order has no charge type,
     * writes the estimated number of days into parkDayText.
     */
    public final void refreshOrderPreview(){
        if (!chargeType.isEmpty()){
            // A preview needs both ends of the stay; if either time is missing, nothing is sent
            // and the day label is left unchanged.
            if (parkTime.isEmpty() || pickTime.isEmpty()){
                return;
            }

            UserPrefs userSession = UserPrefs.getInstance();
            String token = userSession.getToken(this);

            // Request code 111; the reply is handled by ViewListener with code 10.
            UrlRequest request = new UrlRequest(111, "apiv2/orderV2/preview_order", token);

            request.addParam("plan_park_time", parkTime);
            request.addParam("plan_pick_time", pickTime);
            request.addParam("order_source", "user_android");
            // Fields not known on this screen, such as licence plate, phone and coupons, are sent
            // as empty strings, while create_time is the current time from DateUtils.
            request.addParam("car_license_no", "");
            request.addParam("contact_phone", "");
            request.addParam("city_id", orderJson.optString("city_id"));
            request.addParam("park_id", orderJson.optString("park_id"));
            request.addParam("leave_terminal_id", orderJson.optString("leave_terminal_id"));
            request.addParam("service_type", orderJson.optString("service_type"));
            request.addParam("park_lot_type", orderJson.optString("park_lot_type"));
            request.addParam("coupon_code", "");
            request.addParam("single_coupon_code", "");
            request.addParam("create_time", DateUtils.getCurrentDateTime());
            request.addParam("is_coupon_able", orderJson.optString("is_coupon_able"));
            request.addParam("is_member_able", orderJson.optString("is_member_able"));
            request.addParam("charge_type", orderJson.optString("charge_type"));
            request.addParam("order_version", "3.0");
            request.addParam("charge_method", orderJson.optString("charge_method"));

            // Sends the member level and client id stored in user preferences, so the preview can
            // reflect the user's membership.
            request.addParam("level_id",  UserPrefs.getInstance().getLevelId(CalendarSelectActivity.this));

            request.addParam("client_id", UserPrefs.getInstance().getClientId(this));

            ApiClient.getInstance().send(request, this, new ViewListener(CalendarSelectActivity.this, 10));
        }else{
            // No server call on this path: the label shows the whole days between the two times,
            // e.g. a gap of 3 days gives "预计3天".
            int dayDiff = DateUtils.daysBetween(parkTime, pickTime);
            parkDayText.setText("预计" + dayDiff + "天");
        }
    }
}
