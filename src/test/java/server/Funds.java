package server;

import com.google.gson.JsonObject;

/**
 * Test set-up: money and points put on a user's account at the stand-in server, as a top-up or a
 * reward would, so a test can start from a user with a known balance.
 */
public class Funds {

    public static void give(StubServer server, String phone, long fen, long points) {
        JsonObject u = server.store.userByPhone(phone);
        if (fen != 0) server.store.balance(u, fen, "1", "充值", "");
        if (points != 0) server.store.points(u, points, "1", "奖励", "");
    }
}
