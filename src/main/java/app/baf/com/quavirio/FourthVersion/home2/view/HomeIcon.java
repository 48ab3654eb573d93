/*
 * A home-screen icon view that shows an image taken from a JSON entry and sends taps to different
 * screens. Both constructors inflate the layout and then call initViews, which routes taps on the
 * icon and on the close button to onClick. setHomeBean supplies the entry and loads its image:
 * URLs containing ".gif" go through Glide's GIF path, and all others go through ImageLoader. Until
 * an entry is set, icon taps do nothing unless the newcomer flag is "0". setCloseOnClickHandler
 * supplies the handler that the close button uses, and setNewMan starts a NewManTask for this view
 * on a new thread.
 */
package app.baf.com.quavirio.FourthVersion.home2.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.newcomer.NewComerActivity;
import app.baf.com.quavirio.FourthVersion.parkList.ParkListActivity;
import app.baf.com.quavirio.FourthVersion.prizeUI.PrizeActivity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.WebViewActivity;

import com.bumptech.glide.Glide;

import org.json.JSONObject;

import homepage.CloseHandler;
import homepage.HomeCloseHandler;

import imageloader.ImageLoader;

import newman.NewManTask;

import parktime.ParkTimeManager;

import session.UserSession;

public class HomeIcon extends RelativeLayout implements View.OnClickListener {

    public ImageView iconImage;
    /**
     * Entry that both onClick and setHomeBean read; its appoint, title, app_url and app_img fields
     * drive routing and image loading.
     */
    public JSONObject homeBean;
    /**
     * Set through setCloseOnClickHandler; onClick casts it to HomeCloseHandler, so it must be that
     * type.
     */
    public CloseHandler closeHandler;
    public ImageView closeImage;

    public HomeIcon(Context context) {
        super(context);
        // Inflating with attachToRoot true makes this view the parent, so the child ids that
        // initViews looks up can be found; initViews must therefore run after this call.
        LayoutInflater.from(context).inflate(R.layout.home_icon, this, true);
        initViews();
    }

    public HomeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_icon, this, true);
        initViews();
    }

    /**
     * The same listener serves both images, and onClick tells them apart by view id.
     */
    public final void initViews() {
        closeImage = findViewById(R.id.ivClose);
        iconImage = findViewById(R.id.ivIcon);
        RelativeLayout viewBack = findViewById(R.id.viewBack);

        iconImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {

        if (v.getId() == iconImage.getId()) {

            String tk = UserSession.getInstance().getUserToken(getContext());
            // The newcomer flag is checked before homeBean, so a flag of "0" always opens the
            // newcomer screen, even when no entry is set.
            if (UserSession.getInstance().getNewcomerFlag(getContext()).equals("0")) {
                Intent intent = new Intent(getContext(), NewComerActivity.class);
                getContext().startActivity(intent);
            } else if (homeBean != null) {
                // optInt gives 0 when appoint is missing, so only an explicit 1 takes the booking
                // path: login when the stored token is empty, otherwise the VIP screen with isMain
                // true.
                if (homeBean.optInt("appoint") == 1) {
                    if (tk.isEmpty()) {
                        Intent intent = new Intent(getContext(), Login2Activity.class);
                        getContext().startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), Vip2Activity.class)
                                .putExtra("isMain", true);
                        getContext().startActivity(intent);
                    }
                } else {
                    // The title checks run in order, so a title containing both keywords opens the
                    // prize screen; a title matching neither, including a missing one (optString
                    // gives ""), opens app_url in the web view.
                    if (homeBean.optString("title").contains("抽奖活动")) {
                        Intent intent = new Intent(getContext(), PrizeActivity.class);
                        getContext().startActivity(intent);
                    } else if (homeBean.optString("title").contains("一口价")) {
                        Intent intent = new Intent(getContext(), ParkListActivity.class);
                        // Carries the city id from ParkTimeManager, a fixed site_id of "1" and an
                        // empty station_id.
                        intent.putExtra("city_id", ParkTimeManager.getInstance().cityId);
                        intent.putExtra("site_id", "1");
                        intent.putExtra("station_id", "");
                        getContext().startActivity(intent);

                    } else {
                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("address", homeBean.optString("app_url"));
                        intent.putExtra("title", homeBean.optString("title"));

                        getContext().startActivity(intent);
                    }

                }

            }

        }

        if (v.getId() == closeImage.getId()){
            // Hides the fragment's homeIconView through the handler rather than this view itself;
            // with no handler set, a close tap has no effect.
            if (closeHandler != null){
                ((HomeCloseHandler) closeHandler).fragment.binding.homeIconView.setVisibility(GONE);
            }

        }
    }

    public void setCloseOnClickHandler(CloseHandler closeHandler){
        this.closeHandler = closeHandler;
    }

    public void setHomeBean(JSONObject homeBean) {
        this.homeBean = homeBean;
        // A substring match, so "a.gif?v=2" also takes the GIF path; both paths show icon3 when
        // loading fails.
        if (homeBean.optString("app_img").contains(".gif")){
            Context context = getContext();
            if (context != null) {
                Glide.with(context).asGif().load(homeBean.optString("app_img")).error(R.drawable.icon3).into(iconImage);
            } else {
                Log.i("ImageLoader", "Picture loading failed,context is null");
            }

        }else {
            ImageLoader.loadImage(getContext(), homeBean.optString("app_img"), iconImage, R.drawable.icon3);
        }
        // An empty or missing app_img hides the close button, whichever loading path ran.
        if (homeBean.optString("app_img").isEmpty()){
            closeImage.setVisibility(GONE);
        }
    }

    public void setNewMan(){
        // Each call starts a separate thread running a NewManTask that receives this view.
        new Thread(new NewManTask(this)).start();
    }
}
