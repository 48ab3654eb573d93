package server;

import com.google.gson.JsonObject;

/**
 * Test access to the codes the stand-in server printed for a phone (the SMS gateway and the
 * captcha image), as a person reads them from its output.
 */
public class Codes {

    public static String sms(StubServer server, String phone) {
        JsonObject c = server.store.codes.get(phone);
        return c == null || !c.has("sms") ? null : c.get("sms").getAsString();
    }

    /** Lets the phone ask for a new SMS code at once (the gateway allows one a minute). */
    public static void allowResend(StubServer server, String phone) {
        JsonObject c = server.store.codes.get(phone);
        if (c != null) {
            c.remove("sms_at");
        }
    }

    public static String captcha(StubServer server, String phone) {
        JsonObject c = server.store.codes.get(phone);
        return c == null || !c.has("captcha") ? null : c.get("captcha").getAsString();
    }
}
