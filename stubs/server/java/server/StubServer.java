// Stand-in for the app's backend server (which can't be had): a small HTTP server on 127.0.0.1 that
// answers the app's API with the {code, message, data} envelope from its own state, seeded from
// stubs/server/seed.json. Port: System property server.port (default 8860, 0 = a free port).
package server;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    final Store store;
    final ParkApi parks;
    final OrderApi orders;
    final TripApi trips;
    private final Map<String, Handler> routes = new HashMap<>();
    private ServerSocket socket;
    private ExecutorService pool;

    StubServer(Store store) {
        this.store = store;
        new LoginApi(this);
        new ClientApi(this);
        new ContentApi(this);
        parks = new ParkApi(this);
        orders = new OrderApi(this);
        trips = new TripApi(this);
        new PayApi(this);
        new CouponApi(this);
        new VipApi(this);
        new PointsApi(this);
        new CampaignApi(this);
        new WalletApi(this);
        new CarApi(this);
        new CommentApi(this);
        new MiscApi(this);
        orders.seedOrders();
    }

    /** A server on the seed file named by System property server.seed (default stubs/server/seed.json). */
    public static StubServer create() throws IOException {
        return new StubServer(Store.load(seedFile()));
    }

    static Path seedFile() {
        String p = System.getProperty("server.seed");
        if (p != null) return Paths.get(p);
        Path here = Paths.get("stubs/server/seed.json");
        return Files.exists(here) ? here : Paths.get(System.getProperty("user.dir"), "stubs", "server", "seed.json");
    }

    void on(String path, Handler handler) {
        routes.put(normalise(path), handler);
    }

    /** Starts listening on 127.0.0.1 at this port (0 = a free one), which a stopped server may have held just before. */
    public StubServer start(int port) throws IOException {
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        });
        return this;
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** The base URL the app takes as its one setting (System property app.server), with a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** A path the app would join to the base URL, as a full URL; full URLs and "" stay. */
    String abs(String path) {
        if (path == null || path.isEmpty() || path.contains("://")) return path == null ? "" : path;
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** A copy of the object (without bookkeeping keys) with these keys made full URLs. */
    JsonObject abs(JsonObject object, String... keys) {
        JsonObject c = Json.pub(object);
        for (String k : keys) if (c.has(k)) c.addProperty(k, abs(Json.str(c, k)));
        return c;
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** Lower case, backslashes and doubled slashes collapsed, no leading or trailing slash, apiv2/ served as api/. */
    static String normalise(String path) {
        String p = path.toLowerCase().replace('\\', '/').replaceAll("/{2,}", "/");
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        if (p.startsWith("apiv2/")) p = "api/" + p.substring(6);
        return p;
    }

    /**
     * One HTTP/1.1 exchange per connection. A plain socket rather than the JDK's HTTP server, which
     * refuses request targets that start with "//" (the app joins some paths that way).
     */
    private void serve(Socket client) {
        try (client) {
            client.setSoTimeout(30_000);
            InputStream in = new BufferedInputStream(client.getInputStream());
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            String[] parts = line.split(" ");
            if (parts.length < 2) return;
            Map<String, String> headers = new LinkedHashMap<>();
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
            }
            byte[] body = headers.getOrDefault("transfer-encoding", "").contains("chunked") ? chunked(in)
                    : in.readNBytes((int) Json.num(headers.getOrDefault("content-length", "0")));
            String target = parts[1].replaceFirst("^[a-zA-Z]+://[^/]*", "");
            int q = target.indexOf('?');
            Reply reply;
            try {
                Req req = new Req(store, parts[0], normalise(q < 0 ? target : target.substring(0, q)),
                        q < 0 ? null : target.substring(q + 1), headers.get("content-type"), body);
                req.headers.putAll(headers);
                reply = dispatch(req);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.fail(500, "服务器内部错误");
            }
            send(client.getOutputStream(), parts[0].equalsIgnoreCase("HEAD"), reply);
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != -1; c = in.read()) {
            if (c == '\n') return sb.toString();
            if (c != '\r') sb.append((char) c);
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private static byte[] chunked(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String size = readLine(in); size != null; size = readLine(in)) {
            int n = Integer.parseInt(size.split(";")[0].trim(), 16);
            if (n == 0) break;
            out.write(in.readNBytes(n));
            readLine(in);
        }
        return out.toByteArray();
    }

    Reply dispatch(Req req) throws Exception {
        Handler h = routes.get(req.path);
        if (h != null) {
            synchronized (store) {
                return h.handle(req);
            }
        }
        if (req.path.startsWith("download/")) return download(req);
        byte[] uploaded = store.files.get(req.path);
        if (uploaded != null) return Reply.bytes(200, "image/png", uploaded);
        if (req.path.matches(".*\\.(png|jpe?g|gif|webp|bmp)$") || req.path.startsWith("uploads/"))
            return Reply.bytes(200, "image/png", Png.placeholder(req.path));
        if (req.path.startsWith("wap/")) {
            synchronized (store) {
                return MiscApi.page(this, req);
            }
        }
        return Reply.bytes(404, "application/json; charset=utf-8",
                Reply.fail(404, "接口不存在: " + req.path).body);
    }

    /** The update file: seed bytes made from its name, served whole or by Range. */
    private Reply download(Req req) {
        long size = Math.max(1, store.setting("download_size"));
        byte[] file = new byte[(int) size];
        int seed = req.path.hashCode();
        for (int i = 0; i < file.length; i++) file[i] = (byte) (seed * 31 + i * 7 + (i >> 8));
        String range = req.headers.getOrDefault("range", "");
        if (range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", -1);
            long start = se[0].isEmpty() ? size - Long.parseLong(se[1]) : Long.parseLong(se[0]);
            long end = se[0].isEmpty() || se[1].isEmpty() ? size - 1 : Math.min(size - 1, Long.parseLong(se[1]));
            if (start < 0 || start > end)
                return Reply.bytes(416, "application/octet-stream", new byte[0]).header("Content-Range", "bytes */" + size);
            byte[] part = java.util.Arrays.copyOfRange(file, (int) start, (int) end + 1);
            return Reply.bytes(206, "application/vnd.android.package-archive", part)
                    .header("Content-Range", "bytes " + start + "-" + end + "/" + size).header("Accept-Ranges", "bytes");
        }
        return Reply.bytes(200, "application/vnd.android.package-archive", file).header("Accept-Ranges", "bytes");
    }

    private static void send(OutputStream out, boolean head, Reply reply) throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 " + reply.status + " " + (reply.status < 300 ? "OK" : "Error") + "\r\n");
        h.append("Content-Type: ").append(reply.type).append("\r\n");
        h.append("Content-Length: ").append(reply.body.length).append("\r\n");
        for (Map.Entry<String, String> e : reply.headers.entrySet()) h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
        h.append("Connection: close\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.UTF_8));
        if (!head) out.write(reply.body);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = create().start(Integer.getInteger("server.port", 8860));
        System.out.println("Stand-in server at " + server.baseUrl() + " (seed " + seedFile().toAbsolutePath() + ")");
        System.out.println("The app takes it as -Dapp.server=" + server.baseUrl());
        Thread.currentThread().join();
    }
}
