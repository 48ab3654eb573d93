/*
 * Shows the client's points balance above two tabs. onCreate asks for client info with request
 * code 2 and writes the integral value into accountView. The first tab holds BonusFragment1's
 * record list and the second holds BonusFragment2's rules web page. Each tab switch builds a new
 * fragment, replaces the tab's container content and moves the underline to the selected tab
 * indicator. The back button calls closePage.
 */
package app.baf.com.quavirio.thirdVersion.bonus.view;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;

import app.model2.ClientResponse;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;
import app.util.StatusBarStyle;
import app.util.UserPrefs;

import org.json.JSONObject;

public class BonusActivity extends BaseActivity {

    public TabHost tabHost;
    public TextView infoView;

    /**
     * Both static helpers only forward to the instance's replace methods, which the tab listener
     * uses.
     */
    public static void switchToFirstTab(BonusActivity activity, Fragment fragment){
        activity.replaceFirstTabFragment(fragment);
    }

    public static void switchToSecondTab(BonusActivity activity, Fragment fragment){
        activity.replaceSecondTabFragment(fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_bonus);

        String clientId = UserPrefs.getInstance().getClientId(this);
        infoView = findViewById(R.id.accountView);

        // Request code 2 must match the check in the callback, or the balance is never shown.
        JsonParams params = new JsonParams(2, "api/client/client_info");
        params.putString("client_id", clientId);
        ApiClient.getInstance().executeJson(params, new ApiCallback() {
            @Override
            public void onResult(int requestCode, int resultCode, JSONObject response) {
                // Needs both HTTP status 200 and request code 2; otherwise the balance view keeps
                // its layout text.
                if (resultCode == 200 && requestCode == 2) {
                    ClientResponse clientResponse = new ClientResponse();
                    clientResponse.parseFromJson(response);
                    infoView.setText(clientResponse.getClient().getIntegral());
                }
            }
        });

        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BonusActivity.this.closePage();
            }
        });

        initTabs();
    }

    public final void initTabs() {
        LayoutInflater layoutInflater = getLayoutInflater();

        // Each indicator view carries its own bottomLine. The two lines are toggled together so
        // that exactly one is visible.
        View tabView1 = layoutInflater.inflate(R.layout.table_tab_indicator_1, null);
        final View bottomLine1 = tabView1.findViewById(R.id.bottomLine);
        View tabView2 = layoutInflater.inflate(R.layout.table_tab_indicator_2, null);
        final View bottomLine2 = tabView2.findViewById(R.id.bottomLine);

        tabHost = findViewById(R.id.tabHost);
        tabHost.setup();

        // The tags "view1" and "view2" are the strings the change listener compares against.
        tabHost.addTab(tabHost.newTabSpec("view1").setContent(R.id.firstTab).setIndicator(tabView1));
        tabHost.addTab(tabHost.newTabSpec("view2").setContent(R.id.secondTab).setIndicator(tabView2));

        // The listener is registered only after this, so the first tab's fragment is added
        // directly below rather than through the listener.
        tabHost.setCurrentTab(0);
        bottomLine1.setVisibility(View.VISIBLE);
        bottomLine2.setVisibility(View.INVISIBLE);

        replaceFirstTabFragment(BonusFragment1.newInstance());

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Each switch passes a fresh instance, so the list or web page loads again every
                // time its tab is selected.
                if (tabId.equals("view1")) {
                    bottomLine1.setVisibility(View.VISIBLE);
                    bottomLine2.setVisibility(View.INVISIBLE);
                    switchToFirstTab(BonusActivity.this, BonusFragment1.newInstance());
                }
                if (tabId.equals("view2")) {
                    bottomLine2.setVisibility(View.VISIBLE);
                    bottomLine1.setVisibility(View.INVISIBLE);
                    switchToSecondTab(BonusActivity.this, BonusFragment2.newInstance());
                }
            }
        });
    }

    public final void replaceFirstTabFragment(Fragment fragment) {
        // commit() schedules the transaction on the main thread instead of running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.firstTab, fragment).commit();
    }

    public final void replaceSecondTabFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.secondTab, fragment).commit();
    }
}
