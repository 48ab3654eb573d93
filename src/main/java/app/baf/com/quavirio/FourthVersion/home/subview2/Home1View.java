/*
 * Top section of the home page: it inflates home_1_view, gives the banner a delegate and a page
 * listener, sizes a spacer to the status bar height, and handles taps on the city and message
 * areas. A tap on the message area opens the login screen or the message screen, depending on
 * whether a client id is stored. A tap on the city area goes to the HomeFragment held in
 * home2ViewHandler, which launches the city picker. That handler must be set through
 * setHome2ViewHandler before a city tap has any effect.
 */
package app.baf.com.quavirio.FourthVersion.home.subview2;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.FourthVersion.login.Login2Activity;
import app.baf.com.quavirio.FourthVersion.message.MessageActivity;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.control.City1Activity;

import callback.ViewCallback;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.flyco.roundview.RoundTextView;

import handler.Home2ViewHandler;

import java.util.ArrayList;

import listener.BannerPageListener;

import org.json.JSONArray;

import homepage.HomeFragment;

import app.util.CommonUtil;

import app.util.UserPrefs;

/**
 * 首页顶部控件
 */
public class Home1View extends RelativeLayout implements View.OnClickListener {

    public Home2ViewHandler home2ViewHandler;
    public RoundTextView redYuanView;
    public IndicatorView indicatorView;
    public final ArrayList entries = new ArrayList(), extraEntries = new ArrayList<>();

    /**
     * Until this is set, onClick ignores taps on the city area.
     */
    public void setHome2ViewHandler(Home2ViewHandler home2ViewHandler) {
        this.home2ViewHandler = home2ViewHandler;
    }

    // 相关属性
    public TextView cityText;
    public RelativeLayout messageLayout;
    public LinearLayout cityLayout;
    public View statusView;
    public BGABanner banner;

    public JSONArray dataArray;

    public Home1View(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.home_1_view, this, true);
        this.initViews();
    }

    public Home1View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.home_1_view, this, true);
        this.initViews();
    }

    // 初始化相关view
    public final void initViews() {
        // Called from both constructors right after inflation, so every lookup here finds a child
        // of home_1_view.
        banner = (BGABanner) findViewById(R.id.banner);
        cityText = (TextView) findViewById(R.id.tvCity);
        this.messageLayout = (RelativeLayout) findViewById(R.id.viewMessage);
        redYuanView = (RoundTextView) findViewById(R.id.redYuan);
        statusView = this.findViewById(R.id.viewStatus2);
        cityLayout = (LinearLayout) findViewById(R.id.viewCity);
        indicatorView = (IndicatorView) findViewById(R.id.indicatorView);
        banner.setDelegate(new ViewCallback(this, 20));
        cityLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        // The spacer's layout height is set to the status bar height in pixels, which pushes the
        // content below it down by exactly that amount.
        int statusBarHeight = CommonUtil.getStatusBarHeightPx(getContext());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
        params.height = statusBarHeight;
        statusView.setLayoutParams(params);
        this.banner.setOnPageChangeListener(new BannerPageListener(this, 3));
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.viewMessage) {
            // An empty stored client id counts as logged out, so the user is sent to
            // Login2Activity instead of MessageActivity.
            if (UserPrefs.getInstance().getClientId(getContext()).isEmpty()) {
                getContext().startActivity(new Intent(getContext(), Login2Activity.class));
            } else {
                getContext().startActivity(new Intent(getContext(), MessageActivity.class));
            }
        }
        // This check compares against cityLayout's own id, not a constant. Without a handler the
        // tap does nothing. With one, the handler is cast to HomeFragment, so it must be that
        // fragment for the cast to succeed.
        if (v.getId() == cityLayout.getId()) {
            if (home2ViewHandler != null) {
                HomeFragment presenter =  (HomeFragment) this.home2ViewHandler;
                presenter.cityLauncher.launch(new Intent(presenter.getContext(), City1Activity.class));
            }
        }
    }

}
