/*
 * Requests client_info for the stored client id and token, then builds a two-tab TabHost whose
 * indicators are inflated layouts, each carrying its own underline view. The first tab starts
 * selected with only its underline visible, and its content area is replaced by a fragment. Both
 * underline views are passed to the tab-change listener.
 */
package app.baf.com.quavirio.FourthVersion.bonus.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.baf.com.quavirio.thirdVersion.bonus.view.BonusFragment1;
import app.net.ApiClient;
import app.net.UrlRequest;
import app.util.UserPrefs;

import bonus.TabChangeListener;

import pay.ApiCallback;

/**
 * Header with the client score plus two tabs, each with its own underline. The first tab hosts a
 * BonusFragment1.
 */
public class BonusActivity extends BaseActivity {

    public TextView scoreText;
    public TabHost tabHost;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);

        String clientID = UserPrefs.getInstance().getClientId(this);

        scoreText = findViewById(R.id.tv_score);

        String token = UserPrefs.getInstance().getToken(this);

        UrlRequest request = new UrlRequest(2, "apiv2/client/client_info", token);
        request.addParam("client_id", clientID);

        ApiClient.getInstance().execute(request, new ApiCallback(this, 11));

        findViewById(R.id.iv_close).setOnClickListener(view -> {
            finish();
        });


        LayoutInflater inflater = getLayoutInflater();

        // view1
        View view1 = inflater.inflate(R.layout.activity_bonus_click_item, null);
        View viewLine1 = view1.findViewById(R.id.view_line);


        // view2
        View view2 = inflater.inflate(R.layout.activity_bonus_click_item_2, null);
        View viewLine2 = view2.findViewById(R.id.view_line);


        tabHost = findViewById(R.id.tabhost);
        // setup() must be called before addTab when the TabHost comes from findViewById rather
        // than a TabActivity.
        tabHost.setup();

        tabHost.addTab(tabHost.newTabSpec("view1").setContent(R.id.tab1).setIndicator(view1));
        tabHost.addTab(tabHost.newTabSpec("view2").setContent(R.id.tab2).setIndicator(view2));


        // Selects tab 0 and sets the underline visibility by hand to match, because the change
        // listener is attached only afterwards and does not react to this initial selection.
        tabHost.setCurrentTab(0);
        viewLine1.setVisibility(View.VISIBLE);
        viewLine2.setVisibility(View.INVISIBLE);


        BonusFragment1 bonusFragment = new BonusFragment1();
        FragmentTransaction bt = getSupportFragmentManager().beginTransaction();
        // Places the fragment into the tab1 container; the second tab's content view receives
        // nothing here.
        bt.replace(R.id.tab1, bonusFragment);
        bt.commit();


        tabHost.setOnTabChangedListener(new TabChangeListener(this, viewLine1, viewLine2));
    }
}
