/*
 * Shuttle row inflated from park_banche_view that shows an icon, title, remark, outbound time and
 * an optional return time. initViews binds the child fields from each constructor, and setJson
 * fills them from one JSON object plus a separate icon URL.
 */
package app.baf.com.quavirio.FourthVersion.order3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.weiget.CircleImageView;

import org.json.JSONObject;

import app.util.DateUtils;
import app.util.ImageLoader2;

public class ParkBanCheStyle extends RelativeLayout {
    public CircleImageView iconImage;
    public TextView titleText;
    public TextView subtitleText;
    public TextView goTimeText;
    public TextView backTimeTitleText;
    public TextView backTimeText;
    public RelativeLayout clickLayout;

    public ParkBanCheStyle(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.park_banche_view, this, true);
        initViews();
    }

    public ParkBanCheStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.park_banche_view, this, true);
        initViews();
    }

    public final void initViews() {
        iconImage = findViewById(R.id.imgIcon);
        titleText = findViewById(R.id.tvTitle);
        subtitleText = findViewById(R.id.tvSubTitle);
        goTimeText = findViewById(R.id.tvGoTime);
        backTimeTitleText = findViewById(R.id.tvBackTimeTitle);
        backTimeText = findViewById(R.id.tvBackTime);
        clickLayout = findViewById(R.id.viewOnClick);
    }

    public void setJson(JSONObject mJson, String url) {
        ImageLoader2.getInstance().loadImageWithPlaceholder(this.getContext(), url, iconImage, R.drawable.car_baidu);
        // mJson must not be null; missing keys become empty strings through optString.
        titleText.setText(mJson.optString("title"));
        subtitleText.setText(mJson.optString("remark"));
        String goTime = mJson.optString("shuttle_go_time");
        String backTime = mJson.optString("shuttle_back_time");
        if (!goTime.isEmpty()) {
            try {
                // ":00" is appended before reformatting, so "08:30" is passed on as "08:30:00". If
                // the reformat throws, goTimeText keeps its earlier text.
                goTime = DateUtils.reformatDateTime(mJson.optString("shuttle_go_time").concat(":00"), "HH:mm");
                goTimeText.setText(goTime);
            } catch (Exception e) {
            }
        }
        if (!backTime.isEmpty()) {
            try {
                // Unlike the outbound time, a failure here blanks the return time, while the
                // heading is still set. An empty shuttle_back_time leaves both labels untouched.
                backTime = DateUtils.reformatDateTime(mJson.optString("shuttle_back_time").concat(":00"), "HH:mm");
            } catch (Exception e) {
                backTime = "";
            }
            backTimeText.setText(backTime);
            backTimeTitleText.setText("回程");
        }
    }
}
