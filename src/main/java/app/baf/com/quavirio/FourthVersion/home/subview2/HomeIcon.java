/*
 * Shows an animated, tappable icon with a close button on the home screen, and sends taps to a
 * screen chosen from the JSON bean given to setHomeBean. Both constructors inflate the same layout
 * and route clicks on both image views to onClick. setHomeBean and setCloseOnClickHandler must
 * then be called to give the icon its image, its destination and its close behaviour. With no
 * bean, a tap opens NewComerActivity. With a bean, its "appoint" value picks either a native
 * screen or a web page.
 */
package app.baf.com.quavirio.FourthVersion.home.subview2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.baf.com.quavirio.FourthVersion.home.BAFMainActivity;
import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.newcomer.NewComerActivity;
import app.baf.com.quavirio.FourthVersion.vip.Vip2Activity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.WebViewActivity;

import com.bumptech.glide.Glide;

import f4.MainCloseHandler;

import fc.NewManTask;

import n2.CloseHandler;

import org.json.JSONObject;

import app.util.UserPrefs;

public class HomeIcon extends RelativeLayout implements View.OnClickListener {
    public ImageView iconView;
    public ImageView closeView;

    public CloseHandler closeHandler;

    /**
     * Server entry that decides where a tap goes; it stays null until setHomeBean runs.
     */
    public JSONObject homeBean;

    public HomeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_icon, this, true);
        initViews();
    }

    public HomeIcon(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_icon, this, true);
        initViews();
    }

    public final void initViews() {
        closeView = findViewById(R.id.ivClose);
        iconView = findViewById(R.id.ivIcon);
        RelativeLayout viewBack = findViewById(R.id.viewBack);
        iconView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Views are matched by id, and the two checks are separate ifs, so a view matching neither
        // id does nothing.
        if (view.getId() == iconView.getId()) {
            String token = UserPrefs.getInstance().getToken(getContext());
            if (homeBean == null) {
                getContext().startActivity(new Intent(getContext(), NewComerActivity.class));
            }
            if (homeBean != null) {
                // When appoint is 1, login state picks the screen: an empty token opens login,
                // otherwise the VIP screen opens with isMain true. Any other value opens the
                // bean's app_url in a web view titled with its title field.
                if (homeBean.optInt("appoint") == 1) {
                    if (token.isEmpty()) {
                        getContext().startActivity(new Intent(getContext(), Login2Activity.class));
                    } else {
                        getContext().startActivity(new Intent(getContext(), Vip2Activity.class).putExtra("isMain", true));
                    }

                } else {
                    getContext().startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("address", homeBean.optString("app_url")).putExtra("title", homeBean.optString("title")));

                }
            }
        }
        if (view.getId() == closeView.getId()) {
            // Without a handler, the close tap is ignored.
            if (closeHandler != null) {
                // Hide the icon's container on the main screen
                ((BAFMainActivity) ((MainCloseHandler) closeHandler).activity).homeIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setCloseOnClickHandler(CloseHandler handler) {
        this.closeHandler = handler;
    }

    /**
     * The bean is stored before the image loads, so taps use it even if loading fails; app_img
     * loads as a GIF, and icon3 is shown on error.
     */
    public void setHomeBean(JSONObject homeBean) {
        this.homeBean = homeBean;
        Context context = getContext();
        String imageUrl = homeBean.optString("app_img");
        if (context != null) {
            Glide.with(context).asGif().load(imageUrl).error(R.drawable.icon3).into(iconView);
        } else {
            Log.i("ImageLoader", "Picture loading failed,context is null");
        }
    }

    /**
     * Runs NewManTask on a new background thread and passes it this view.
     */
    public void setNewMan() {
        new Thread(new NewManTask(this)).start();
    }
}
