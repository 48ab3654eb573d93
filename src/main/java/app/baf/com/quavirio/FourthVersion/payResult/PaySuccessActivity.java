/*
 * Reads the order and park ids from the launching intent, wires two buttons and sends both
 * requests at once, so their answers can arrive in either order. A banner answer with body code
 * 200 and a data array fills the banner and shows it. A missing array or a different body code
 * hides the banner, and a transport code other than 200 changes nothing. The appraise button
 * passes the stored ids on to JudgmentActivity. The menu button closes this screen and returns the
 * main screen to its first tab.
 */
package app.baf.com.quavirio.FourthVersion.payResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.baf.com.quavirio.thirdVersion.main.view.BAFMainActivity;
import app.baf.com.quavirio.FourthVersion.judgment.JudgmentActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.flyco.roundview.RoundTextView;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;

import app.ui.banner.BannerImageLoader;

import id.BannerDelegate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.UserPrefs;

/**
 * Screen shown after payment. Two requests are sent from onCreate and both answer through
 * onResult, told apart by the type given to JsonParams: 1 for the screen request, 2 for the
 * banner.
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

    public RoundTextView menuButton;
    public RoundTextView appraiseButton;
    /**
     * These empty defaults are replaced in onCreate by whatever getStringExtra returns, which is
     * null when the caller left the extra out.
     */
    public String orderId = "";
    public String parkId = "";

    public BGABanner banner;

    /**
     * Holds the image URLs fed to the banner; each banner answer appends one URL per entry to
     * whatever the list already holds rather than replacing it.
     */
    public final ArrayList imageUrls = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        orderId = getIntent().getStringExtra("orderID");
        parkId = getIntent().getStringExtra("parkID");

        menuButton = (RoundTextView) findViewById(R.id.tvMenu);
        appraiseButton = (RoundTextView) findViewById(R.id.tvAppraise);
        banner = findViewById(R.id.banner);

        menuButton.setOnClickListener(this);
        appraiseButton.setOnClickListener(this);

        String token = UserPrefs.getInstance().getToken(this);
        // Request type 1 carries the token, the fixed origin tag and the stored phone number.
        JsonParams apiRequestScreen = new JsonParams(1, "apiv2/activity/screen_v2", token);
        apiRequestScreen.putString("origin", "order_pay");
        String phone = UserPrefs.getInstance().getCtel(this);
        apiRequestScreen.putString("phone", phone);
        ApiClient.getInstance().sendJson(apiRequestScreen, this, this);

        token = UserPrefs.getInstance().getToken(this);
        // Request type 2 sends only the token and the same origin tag, with no phone.
        JsonParams apiRequestBanner = new JsonParams(2, "apiv2/activity/rotation_chart", token);
        apiRequestBanner.putString("origin", "order_pay");
        ApiClient.getInstance().sendJson(apiRequestBanner, this, this);
    }

    @Override
    public void onResult(int type, int code, JSONObject jsonObject) {
        // This is the transport status; the body carries its own code field, which each branch
        // below checks separately.
        if (code == 200) {

            if (type == 1 && jsonObject.optInt("code") == 200) {
                JSONObject jsonData = jsonObject.optJSONObject("data");
                if (jsonData != null) {
                    String annEndTime = jsonData.optString("ann_end_time");
                }
            }

            if (type == 2) {
                if (jsonObject.optInt("code") == 200) {
                    JSONArray jsonArray = jsonObject.optJSONArray("data");
                    if (jsonArray != null) {
                        banner.setVisibility(View.VISIBLE);
                        ArrayList<String> titles = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            imageUrls.add(jsonArray.optJSONObject(i).optString("img_url"));
                            // One empty title per image keeps the two lists passed to setData the
                            // same length, so the images show without captions.
                            titles.add("");
                        }
                        // For example, a data array of three entries yields three URLs, three
                        // blank titles and a visible banner.
                        banner.setAdapter(new BannerImageLoader(getBaseContext()));
                        banner.setData(imageUrls, titles);
                        // The delegate gets the raw JSON array together with this screen, in the
                        // same order as the images appended in this pass.
                        banner.setDelegate(new BannerDelegate(4, PaySuccessActivity.this, jsonArray));
                    } else {
                        // The banner is hidden when data is not an array, and the outer else below
                        // hides it too when the body code is not 200.
                        banner.setVisibility(View.GONE);
                    }
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tvAppraise) {
            // Finishing first keeps this screen off the back stack, so leaving the review screen
            // does not come back here; an activity that is finishing can still start another.
            finish();
            // Passes on the same ids this screen received, which may be null.
            startActivity(new Intent(this, JudgmentActivity.class)
                    .putExtra("orderID", orderId)
                    .putExtra("parkID", parkId)
                    .putExtra("isAlreadyAppraise", false));
        }

        if (v.getId() == R.id.tvMenu) {
            // When the main screen's static instance is null, only the close happens and no tab is
            // changed.
            finish();
            // Switches both the tab strip and the shown page of the main screen back to tab 0.
            if (BAFMainActivity.instance != null) {
                BAFMainActivity.instance.commonTabLayout.setCurrentTab(0);
                BAFMainActivity.instance.switchTab(0);
            }
        }
    }
}
