// Stand-in for the shop API server (the five endpoints of XBApiService), for tests and the start: not part of the app.
package shopserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Serves shop-data.json; the string "logo" in an answer becomes the app's bundled placeholder image. */
public final class ShopApiServer {
    private static final String IMG = "res://com.example.huanyou_n/2131165272", P = "/index.php/shop/v1/";
    private static final int PAGE_SIZE = 6;
    private static final String[] ITEM = {"id", "goods_name", "goods_cover", "shop_id", "goods_images", "goods_price_all", "goods_price"};
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final JsonObject data;
    private final HttpServer http;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());

    /** A refusal: answered as code 1 with this message. */
    @SuppressWarnings("serial")
    private static final class Refused extends RuntimeException {
        Refused(String message) { super(message); }
    }

    private ShopApiServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(ShopApiServer.class.getResourceAsStream("shop-data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(r).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ShopApiServer start(int port) {
        try {
            return new ShopApiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** Snapshot of the requests so far, each "METHOD path?query" (query URL-decoded). */
    public List<String> requests() {
        synchronized (log) { return new ArrayList<>(log); }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String method = ex.getRequestMethod(), path = uri.getPath();
            log.add(method + " " + path + (uri.getRawQuery() == null ? "" : "?" + uri.getQuery()));
            Map<String, String> q = query(uri.getRawQuery());
            String shopId = ex.getRequestHeaders().getFirst("distributorShopId");
            try {
                JsonElement result = switch (method + " " + path) {
                    case "POST " + P + "thirdShop/shopLogin" -> login(query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                    case "GET " + P + "goods/getAioClass" -> one("lists", shop(shopId).get("types"));
                    case "GET " + P + "goods/lists" -> goods(shopId, q);
                    case "GET " + P + "goods/detail" -> detail(shopId, q.getOrDefault("id", ""));
                    case "GET " + P + "aio/bannerList" -> one("lists", banner(shopId, q.getOrDefault("type", "")));
                    default -> null;
                };
                if (result == null) ex.sendResponseHeaders(404, -1);
                else send(ex, 0, "", result);
            } catch (Refused r) {
                send(ex, 1, r.getMessage(), JsonNull.INSTANCE);
            }
        } catch (RuntimeException e) {
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private JsonElement login(Map<String, String> q) {
        for (JsonElement e : data.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!str(a, "username").equals(q.get("username")) || !str(a, "password").equals(q.get("password"))) continue;
            if (!a.has("shop")) return JsonNull.INSTANCE;
            String id = str(a, "shop");
            JsonObject s = shop(id), o = new JsonObject();
            o.addProperty("distributorShopId", id);
            o.add("shop_name", s.get("shop_name"));
            o.add("deadline", s.get("deadline"));
            o.addProperty("deadline_status", "0"); // licence check: this stand-in always refuses it
            return o;
        }
        throw new Refused("账号或密码错误");
    }

    private JsonElement goods(String shopId, Map<String, String> q) {
        JsonArray all = shop(shopId).getAsJsonArray("goods"), hits = new JsonArray();
        for (JsonElement e : all) if (matches(e.getAsJsonObject(), q)) hits.add(item(e.getAsJsonObject(), shopId));
        String p = q.getOrDefault("page", "");
        int page = p.matches("\\d{1,6}") ? Math.max(1, Integer.parseInt(p)) : 1;
        int last = Math.max(1, (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        JsonArray pageData = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(hits.size(), page * PAGE_SIZE); i++) pageData.add(hits.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("current_page", page);
        o.addProperty("last_page", last);
        o.add("data", pageData);
        return o;
    }

    private static boolean matches(JsonObject g, Map<String, String> q) {
        for (Map.Entry<String, String> p : q.entrySet()) {
            String k = p.getKey(), v = p.getValue();
            if (k.isEmpty() || v.isEmpty() || k.equals("page")) continue;
            boolean ok = switch (k) {
                case "keyword" -> str(g, "goods_name").contains(v);
                case "price_gt" -> price(g) >= number(v);
                case "price_lt" -> price(g) <= number(v);
                default -> g.get(k) instanceof JsonPrimitive && g.get(k).getAsString().equals(v);
            };
            if (!ok) return false;
        }
        return true;
    }

    private JsonElement detail(String shopId, String id) {
        JsonObject shop = shop(shopId);
        for (JsonElement e : shop.getAsJsonArray("goods")) {
            if (!str(e.getAsJsonObject(), "id").equals(id)) continue;
            JsonObject o = item(e.getAsJsonObject(), shopId);
            o.add("wx_mini_qrcode", shop.get("wx_mini_qrcode"));
            return o;
        }
        throw new Refused("商品不存在");
    }

    private JsonElement banner(String shopId, String type) {
        for (JsonElement e : shop(shopId).getAsJsonArray("banners"))
            if (str(e.getAsJsonObject(), "type").equals(type)) return e;
        JsonObject o = new JsonObject();
        o.addProperty("id", "");
        o.addProperty("type", type);
        o.add("image", new JsonArray());
        return o;
    }

    private JsonObject shop(String id) {
        JsonElement s = id == null ? null : data.getAsJsonObject("shops").get(id);
        if (s == null) throw new Refused("门店不存在");
        return s.getAsJsonObject();
    }

    private static JsonObject item(JsonObject g, String shopId) {
        JsonObject o = new JsonObject();
        for (String f : ITEM) o.add(f, f.equals("shop_id") ? new JsonPrimitive(shopId) : g.has(f) ? g.get(f) : JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject one(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static double price(JsonObject g) { return number(str(g, "goods_price")); }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            throw new Refused("价格格式错误: " + s);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null) for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int i = part.indexOf('=');
            q.put(decode(i < 0 ? part : part.substring(0, i)), i < 0 ? "" : decode(part.substring(i + 1)));
        }
        return q;
    }

    private static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static void send(HttpExchange ex, int code, String message, JsonElement result) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("result", result);
        byte[] body = GSON.toJson(o).replace("\"logo\"", "\"" + IMG + "\"").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }
}
