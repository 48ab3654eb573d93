package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Test access to the rows the stand-in server holds (orders, parks, comments ...), copied, so a test
 * can start from a seeded row and check what a request left there.
 */
public class Rows {

    public static List<JsonObject> where(StubServer server, String table, String key, String value) {
        synchronized (server.store) {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : server.store.where(table, key, value)) rows.add(o.deepCopy());
            return rows;
        }
    }
}
