// Part of the stand-in for the app's backend server: what a handler answers.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {
    final int status;
    final String type;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String type, byte[] body) {
        this.status = status;
        this.type = type;
        this.body = body;
    }

    /** The envelope {code, message, data}. */
    static Reply env(int code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message == null ? "" : message);
        o.add("data", Json.of(data));
        return json(o);
    }

    static Reply ok(Object data) {
        return env(200, "成功", data);
    }

    static Reply ok(Object data, String message) {
        return env(200, message, data);
    }

    static Reply fail(int code, String message) {
        return env(code, message, "");
    }

    /** A JSON body as it is (the receptionv2 answers carry error/errcode instead of code). */
    static Reply json(JsonElement body) {
        return new Reply(200, "application/json; charset=utf-8", Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply html(String page) {
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(int status, String type, byte[] body) {
        return new Reply(status, type, body);
    }

    Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
