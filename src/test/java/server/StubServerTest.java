package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server's own rules: parameters merged alike from every encoding, and paths normalised. */
public class StubServerTest {
    private static StubServer server;

    @BeforeClass
    public static void start() throws IOException {
        server = StubServer.create().start(0);
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    private static Map<String, String> params(String query, String type, String body) {
        // Builds a POST request for path x with a null first argument, only to read the parameters
        // it parses from the query, content type and body. A null body stays null and is not
        // turned into empty bytes.
        return new Req(null, "POST", "x", query, type, body == null ? null : body.getBytes(StandardCharsets.UTF_8)).params;
    }

    @Test
    public void queryJsonFormAndMultipartGiveTheSameParameters() {
        Map<String, String> expected = Map.of("title", "北京", "page", "2");
        assertEquals(expected, params("title=" + URLEncoder.encode("北京", StandardCharsets.UTF_8) + "&page=2", null, null));
        // The JSON body must be read even under an octet-stream content type, and its number 2
        // must come out as the string "2", equal to the query's value.
        assertEquals(expected, params(null, "application/octet-stream", "{\"title\":\"北京\",\"page\":2}"));
        assertEquals(expected, params(null, "application/x-www-form-urlencoded", "title=%E5%8C%97%E4%BA%AC&page=2"));
        String multipart = "--b1\r\nContent-Disposition: form-data; name=\"title\"\r\n\r\n北京\r\n"
                + "--b1\r\nContent-Disposition: form-data; name=\"page\"\r\n\r\n2\r\n--b1--\r\n";
        // Per the multipart standard, the boundary b1 named in the content type separates the two
        // parts, and the closing --b1-- ends the body.
        assertEquals(expected, params(null, "multipart/form-data; boundary=b1", multipart));
        // Query and JSON body must merge into one map, so a request may split its parameters
        // between the two.
        assertEquals(expected, params("title=" + URLEncoder.encode("北京", StandardCharsets.UTF_8), "application/json", "{\"page\":\"2\"}"));
    }

    @Test
    public void pathsIgnoreCaseSlashesAndApiv2() {
        // Doubled and trailing slashes collapse, the leading slash is dropped, and case is
        // lowered.
        assertEquals("api/parkv2/get_site", StubServer.normalise("//Api//ParkV2/get_site/"));
        // A leading apiv2 segment becomes api, while v2 inside another segment, as in parkV2,
        // stays.
        assertEquals("api/parkv2/get_site", StubServer.normalise("apiv2/parkV2/get_site"));
        // Receptionv2 keeps its v2, so only the apiv2 segment itself is rewritten.
        assertEquals("receptionv2/amap/signin", StubServer.normalise("/Receptionv2/Amap/signIn"));
    }

    /** A raw request, so the target keeps its doubled slashes as the app sends them. */
    private static String[] call(String target) throws IOException {
        try (Socket s = new Socket("127.0.0.1", server.port())) {
            // readAllBytes returns only at end of stream, so this call waits until the server
            // closes the connection after its reply.
            s.getOutputStream().write(("GET " + target + " HTTP/1.1\r\nHost: x\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            String all = new String(s.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // Characters 9 to 11 are the status code that follows "HTTP/1.1 ", for example "200"
            // in "HTTP/1.1 200 OK". The body is everything after the first blank line.
            return new String[]{all.substring(9, 12), all.substring(all.indexOf("\r\n\r\n") + 4)};
        }
    }

    @Test
    public void everySpellingOfAPathReachesTheSameHandler() throws IOException {
        String q = "?title=" + URLEncoder.encode("上海", StandardCharsets.UTF_8);
        String[] plain = call("/api/city/city_position" + q);
        assertEquals("200", plain[0]);
        assertTrue(plain[1].contains("\"title\":\"上海\""));
        // Doubled slashes with mixed case, and then the apiv2 prefix, must each give a body
        // identical to the plain path's.
        assertEquals(plain[1], call("//Api//City/city_position" + q)[1]);
        assertEquals(plain[1], call("/apiv2/city/city_position" + q)[1]);
        String[] unknown = call("/api/no/such_path");
        // An unknown path gives a 404 status and also a JSON body carrying code 404 and a message.
        assertEquals("404", unknown[0]);
        JsonObject body = Json.parse(unknown[1]).getAsJsonObject();
        assertEquals(404, body.get("code").getAsInt());
        assertTrue(body.has("message"));
    }

    @Test
    public void aFormPostIsReadLikeAJsonPost() throws IOException {
        // The path is appended directly, so baseUrl() is taken to end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/city/city_position").openConnection();
        // With no method set, setDoOutput makes HttpURLConnection send a POST once the output
        // stream is used.
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(("title=" + URLEncoder.encode("北京市", StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            JsonObject body = Json.parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // The form-encoded title must resolve to city id "1", as the JSON route does.
            assertEquals("1", body.getAsJsonObject("data").get("id").getAsString());
        }
    }
}
