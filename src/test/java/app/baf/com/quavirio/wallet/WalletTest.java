/*
 * Robolectric tests drive the account-balance screen against a backend started once for the whole
 * class, and check both the text the screen shows and the balance the server stores. Each test
 * logs in with its own phone number, opens AccountBalanceActivity, and waits with Backend.await
 * because the screen loads data in the background. The screen shows yuan with one decimal, while
 * the server keeps the account in hundredths: a 100.0 top-up is 10000 there, and withdrawing 30
 * leaves 7000. Toasts, dialogs and started intents are read through Robolectric's shadows.
 */
package app.baf.com.quavirio.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.baf.com.quavirio.Backend;
import app.baf.com.quavirio.R;
import app.baf.com.quavirio.Ui;
import app.baf.com.quavirio.control.AccountBalanceActivity;
import app.baf.com.quavirio.control.RechargeDetailsActivity;
import app.baf.com.quavirio.wxapi.WXPayEntryActivity;
import app.notify.ListenerRegistry;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import okhttp3.OkHttpClient;
import server.OrderState;

/** The wallet: a recharge card tops the balance up and shows in the history; withdrawals. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts once per class, so every test shares one server; the different phone numbers keep
        // their balances apart.
        Backend.start();
    }

    /**
     * Asks the server over HTTP for the client's info and reads data.account, in hundredths of the
     * amount the screen shows.
     */
    static long serverBalance(String clientId) throws Exception {
        JSONObject reply = Backend.call(new OkHttpClient(), "api/client/client_info", "client_id", clientId);
        return reply.getJSONObject("data").getLong("account");
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView that is present on the
     * screen.
     */
    private static String text(AccountBalanceActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void topUpWithACardSeeItInTheHistoryAndWithdrawPart() throws Exception {
        // The clientid in the login reply is what serverBalance later needs.
        String clientId = Backend.login(RuntimeEnvironment.getApplication(), "13911110002").optString("clientid");
        AccountBalanceActivity wallet = Robolectric.buildActivity(AccountBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class)).setup().get();
        // A fresh user's balance reads "0.0" only once the background load has filled it in, so
        // the test polls rather than reading at once.
        Backend.await(() -> text(wallet, R.id.total_balance_view).equals("0.0"));

        // the recharge tab leads to the card tab
        wallet.findViewById(R.id.recharge_bar_layout).performClick();
        // The recharge tab's content appears later, so the test waits for its button before
        // tapping a tab by its text.
        Backend.await(() -> wallet.findViewById(R.id.actionButton) != null);
        Ui.tap(wallet, "充值卡充值");
        Backend.await(() -> wallet.findViewById(R.id.account_card_text) != null);
        ((EditText) wallet.findViewById(R.id.account_card_text)).setText("8800000001");
        ((EditText) wallet.findViewById(R.id.account_card_pwd_text)).setText("123456");
        // Submits the card number and password; the card here tops the balance up by 100.0.
        Ui.tap(wallet, "立即充值");
        // The new balance arrives in the background; the toast and the withdrawable line are
        // checked only after it shows.
        Backend.await(() -> text(wallet, R.id.total_balance_view).equals("100.0"));
        assertEquals("卡密充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("可提现金额100.0元", text(wallet, R.id.withdrawable_view));
        // the withdrawal tab that the top-up opened shows the new amount
        ShadowLooper.idleMainLooper();
        // Reading the hint needs the main looper idled first, because the switch to the withdrawal
        // tab is posted.
        assertEquals("100.0", ((EditText) wallet.findViewById(R.id.account_withdraw_text)).getHint().toString());

        wallet.findViewById(R.id.balance_details_btn).performClick();
        // Robolectric records the started intent instead of launching it, so the history screen is
        // built here from that intent.
        Intent details = shadowOf(wallet).getNextStartedActivity();
        RechargeDetailsActivity history = Robolectric.buildActivity(RechargeDetailsActivity.class, details).setup().get();
        ListView rows = history.findViewById(R.id.Get_business_details_list);
        // The list gets its adapter after a server reply; the wait holds until exactly the one
        // top-up row is there.
        Backend.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // A null convertView makes the adapter build a fresh row to read.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("充值卡充值", ((TextView) row.findViewById(R.id.txt_type)).getText().toString());
        assertEquals("+￥100.0", ((TextView) row.findViewById(R.id.txt_money)).getText().toString());

        // withdraw 30 of it; more than what is left is refused
        wallet.findViewById(R.id.withdrawal_bar_layout).performClick();
        ShadowLooper.idleMainLooper();
        // The hint shows the withdrawable amount, so "100.0" means the tab has loaded the current
        // balance.
        Backend.await(() -> wallet.findViewById(R.id.account_withdraw_text) != null
                && ((EditText) wallet.findViewById(R.id.account_withdraw_text)).getHint().toString().equals("100.0"));
        ((EditText) wallet.findViewById(R.id.account_withdraw_text)).setText("30");
        wallet.findViewById(R.id.account_withdraw_button).performClick();
        // The dialog appears once the withdrawal is accepted; the server then holds 10000 minus
        // 3000, which is 7000.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(7000, serverBalance(clientId));

        ((EditText) wallet.findViewById(R.id.account_withdraw_text)).setText("80");
        wallet.findViewById(R.id.account_withdraw_button).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw; 80 is more
        // than the 70 left, and the balance stays 7000.
        Backend.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提现金额超过可提现余额"));
        assertEquals(7000, serverBalance(clientId));
    }

    @Test
    public void aLoneDecimalPointIsAskedForAnAmount() throws Exception {
        Backend.login(RuntimeEnvironment.getApplication(), "13911110017");
        // Credits 5000 hundredths straight into the server's store, which the screen shows as
        // 50.0.
        OrderState.credit(Backend.server, "13911110017", 5000);
        AccountBalanceActivity wallet = Robolectric.buildActivity(AccountBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class)).setup().get();
        Backend.await(() -> text(wallet, R.id.total_balance_view).equals("50.0"));
        wallet.findViewById(R.id.withdrawal_bar_layout).performClick();
        Backend.await(() -> wallet.findViewById(R.id.account_withdraw_text) != null
                && ((EditText) wallet.findViewById(R.id.account_withdraw_text)).getHint().toString().equals("50.0"));
        ((EditText) wallet.findViewById(R.id.account_withdraw_text)).setText(".");
        // The refusal toast is checked without waiting, so the lone "." is rejected on the click
        // itself, before any request; the stored 5000 is untouched.
        wallet.findViewById(R.id.account_withdraw_button).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        assertEquals(5000, OrderState.balance(Backend.server, "13911110017"));
    }

    @Test
    public void aWeChatRechargeEndsUnpaid() throws Exception {
        String clientId = Backend.login(RuntimeEnvironment.getApplication(), "13911110006").optString("clientid");
        AccountBalanceActivity wallet = Robolectric.buildActivity(AccountBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class)).setup().visible().get();
        wallet.findViewById(R.id.recharge_bar_layout).performClick();
        Backend.await(() -> wallet.findViewById(R.id.gridLayout) != null
                && ((GridView) wallet.findViewById(R.id.gridLayout)).getChildCount() == 3);
        GridView options = wallet.findViewById(R.id.gridLayout);
        // Ticks the first of the three recharge options.
        options.getChildAt(0).findViewById(R.id.checkbox).performClick();
        ShadowLooper.idleMainLooper();
        wallet.findViewById(R.id.bind_btn).performClick();
        // the order is made; WeChat, which is billing, leaves it unpaid and later reports the payment cancelled
        Backend.await(() -> !ListenerRegistry.getInstance().listeners.isEmpty());
        // The payment callback is simulated by building the entry activity and handing it a
        // response with the user-cancel code.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        callback.onResp(cancelled);
        // A cancelled payment leaves the balance at zero, both on the server and on the screen.
        assertEquals(0, serverBalance(clientId));
        assertEquals("0.0", text(wallet, R.id.total_balance_view));
    }
}
