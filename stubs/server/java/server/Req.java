// Part of the stand-in for the app's backend server: one request, its parameters merged from the
// query, a JSON body, an urlencoded form and multipart fields into one map.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Req {
    final String method;
    final String path;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Store store;

    Req(Store store, String method, String path, String query, String contentType, byte[] body) {
        this.store = store;
        this.method = method;
        this.path = path;
        if (query != null) form(query);
        if (body != null && body.length > 0) body(contentType == null ? "" : contentType, body);
    }

    /** A request made in the server itself from these parameters (the seed's orders). */
    Req(Store store, JsonObject params) {
        this(store, "POST", "", null, null, null);
        for (String k : params.keySet()) this.params.put(k, Json.str(params, k));
    }

    private void body(String contentType, byte[] body) {
        if (contentType.toLowerCase().contains("multipart/form-data") && contentType.contains("boundary=")) {
            multipart(contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim(), body);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        JsonElement json = text.startsWith("{") ? Json.parse(text) : null;
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? Json.str(json.getAsJsonObject(), e.getKey()) : v.toString());
            }
        } else if (text.contains("=")) {
            form(text);
        }
    }

    /** k=v&k2=v2; values are decoded when they decode, else taken as sent (the app sends some raw). */
    private void form(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private void multipart(String boundary, byte[] body) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] raw = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) files.put(name.group(1), raw);
            else params.put(name.group(1), new String(raw, StandardCharsets.UTF_8));
        }
    }

    /** The parameter as text, "" when absent. */
    String str(String key) {
        String v = params.get(key);
        return v == null ? "" : v.trim();
    }

    /** The first of several names that is present. */
    String any(String... keys) {
        for (String key : keys) if (!str(key).isEmpty()) return str(key);
        return "";
    }

    long num(String key) {
        return Json.num(str(key));
    }

    boolean has(String key) {
        return !str(key).isEmpty();
    }

    /** A parameter holding a JSON object (service, satisfied); empty when it holds none. */
    JsonObject obj(String key) {
        JsonElement e = Json.parse(str(key));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The user the request names: client_id (or its other spellings), else the token, else phone. */
    JsonObject user() {
        String id = any("client_id", "clientid", "clientId");
        if (!id.isEmpty()) return store.userById(id);
        String token = headers.getOrDefault("token", str("token"));
        if (!token.isEmpty()) {
            JsonObject u = store.userByToken(token);
            if (u != null) return u;
        }
        String phone = any("phone", "ctel");
        return phone.isEmpty() ? null : store.userByPhone(phone);
    }
}
