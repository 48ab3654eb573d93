package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Test access to what the stand-in server holds for the other-version screens' tests. */
public class OtherScreensState {

    public static JsonObject row(StubServer server, String table, String key, String value) {
        synchronized (server.store) {
            return server.store.find(table, key, value);
        }
    }

    public static List<JsonObject> rows(StubServer server, String table, String key, String value) {
        synchronized (server.store) {
            return new ArrayList<>(server.store.where(table, key, value));
        }
    }

    /** A session of the phone's user (made when new): its client id and a fresh token, as a login gives. */
    public static String[] session(StubServer server, String phone) {
        synchronized (server.store) {
            JsonObject u = server.store.userByPhone(phone);
            if (u == null) u = server.store.createUser(phone);
            return new String[]{u.get("clientid").getAsString(), server.store.issueToken(u)};
        }
    }

    public static String clientId(StubServer server, String phone) {
        synchronized (server.store) {
            return server.store.userByPhone(phone).get("clientid").getAsString();
        }
    }
}
