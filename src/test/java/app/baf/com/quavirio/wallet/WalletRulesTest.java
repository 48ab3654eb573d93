package app.baf.com.quavirio.wallet;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;

import app.baf.com.quavirio.Backend;
import okhttp3.OkHttpClient;

/** The server's rules under the wallet and the cars: the ledger, cards, plates, the default car. */
public class WalletRulesTest {
    private static final OkHttpClient http = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws Exception {
        Backend.start();
    }

    private static JSONObject call(String path, String... pairs) throws Exception {
        return Backend.call(http, path, pairs);
    }

    /** A new user (any unknown phone becomes one at login) and their client id. */
    private static String newUser(String phone) throws Exception {
        call("api/login/verify", "phone", phone);
        call("api/login/sms_code_v2", "phone", phone, "verify_code", server.Codes.captcha(Backend.server, phone));
        JSONObject login = call("api/login/login", "phone", phone, "sms_verification_code", server.Codes.sms(Backend.server, phone), "device", "test");
        return login.getJSONObject("data").getJSONObject("client").getString("clientid");
    }

    private static long balance(String id) throws Exception {
        return call("api/client/client_info", "client_id", id).getJSONObject("data").getLong("account");
    }

    @Test
    public void theBalanceMovesOnlyByCardsAndWithdrawalsAndTheHistoryListsEach() throws Exception {
        String id = newUser("13911120001");
        // a WeChat recharge order stays unpaid: no money, no history row
        String trade = call("api/pay/recharge_order", "client_id", id, "rechargeid", "1").getString("data");
        assertEquals(402, call("api/order/app_wechat_pay", "out_trade_no", trade, "total_fee", "10000", "pay_type", "recharge").getInt("code"));
        assertEquals(0, balance(id));

        assertEquals(200, call("api/pay/recharge_card", "client_id", id, "card_no", "8800000002", "card_password", "654321").getInt("code"));
        assertEquals(200, call("api/client/cash_out", "client_id", id, "money", "1250.0").getInt("code"));
        assertEquals(5000 - 1250, balance(id));
        JSONArray rows = call("api/client/client_patr", "client_id", id).getJSONArray("data");
        assertEquals(2, rows.length());
        assertEquals("6", rows.getJSONObject(0).getString("status"));
        assertEquals("2", rows.getJSONObject(0).getString("type"));
        assertEquals(1250, rows.getJSONObject(0).getLong("money"));
        assertEquals("4", rows.getJSONObject(1).getString("status"));
        assertEquals(5000, rows.getJSONObject(1).getLong("money"));
    }

    @Test
    public void aCardIsUsedOnceAndAWithdrawalNeedsAnAmountWithinTheBalance() throws Exception {
        String id = newUser("13911120002"), other = newUser("13911120003");
        assertEquals(3, call("api/pay/recharge_card", "client_id", id, "card_no", "8800000003", "card_password", "000000").getInt("code"));
        assertEquals(200, call("api/pay/recharge_card", "client_id", id, "card_no", "8800000003", "card_password", "111111").getInt("code"));
        assertEquals(4, call("api/pay/recharge_card", "client_id", other, "card_no", "8800000003", "card_password", "111111").getInt("code"));
        assertEquals(0, balance(other));

        assertEquals(2, call("api/client/cash_out", "client_id", id, "money", "20001").getInt("code"));
        assertEquals(3, call("api/client/cash_out", "client_id", id, "money", "").getInt("code"));
        assertEquals(200, call("api/client/cash_out", "client_id", id, "money", "20000").getInt("code"));
        assertEquals(0, balance(id));
    }

    private static JSONArray cars(String id) throws Exception {
        return call("Api/client/vehicle_list", "client_id", id).getJSONArray("data");
    }

    @Test
    public void aPlateOncePerUserAndOneDefaultCar() throws Exception {
        String id = newUser("13911120004"), other = newUser("13911120005");
        assertEquals(200, call("Api/client/vehicle_add", "clientid", id, "carnum", "浙A12345", "cname", "甲", "is_default", "2").getInt("code"));
        assertEquals(2, call("Api/client/vehicle_add", "clientid", id, "carnum", "浙a12345", "cname", "乙", "is_default", "2").getInt("code"));
        assertEquals(200, call("Api/client/vehicle_add", "clientid", other, "carnum", "浙A12345", "cname", "丙", "is_default", "2").getInt("code"));
        // the first car is the default; a new default car takes over
        assertEquals("1", cars(id).getJSONObject(0).getString("is_default"));
        assertEquals(200, call("Api/client/vehicle_add", "clientid", id, "carnum", "浙B67890", "cname", "乙", "is_default", "1").getInt("code"));
        JSONArray list = cars(id);
        assertEquals("浙B67890", list.getJSONObject(0).getString("carnum"));
        assertEquals("2", list.getJSONObject(1).getString("is_default"));
        // deleting the default leaves the other as the default
        assertEquals(200, call("Api/client/vehicle_del", "id", list.getJSONObject(0).getString("id")).getInt("code"));
        list = cars(id);
        assertEquals(1, list.length());
        assertEquals("1", list.getJSONObject(0).getString("is_default"));
        // an edit may not take a plate the user already has
        call("Api/client/vehicle_add", "clientid", id, "carnum", "浙C11111", "cname", "丁", "is_default", "2");
        String second = cars(id).getJSONObject(1).getString("id");
        assertEquals(2, call("Api/client/vehicle_edit", "id", second, "carnum", "浙A12345").getInt("code"));
    }
}
