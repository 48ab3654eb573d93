/*
 * Shows the account balance and swaps the recharge, withdrawal and card screens into the
 * content_page container. onCreate reads the client id and token from UserPrefs, shows the balance
 * info fragment and requests client info. The reply fills the total and withdrawable amounts and
 * saves the raw account. Tab taps and fragment callbacks all go through selectTab, which builds a
 * new fragment each time. Every request passes this activity as the callback, so onResult tells
 * replies apart by action id: 1 for client info, 100 for the record posted after a successful
 * payment.
 */
package app.baf.com.quavirio.control;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.baf.com.quavirio.R;
import app.baf.com.quavirio.base.BaseActivity;
import app.baf.com.quavirio.fragment.AccountBalanceInfoFragment;
import app.baf.com.quavirio.fragment.AccountMiKaFragment;
import app.baf.com.quavirio.fragment.AccountWithDrawalFragment;
import app.baf.com.quavirio.fragment.WeiXinPayFragment;

import app.callback.SimpleAction;

import app.model2.ClientResponse;

import app.net.ApiCallback;
import app.net.ApiClient;
import app.net.JsonParams;

import app.ui.dialog.ConfirmDialog;

import app.util.StatusBarStyle;
import app.util.UserPrefs;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener, SimpleAction,
        AccountBalanceInfoFragment.InfoListener,
        WeiXinPayFragment.RechargeListener, WeiXinPayFragment.PayResultListener, ApiCallback {
    public FragmentManager fragmentManager;
    public TextView totalBalanceView;
    public TextView withdrawableView;

    public RelativeLayout rechargeTab;
    public RelativeLayout withdrawalTab;
    /**
     * Filled by initViews from the two id arrays; index 0 is recharge and 1 is withdrawal, the
     * same indices selectTab uses. The id arrays must be the same length because one loop indexes
     * both.
     */
    public ImageView[] tabIcons;
    public TextView[] tabLabels;
    public int[] tabIconIds = new int[]{
            R.id.recharge_bar_icon,
            R.id.withdrawal_bar_icon,
    };

    public int[] tabLabelIds = new int[]{
            R.id.recharge_bar_label,
            R.id.withdrawal_bar_label,

    };
    /**
     * Text handed over by the info fragment through onInfo and passed on to the card fragment; it
     * stays empty until that callback runs.
     */
    public String desc = "";
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
     * destroying an older instance does not clear a newer one.
     */
    public static AccountBalanceActivity instance = null;
    public String clientId = "";
    public String token = "";
    /**
     * Withdrawable amount after dividing by 100, clamped at 0; it stays 0 until the first
     * client-info reply and is copied into each withdrawal fragment.
     */
    public float withdrawAmount = 0.0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏透明
        StatusBarStyle.setTranslucentStatusBar(this);
        setContentView(R.layout.activity_account_balance);
        clientId = UserPrefs.getInstance().getClientId(this);
        token = UserPrefs.getInstance().getToken(this);
        instance = this;
        initViews();
        // Must be set before showFragment, which uses it to begin the transaction.
        fragmentManager = getSupportFragmentManager();
        AccountBalanceInfoFragment accountBalanceInfoFragment = new AccountBalanceInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("token", token);
        bundle.putString("clientid", clientId);
        accountBalanceInfoFragment.setArguments(bundle);
        showFragment(accountBalanceInfoFragment);
        accountBalanceInfoFragment.setListener(this);

        // Looked up before the client-info request below, since its reply writes into these views.
        totalBalanceView = findViewById(R.id.total_balance_view);
        withdrawableView = findViewById(R.id.withdrawable_view);

        fetchClientInfo(clientId);
        findViewById(R.id.balance_details_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AccountBalanceActivity.this, RechargeDetailsActivity.class));
            }
        });

        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFinish();
            }
        });

    }

    //充值成功记录
    public final void postRechargeRecord(String cardNum){
        // Action id 100 routes the reply to the dialog branch of onResult. The money field is
        // cardNum parsed as an int and divided by 100 with integer division, so "2550" sends 25; a
        // value that is not a plain integer throws NumberFormatException.
        JsonParams params = new JsonParams(100, "api/activity/ann_integral");
        params.putString("phone", UserPrefs.getInstance().getCtel(this));
        params.putString("source", "recharge");
        params.putInt("money",Integer.parseInt(cardNum)/100);
        ApiClient.getInstance().executeJson(params, this);
    }
    public final void fetchClientInfo(String clientId) {
        // Action id 1 selects the client-info branch of onResult.
        JsonParams param = new JsonParams(1, "api/client/client_info");
        param.putString("client_id", clientId);
        ApiClient.getInstance().executeJson(param, this);
    }

    @Override
    public void onFinish() {
        finish();
    }

    public final void initViews() {
        rechargeTab = findViewById(R.id.recharge_bar_layout);
        withdrawalTab = findViewById(R.id.withdrawal_bar_layout);

        tabIcons = new ImageView[tabIconIds.length];
        tabLabels = new TextView[tabLabelIds.length];
        for (int i = 0; i < tabIconIds.length; i++) {
            tabIcons[i] = findViewById(tabIconIds[i]);
            tabLabels[i] = (TextView) findViewById(tabLabelIds[i]);
        }

        rechargeTab.setOnClickListener(this);
        withdrawalTab.setOnClickListener(this);
    }

    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace leaves a single fragment in content_page, which lets onResult check the current
        // screen with findFragmentById.
        transaction.replace(R.id.content_page, fragment);
        transaction.commit();
    }

    /**
     * Index 0 shows recharge, 1 shows withdrawal and 2 shows the card fragment. Indices 0 and 1
     * also restyle the two tabs, 2 leaves their style unchanged, and any other index does nothing.
     */
    public final void selectTab(int tabIndex) {

        if (tabIndex == 0) {
            tabIcons[0].setImageResource(R.drawable.account_tab_recharge_icon_selected);
            tabLabels[0].setTextColor(this.getResources().getColor(R.color.dark_yellow));
            tabIcons[1].setImageResource(R.drawable.account_tab_withdrawal_icon_normal);
            tabLabels[1].setTextColor(this.getResources().getColor(R.color.gray));
            WeiXinPayFragment weiXinPayFragment = new WeiXinPayFragment();
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putString("clientid", clientId);
            weiXinPayFragment.setArguments(bundle);
            showFragment(weiXinPayFragment);
            weiXinPayFragment.setListener(this);
            weiXinPayFragment.setPayResultListener(this);
        }

        if (tabIndex == 1) {
            tabIcons[1].setImageResource(R.drawable.account_tab_withdrawal_icon_selected);
            tabLabels[1].setTextColor(this.getResources().getColor(R.color.dark_yellow));
            tabIcons[0].setImageResource(R.drawable.account_tab_recharge_icon_normal);
            tabLabels[0].setTextColor(this.getResources().getColor(R.color.gray));

            AccountWithDrawalFragment accountWithDrawalFragment = new AccountWithDrawalFragment();
            Bundle bundle = new Bundle();
            // Copies the current withdrawAmount, so the fragment keeps the value from the last
            // client-info reply until selectTab(1) runs again.
            bundle.putFloat("withDraw", withdrawAmount);
            accountWithDrawalFragment.setArguments(bundle);
            showFragment(accountWithDrawalFragment);
        }

        if(tabIndex==2){
            AccountMiKaFragment accountMiKaFragment = new AccountMiKaFragment();
            Bundle bundle = new Bundle();
            bundle.putString("token", token);
            bundle.putString("clientid", clientId);
            bundle.putString("desc", desc);
            accountMiKaFragment.setArguments(bundle);
            accountMiKaFragment.setListener(this);
            showFragment(accountMiKaFragment);
        }
    }

    @Override
    public void onClick(View view) {
        int tabIndex = 0;
        switch (view.getId()) {
            case R.id.recharge_bar_layout:
                tabIndex = 0;
                break;
            case R.id.withdrawal_bar_layout:
                tabIndex = 1;
                break;
            // Any other view leaves the current tab unchanged.
            default:
                return;
        }
        selectTab(tabIndex);
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    public void onInfo(String desc) {
        this.desc = desc;
    }

    @Override
    public void onAction() {
        // Opens the card tab, passing the desc stored earlier by onInfo.
        selectTab(2);
    }

    //接口请求回调
    @Override
    public void onResult(int actionId, int statusCode, JSONObject json) {
        // Replies with any other HTTP status are dropped without a message.
        if (statusCode == 200) {
            if (actionId == 1) {
                ClientResponse clientResponse = new ClientResponse();
                clientResponse.parseFromJson(json);
                if (clientResponse.getCode() == 200) {
                    // The account string is parsed as an int, and both sums are divided by 100 for
                    // display. Example: account "12345" and freezeAccount 2345 give a withdrawable
                    // amount of 100.0 and a total of 123.45. If the frozen sum exceeds the
                    // account, the negative result is clamped to 0.
                    float total = Integer.parseInt(clientResponse.getClient().getAccount());
                    float freezing = clientResponse.getClient().freezeAccount;
                    withdrawAmount = (total - freezing) / 100;
                    if (withdrawAmount <= 0) {
                        withdrawAmount = 0;
                    }
                    withdrawableView.setText("可提现金额" + withdrawAmount + "元");
                    totalBalanceView.setText(String.valueOf(total / 100));
                    UserPrefs.getInstance().setAccount(AccountBalanceActivity.this,clientResponse.getClient().getAccount());
                    // When the withdrawal screen is showing, it is rebuilt so it gets the new
                    // withdrawable amount.
                    if (fragmentManager.findFragmentById(R.id.content_page) instanceof AccountWithDrawalFragment) {
                        selectTab(1);
                    }
                }
            }
            if (actionId == 100){
                // Only a code of 200 in the body shows the server's message; any other code shows
                // nothing.
                if (json.optInt("code")==200){
                    String message = json.optString("message");
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.show();
                    dialog.setMessage(message);
                }
            }
        }
    }




    //卡密充值成功
    @Override
    public void run() {
        showToast("卡密充值成功");
        // The tab is built before the balance request is sent, so it first shows the amount from
        // the previous reply and is rebuilt when the new balance arrives.
        selectTab(1);
        fetchClientInfo(clientId);
    }


    //微信支付结果
    @Override
    public void onPayResult(boolean isSuccessful, String cardNum) {
        if (isSuccessful) {
            // On success the balance is refreshed and the recharge is recorded; a failed payment
            // sends neither request.
            fetchClientInfo(clientId);
            postRechargeRecord(cardNum);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账户余额");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("账户余额");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
