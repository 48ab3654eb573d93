/*
 * Middle section of the home page: it shows a default pair of park and pick-up times, lets the
 * user change either one through a time picker dialog, and turns taps on ten scene tiles into
 * navigation. Each tile is matched by index to an entry of sceneData, and that entry's title text
 * decides which screen opens. Targets that need login fall back to a login dialog.
 * refreshTimeDisplay updates the time labels and also stores both times in AppCache under
 * park_time and pick_time. As an HttpCallback, the view saves the user fields of a successful
 * login response into UserPrefs and reports the sign-in to MobclickAgent.
 */
package app.baf.com.quavirio.FourthVersion.home.subview2;

import app.util.Analytics;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.login.bean.LoginBean;
import app.baf.com.quavirio.FourthVersion.newcomer.NewComerActivity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkList3Activity;
import app.baf.com.quavirio.FourthVersion.parkList3.ParkList4Activity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.GiftActivity;
import app.baf.com.quavirio.control.WebViewActivity;

import cache.AppCache;

import callback.ViewCallback;

import com.flyco.roundview.RoundTextView;
import com.umeng.analytics.MobclickAgent;

import dialog.LoginDialog;

import java.util.ArrayList;

import net.HttpCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import picker.PickTimeCallback;

import timepicker.TimePickerDialog;

import app.util.CommonUtil;

import app.util.UserPrefs;

import app.util.DateUtils;

/**
 * 首页中间
 */
public class Home2View extends RelativeLayout implements View.OnClickListener, HttpCallback {

    /**
     * JSON array of scene entries, where entry i drives the tile whose click id is
     * viewOnClick(i+1). It has to be set before a tile is tapped, because handleSceneClick reads
     * it directly.
     */
    public JSONArray sceneData;

    /**
     * Raw lists that hold the ten scene image, icon and title views in tile order, so index 0 is
     * tile 1; initViews clears and refills them.
     */
    public final ArrayList sceneImages = new ArrayList<>(), sceneIcons = new ArrayList<>(), sceneTitles = new ArrayList<>();

    public TextView parkTimeText, parkWeekText, pickTimeText, pickWeekText, submitButton;
    
    /**
     * Shows the day count between the park and pick times, followed by the 天 suffix.
     */
    public RoundTextView dayCountText;
    
    public TextView sceneTitle1, sceneTitle2, sceneTitle3, sceneTitle4, sceneTitle5, sceneTitle6, sceneTitle7, sceneTitle8, sceneTitle9, sceneTitle10;
    public ImageView sceneImage1, sceneImage2, sceneImage3, sceneImage4, sceneImage5, sceneImage6, sceneImage7, sceneImage8, sceneImage9, sceneImage10;
    public ImageView sceneIcon1, sceneIcon2, sceneIcon3, sceneIcon4, sceneIcon5, sceneIcon6, sceneIcon7, sceneIcon8, sceneIcon9, sceneIcon10;

    public LinearLayout pickView, parkView;
    public RelativeLayout sceneLayout1, sceneLayout2, sceneLayout3, sceneLayout4, sceneLayout5, sceneLayout6, sceneLayout7, sceneLayout8, sceneLayout9, sceneLayout10;

    public Home2View(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_2_view, this, true);
        this.initViews();
        // refreshTimeDisplay has to run after initViews, because it writes into the text views
        // that initViews looks up.
        this.refreshTimeDisplay();
    }

    public Home2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_2_view, this, true);
        this.initViews();
        this.refreshTimeDisplay();
    }

    public final void refreshTimeDisplay() {
        // The two times come from DateUtils.getTimeAfterMinutes with 125 and 2880 minutes, which
        // are 2 h 5 min and 48 h. Taken as offsets from now, a start at 10:00 gives a park time of
        // 12:05 and a pick time two days later at 10:00.
        String startTime = DateUtils.getTimeAfterMinutes(125);
        String endDay = DateUtils.getTimeAfterMinutes(2880);
        
        // A parse or format failure only prints the stack trace and leaves whatever text the
        // labels already held; the cache writes after this block still run.
        try {
            parkTimeText.setText(DateUtils.formatTime(startTime, "MM-dd HH:mm"));
            // The park weekday gets the /停车 suffix, and the pick weekday below gets /取车.
            parkWeekText.setText(DateUtils.getWeekdayFromString(startTime) + "/停车");

            pickTimeText.setText(DateUtils.formatTime(endDay, "MM-dd HH:mm"));
            pickWeekText.setText(DateUtils.getWeekdayFromString(endDay) + "/取车");

            int daysBetween = DateUtils.daysBetween(startTime, endDay);
            dayCountText.setText(daysBetween + "天");
        } catch (Exception error) {
            error.printStackTrace();
        }
        
        // These writes sit outside the try, so the raw time strings reach AppCache even when
        // formatting fails.
        AppCache.getInstance().put("park_time", startTime);
        AppCache.getInstance().put("pick_time", endDay);
    }
    
    public final void initViews() {
        
        // Each field below maps to a view id in home_2_view, which the constructor has just
        // inflated.
        this.parkTimeText = (TextView) findViewById(R.id.tvParkTime);
        this.parkWeekText = (TextView) findViewById(R.id.tvParkWeek);
        this.pickTimeText = (TextView) findViewById(R.id.tvPickTime);
        this.pickWeekText = (TextView) findViewById(R.id.tvPickWeek);
        this.sceneLayout1 = (RelativeLayout) findViewById(R.id.viewOnClick1);
        this.submitButton = (TextView) findViewById(R.id.tvSubmit);
        this.dayCountText = (RoundTextView) findViewById(R.id.tvDay);
        this.sceneLayout2 = (RelativeLayout) findViewById(R.id.viewOnClick2);
        this.sceneLayout3 = (RelativeLayout) findViewById(R.id.viewOnClick3);
        this.sceneLayout4 = (RelativeLayout) findViewById(R.id.viewOnClick4);
        this.sceneLayout5 = (RelativeLayout) findViewById(R.id.viewOnClick5);
        this.sceneLayout6 = (RelativeLayout) findViewById(R.id.viewOnClick6);
        this.sceneLayout7 = (RelativeLayout) findViewById(R.id.viewOnClick7);
        this.sceneLayout8 = (RelativeLayout) findViewById(R.id.viewOnClick8);
        this.sceneLayout9 = (RelativeLayout) findViewById(R.id.viewOnClick9);
        this.sceneLayout10 = (RelativeLayout) findViewById(R.id.viewOnClick10);
        this.pickView = (LinearLayout) findViewById(R.id.llPickView);
        this.parkView = (LinearLayout) findViewById(R.id.llParkView);
        this.sceneImage1 = (ImageView) findViewById(R.id.ivImg1);
        this.sceneImage2 = (ImageView) findViewById(R.id.ivImg2);
        this.sceneImage3 = (ImageView) findViewById(R.id.ivImg3);
        this.sceneImage4 = (ImageView) findViewById(R.id.ivImg4);
        this.sceneImage5 = (ImageView) findViewById(R.id.ivImg5);
        this.sceneImage6 = (ImageView) findViewById(R.id.ivImg6);
        this.sceneImage7 = (ImageView) findViewById(R.id.ivImg7);
        this.sceneImage8 = (ImageView) findViewById(R.id.ivImg8);
        this.sceneImage9 = (ImageView) findViewById(R.id.ivImg9);
        this.sceneImage10 = (ImageView) findViewById(R.id.ivImg10);
        this.sceneIcon1 = (ImageView) findViewById(R.id.imgIcon1);
        this.sceneIcon2 = (ImageView) findViewById(R.id.imgIcon2);
        this.sceneIcon3 = (ImageView) findViewById(R.id.imgIcon3);
        this.sceneIcon4 = (ImageView) findViewById(R.id.imgIcon4);
        this.sceneIcon5 = (ImageView) findViewById(R.id.imgIcon5);
        this.sceneIcon6 = (ImageView) findViewById(R.id.imgIcon6);
        this.sceneIcon7 = (ImageView) findViewById(R.id.imgIcon7);
        this.sceneIcon8 = (ImageView) findViewById(R.id.imgIcon8);
        this.sceneIcon9 = (ImageView) findViewById(R.id.imgIcon9);
        this.sceneIcon10 = (ImageView) findViewById(R.id.imgIcon10);
        this.sceneTitle1 = (TextView) findViewById(R.id.tvTitle1);
        this.sceneTitle2 = (TextView) findViewById(R.id.tvTitle2);
        this.sceneTitle3 = (TextView) findViewById(R.id.tvTitle3);
        this.sceneTitle4 = (TextView) findViewById(R.id.tvTitle4);
        this.sceneTitle5 = (TextView) findViewById(R.id.tvTitle5);
        this.sceneTitle6 = (TextView) findViewById(R.id.tvTitle6);
        this.sceneTitle7 = (TextView) findViewById(R.id.tvTitle7);
        this.sceneTitle8 = (TextView) findViewById(R.id.tvTitle8);
        this.sceneTitle9 = (TextView) findViewById(R.id.tvTitle9);
        this.sceneTitle10 = (TextView) findViewById(R.id.tvTitle10);
        // The lists are cleared before they are refilled, so a second call to initViews does not
        // append another set of ten views.
        sceneImages.clear();
        sceneTitles.clear();
        sceneImages.add(sceneImage1);
        sceneImages.add(sceneImage2);
        sceneImages.add(sceneImage3);
        sceneImages.add(sceneImage4);
        sceneImages.add(sceneImage5);
        sceneImages.add(sceneImage6);
        sceneImages.add(sceneImage7);
        sceneImages.add(sceneImage8);
        sceneImages.add(sceneImage9);
        sceneImages.add(sceneImage10);
        sceneTitles.add(sceneTitle1);
        sceneTitles.add(sceneTitle2);
        sceneTitles.add(sceneTitle3);
        sceneTitles.add(sceneTitle4);
        sceneTitles.add(sceneTitle5);
        sceneTitles.add(sceneTitle6);
        sceneTitles.add(sceneTitle7);
        sceneTitles.add(sceneTitle8);
        sceneTitles.add(sceneTitle9);
        sceneTitles.add(sceneTitle10);
        sceneIcons.clear();
        sceneIcons.add(sceneIcon1);
        sceneIcons.add(sceneIcon2);
        sceneIcons.add(sceneIcon3);
        sceneIcons.add(sceneIcon4);
        sceneIcons.add(sceneIcon5);
        sceneIcons.add(sceneIcon6);
        sceneIcons.add(sceneIcon7);
        sceneIcons.add(sceneIcon8);
        sceneIcons.add(sceneIcon9);
        sceneIcons.add(sceneIcon10);
        // This view is the single click listener for the two time rows, the submit button and all
        // ten scene tiles; onClick tells them apart by view id.
        pickView.setOnClickListener(this);
        parkView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        sceneLayout1.setOnClickListener(this);
        sceneLayout2.setOnClickListener(this);
        sceneLayout3.setOnClickListener(this);
        sceneLayout4.setOnClickListener(this);
        sceneLayout5.setOnClickListener(this);
        sceneLayout6.setOnClickListener(this);
        sceneLayout7.setOnClickListener(this);
        sceneLayout8.setOnClickListener(this);
        sceneLayout9.setOnClickListener(this);
        sceneLayout10.setOnClickListener(this);
    }

    /**
     * Routes a tile tap using the entry at position in sceneData. The title is tested with
     * contains, in a fixed order, and the first match wins: a title holding both 景 and 商 opens
     * site 5, not site 6. A title with none of the keywords falls through to the is_xcx check at
     * the end.
     */
    public final void handleSceneClick(int position) {
        // optJSONObject returns null for an index past the end or for an entry that is not an
        // object, so a tap on a tile with no data does nothing.
        JSONObject item = sceneData.optJSONObject(position);
        if (item == null) {
            return;
        }
        
        // The park introduction (车场介绍) and airport (机场) titles both open the park list with site
        // id 1, but each records its own analytics event with the title as the value.
        if (item.optString("title").contains("车场介绍")) {
            openParkList(1);
            Analytics.getInstance(getContext()).onEvent("home_item_scene_park_info", item.optString("title"));
        } 
        else if (item.optString("title").contains("机场")) {
            openParkList(1);
            Analytics.getInstance(getContext()).onEvent("home_item_scene_airport", item.optString("title"));
        } 
        else if (item.optString("title").contains("高铁")) {
            openParkList(2);
            Analytics.getInstance(getContext()).onEvent("home_item_scene_high_speed", item.optString("title"));
        } 
        else if (item.optString("title").contains("地铁")) {
            openParkList(3);
            Analytics.getInstance(getContext()).onEvent("home_item_scene_subway", item.optString("title"));
        } 
        else if (item.optString("title").contains("医院")) {
            openParkList(4);
            Analytics.getInstance(getContext()).onEvent("home_item_scene_hospital", item.optString("title"));
        } 
        else if (item.optString("title").contains("景")) {
            openParkList(5);
            Analytics.getInstance(getContext()).onEvent("home_item_scene_travel", item.optString("title"));
        } 
        else if (item.optString("title").contains("商")) {
            openParkList(6);
            Analytics.getInstance(getContext()).onEvent("home_item_scene_mall", item.optString("title"));
        } 
        else if (item.optString("title").contains("代客")) {
            Analytics.getInstance(getContext()).onEvent("home_item_scene_help", item.optString("title"));
            // Valet (代客) does not use openParkList. It opens ParkList4Activity with the city id,
            // sets isHelp and isInTo to true, and passes no site id or city name.
            Intent intent = new Intent(getContext(), ParkList4Activity.class);
            intent.putExtra("city_id", UserPrefs.getInstance().getCityId(getContext()));
            intent.putExtra("isHelp", true);
            intent.putExtra("isInTo", true);
            getContext().startActivity(intent);
        } 
        else if (item.optString("title").contains("会员")) {
            // The member, newcomer and recommend targets need a non-empty client id. Without one,
            // requireLogin shows the login dialog and no analytics event is recorded.
            if (!UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                getContext().startActivity(new Intent(getContext(), Vip2Activity.class).putExtra("isMain", true));
                Analytics.getInstance(getContext()).onEvent("home_item_scene_vip", item.optString("title"));
            } else {
                requireLogin();
            }
        } 
        else if (item.optString("title").contains("新人")) {
            if (!UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                Analytics.getInstance(getContext()).onEvent("home_item_scene_new_people", item.optString("title"));
                getContext().startActivity(new Intent(getContext(), NewComerActivity.class));
            } else {
                requireLogin();
            }
        } 
        else if (item.optString("title").contains("推荐")) {
            if (!UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                Analytics.getInstance(getContext()).onEvent("home_item_scene_recommend", item.optString("title"));
                getContext().startActivity(new Intent(getContext(), GiftActivity.class));
            } else {
                requireLogin();
            }
        } 
        else {
            // For unmatched titles, an is_xcx value of 1 launches a mini program from xcx_username
            // and xcx_path. Any other value opens the web view with pic_url as its address; a
            // missing key also takes this path, because optInt reads it as 0.
            if (item.optInt("is_xcx") == 1) {
                Analytics.getInstance(getContext()).onEvent("home_item_scene_xcx", item.optString("title"));
                CommonUtil.launchMiniProgram(getContext(), item.optString("xcx_username"), item.optString("xcx_path"));
            } else {
                Analytics.getInstance(getContext()).onEvent("home_item_scene_web", item.optString("title"));
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("address", item.optString("pic_url"));
                intent.putExtra("title", item.optString("title"));
                getContext().startActivity(intent);
            }
        }
    }
    
    /**
     * Opens ParkList3Activity. handleSceneClick passes site ids 1 to 6 and the submit button
     * passes 1; the city id and the stored cityname are read from UserPrefs at call time.
     */
    public final void openParkList(int siteId) {
        Intent intent = new Intent(getContext(), ParkList3Activity.class);
        intent.putExtra("city_id", UserPrefs.getInstance().getCityId(getContext()));
        intent.putExtra("site_id", siteId);
        intent.putExtra("cityTitle", UserPrefs.getInstance().get(getContext(), "cityname"));
        getContext().startActivity(intent);
    }
    
    /**
     * Shows a LoginDialog and passes it a ViewCallback bound to this view.
     */
    public final void requireLogin() {
        LoginDialog loginDialog = new LoginDialog(getContext());
        loginDialog.showLogin(new ViewCallback(this, 21));
    }
    
    @Override
    public final void onResponse(int state, int requestCode, JSONObject data) {
        if (data.optInt("code") == 200) {
            LoginBean loginData = new LoginBean();
            loginData.parseJson(data);
            
            // Each client info field is cast to String and written to its own UserPrefs entry, and
            // the token comes from the user object.
            UserPrefs.getInstance().setCtel(getContext(), (String) ((com.google.android.material.datepicker.LoginClientInfo) loginData.user.clientInfo).phone);
            UserPrefs.getInstance().setCname(getContext(), (String) ((com.google.android.material.datepicker.LoginClientInfo) loginData.user.clientInfo).sex);
            UserPrefs.getInstance().setToken(getContext(), (String) loginData.user.d);
            UserPrefs.getInstance().setClientId(getContext(), (String) ((com.google.android.material.datepicker.LoginClientInfo) loginData.user.clientInfo).clientId);
            UserPrefs.getInstance().put(getContext(), "avatar", (String) ((com.google.android.material.datepicker.LoginClientInfo) loginData.user.clientInfo).address);
            UserPrefs.getInstance().setCsex(getContext(), (String) ((com.google.android.material.datepicker.LoginClientInfo) loginData.user.clientInfo).account);
            UserPrefs.getInstance().setCarNum(getContext(), (String) ((com.google.android.material.datepicker.LoginClientInfo) loginData.user.clientInfo).levelId);
            UserPrefs.getInstance().setLevelId(getContext(), (String) ((com.google.android.material.datepicker.LoginClientInfo) loginData.user.clientInfo).isNewUser);
            
            // 上报登录账号
            Analytics.getInstance(getContext());
            // The phone value is passed to MobclickAgent both as the sign-in profile id and as the
            // profile mobile number.
            String mobile = (String) ((com.google.android.material.datepicker.LoginClientInfo) loginData.user.clientInfo).phone;
            MobclickAgent.onProfileSignIn(mobile);
            MobclickAgent.userProfileMobile(mobile);
        } else {
            getContext().startActivity(new Intent(getContext(), Login2Activity.class));
        }
    }

    @Override
    public final void onClick(View v) {
        // Each time row opens a TimePickerDialog. The title is set after show(), and a listener
        // object is attached to receive the chosen time.
        if (v.getId() == R.id.llParkView) {
            TimePickerDialog dialog = new TimePickerDialog(getContext());
            dialog.show();
            dialog.setTitleText("请选择停车时间");
            dialog.listener = new AppCache(this, 16);
        }
        if (v.getId() == R.id.llPickView) {
            TimePickerDialog dialog = new TimePickerDialog(getContext());
            dialog.show();
            dialog.setTitleText("请选择取车时间");
            dialog.listener = new PickTimeCallback(this, 15);
        }
        // Submit opens the park list with site id 1, the same target as the park introduction and
        // airport tiles.
        if (v.getId() == R.id.tvSubmit) {
            openParkList(1);
        }
        // Tile click ids viewOnClick1 to viewOnClick10 map to sceneData indices 0 to 9.
        if (v.getId() == R.id.viewOnClick1) {
            handleSceneClick(0);
        }
        if (v.getId() == R.id.viewOnClick2) {
            handleSceneClick(1);
        }
        if (v.getId() == R.id.viewOnClick3) {
            handleSceneClick(2);
        }
        if (v.getId() == R.id.viewOnClick4) {
            handleSceneClick(3);
        }
        if (v.getId() == R.id.viewOnClick5) {
            handleSceneClick(4);
        }
        if (v.getId() == R.id.viewOnClick6) {
            handleSceneClick(5);
        }
        if (v.getId() == R.id.viewOnClick7) {
            handleSceneClick(6);
        }
        if (v.getId() == R.id.viewOnClick8) {
            handleSceneClick(7);
        }
        if (v.getId() == R.id.viewOnClick9) {
            handleSceneClick(8);
        }
        if (v.getId() == R.id.viewOnClick10) {
            handleSceneClick(9);
        }
    }
    
    public static final int initialIndex = 0;
}
