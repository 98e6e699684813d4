// Stand-in for the app's server, which cannot be had: a small working replacement on 127.0.0.1.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's server, which cannot be had: a small HTTP server on 127.0.0.1 that
 * answers the endpoints the app calls, from the data files beside it.
 */
public class StubServer {
    private static final Gson gson = new Gson();
    private final HttpServer http;
    /** Token issued to each device id. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Paths that answer code 0 instead of their data. */
    public final Set<String> failing = ConcurrentHashMap.newKeySet();
    /** Paths that answer an HTML error page instead of JSON. */
    public final Set<String> broken = ConcurrentHashMap.newKeySet();
    /** Every request received: path and body. */
    public final List<String[]> requests = new CopyOnWriteArrayList<>();
    /** Users a test has made VIP: token to expiry date. Nothing else makes a user VIP. */
    public final Map<String, String> vips = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
    }

    public static StubServer start() throws IOException {
        StubServer server = new StubServer();
        server.http.start();
        return server;
    }

    /** Starts a server and points the app's base-URL setting at it. */
    public static StubServer startForApp() throws IOException {
        StubServer server = start();
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(new String[]{path, body});
        JsonObject answer = new JsonObject();
        Object data = failing.contains(path) ? null : answer(path, exchange, body);
        answer.addProperty("code", data == null ? 0 : 1);
        answer.addProperty("msg", data == null ? "fail" : "ok");
        if (data != null) answer.add("data", gson.toJsonTree(data));
        byte[] out = (broken.contains(path) ? "<html><body>502 Bad Gateway</body></html>" : answer.toString())
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The data of a path's answer, or null for a failure. */
    private Object answer(String path, HttpExchange exchange, String body) throws IOException {
        switch (path) {
            case "api/Login/pcodeLogin": {
                JsonObject device = body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject();
                if (device == null || !device.has("device_id")) return null;
                JsonObject init = data("phone_init.json").getAsJsonObject();
                init.addProperty("token", tokens.computeIfAbsent(device.get("device_id").getAsString(),
                        id -> UUID.randomUUID().toString()));
                return init;
            }
            case "api/ads/config":
                return data("ads.json");
            case "api/ptuser/viplist":
                return data("viplist.json");
            case "api/order/vippay":
                return order(exchange.getRequestURI().getQuery());
            case "api/ptuser/getUserinfo": {
                String token = exchange.getRequestHeaders().getFirst("token");
                if (token == null || !tokens.containsValue(token)) return null;
                JsonObject user = new JsonObject();
                user.addProperty("is_vip", vips.containsKey(token) ? 1 : 0);
                user.addProperty("vip_expire_time", vips.getOrDefault(token, ""));
                return user;
            }
            case "api/ads/push":
                return new JsonObject();
            default:
                return null;
        }
    }

    /** An order for the plan "type" paid by "payway" (1 Alipay, 2 WeChat), or null. */
    private static Object order(String query) throws IOException {
        Map<String, String> params = new java.util.HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        JsonObject plan = null;
        for (com.google.gson.JsonElement p : data("viplist.json").getAsJsonArray()) {
            if (p.getAsJsonObject().get("type").getAsString().equals(params.get("type"))) plan = p.getAsJsonObject();
        }
        if (plan == null) return null;
        String orderNo = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        if ("2".equals(params.get("payway"))) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wxstub0000000000");
            wx.addProperty("partnerid", "1000000000");
            wx.addProperty("prepayid", "wx" + orderNo);
            wx.addProperty("noncestr", orderNo.substring(0, 16));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("sign", "stub");
            order.add("alipay", wx);
        } else if ("1".equals(params.get("payway"))) {
            order.addProperty("alipay", "app_id=stub&method=alipay.trade.app.pay&biz_content="
                    + java.net.URLEncoder.encode("{\"out_trade_no\":\"" + orderNo + "\",\"total_amount\":\""
                    + plan.get("price").getAsString() + "\"}", "UTF-8") + "&sign=stub");
        } else {
            return null;
        }
        return order;
    }

    private static com.google.gson.JsonElement data(String name) throws IOException {
        return JsonParser.parseString(Files.readString(Paths.get("stubs/server/data", name)));
    }
}
