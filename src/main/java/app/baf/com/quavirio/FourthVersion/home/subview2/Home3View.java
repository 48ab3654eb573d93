/*
 * Bottom advertising banner of the home page: it inflates home_3_view, registers itself as the
 * banner's delegate, and turns a tapped bannerData item into navigation. The item's is_xcx flag
 * and its exact title decide between a mini program, the points-ranking event screens, the
 * official parks screen and a web view. bannerData must hold an object at every index the banner
 * can report, because onItemClick reads it without a null check.
 */
package app.baf.com.quavirio.FourthVersion.home.subview2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.FourthVersion.Anniversary.AnniversaryActivity;
import app.baf.com.quavirio.FourthVersion.Anniversary.WinningListActivity;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.official.OfficialActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.WebViewActivity;

import cn.bingoogolapple.bgabanner.BGABanner;

import delegate.BannerDelegate;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.CommonUtil;

import app.util.UserPrefs;

import app.util.DateUtils;

/**
 * 首页底部广告
 */
public class Home3View extends RelativeLayout implements BannerDelegate {

    /**
     * Assigned in both constructors right after inflation, then given this view as its delegate so
     * that taps arrive in onItemClick.
     */
    public final BGABanner banner;
    public JSONArray bannerData;

    public Home3View(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_3_view, this, true);

        this.banner = (BGABanner) findViewById(R.id.bgBanner);
        this.banner.setDelegate(this);
    }

    public Home3View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_3_view, this, true);

        this.banner = (BGABanner) findViewById(R.id.bgBanner);
        this.banner.setDelegate(this);

    }

    /**
     * The index is the tapped banner position, and the item at the same position in bannerData is
     * used.
     */
    @Override
    public final void onItemClick(int index) {
        JSONObject bannerItem = this.bannerData.optJSONObject(index);
        // An is_xcx value of 1 takes priority over the title. The mini program is launched with
        // xcx_username as the app id and xcx_path as the path.
        if (bannerItem.optInt("is_xcx") == 1) {
            String appId = bannerItem.optString("xcx_username");
            String path = bannerItem.optString("xcx_path");
            CommonUtil.launchMiniProgram(getContext(), appId, path);
        } else {
            // Requires an exact match on the points-task ranking title (积分任务排名活动). Users with an
            // empty client id are sent to Login2Activity instead.
            if (bannerItem.optString("title").equals("积分任务排名活动")) {
                if (!UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                    // When an end time is present, the current time and the end time are compared
                    // in milliseconds. Before the end opens AnniversaryActivity; at or after it
                    // opens WinningListActivity. For example, now 1000 and end 2000 gives the
                    // event screen, while equal values give the winners list. An empty endtime
                    // always opens AnniversaryActivity.
                    if (!bannerItem.optString("endtime").isEmpty()) {
                        long nowTime = DateUtils.parseToMillis(DateUtils.getCurrentTime());
                        long endTime = DateUtils.parseToMillis(bannerItem.optString("endtime"));
                        if (nowTime < endTime) {
                            getContext().startActivity(new Intent(getContext(), AnniversaryActivity.class));
                        } else {
                            getContext().startActivity(new Intent(getContext(), WinningListActivity.class));
                        }
                    } else {
                        getContext().startActivity(new Intent(getContext(), AnniversaryActivity.class));
                    }
                } else {
                    getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                }
            } else {
                // The official parks title (官方车场), also matched exactly, opens OfficialActivity.
                if (bannerItem.optString("title").equals("官方车场")) {
                    getContext().startActivity(new Intent(getContext(), OfficialActivity.class));
                } else {
                    // Any other title opens WebViewActivity with activity_url as the address, plus
                    // the title and park_id. Missing keys become empty strings through optString.
                    String address = bannerItem.optString("activity_url");
                    String title = bannerItem.optString("title");
                    String parkID = bannerItem.optString("park_id");

                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("address", address);
                    intent.putExtra("title", title);
                    intent.putExtra("parkID", parkID);
                    getContext().startActivity(intent);
                }
            }
        }
    }
}
