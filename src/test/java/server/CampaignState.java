package server;

import com.google.gson.JsonObject;

import java.util.List;

/** Test access to what the stand-in server holds for the campaign screens' tests. */
public class CampaignState {

    public static List<JsonObject> rows(StubServer server, String table) {
        synchronized (server.store) {
            return server.store.rows(table);
        }
    }

    /** The campaign's dates and prizes, as the server reads them on each request (a test may move them). */
    public static JsonObject campaign(StubServer server) {
        return server.store.seed.getAsJsonObject("anniversary");
    }

    public static JsonObject user(StubServer server, String phone) {
        synchronized (server.store) {
            return server.store.userByPhone(phone);
        }
    }
}
