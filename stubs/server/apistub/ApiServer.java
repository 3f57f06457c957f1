/*
 * Stand-in for the app's web API: a small HTTP server that answers every request that NetWork and
 * GetDataImpl send, from stubs/server/data.json (read relative to the working directory, the project
 * root). It filters, sorts and pages for real (page size 5), keeps claimed coupons per user in
 * memory and checks logins against the data file's users. "{base}" in the data becomes this
 * server's address. Unknown paths (pictures included) get 404.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class ApiServer {
    private static final int PAGE_SIZE = 5;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter START = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Function<Map<String, String>, JsonElement>> routes = new HashMap<>();
    private final Map<String, Set<String>> claims = new ConcurrentHashMap<>();

    private ApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        routes.put("/games", this::games);
        routes.put("/gametypes", q -> result("1", null, data.get("categories")));
        routes.put("/deals", this::deals);
        routes.put("/gameservers", q -> servers(s -> str(s, "gid").equals(q.get("gid")), false));
        routes.put("/serveropen", this::serverOpen);
        routes.put("/mall", this::mall);
        routes.put("/messages", q -> page(filter("messages", m -> str(m, "type").equals(q.get("type"))), q,
                "title", "url", "time"));
        routes.put("/guess", this::guess);
        routes.put("/welfare", this::welfare);
        routes.put("/game", this::game);
        routes.put("/login", this::login);
        routes.put("/coupon", this::coupon);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        start(port);
        System.out.println("API stand-in on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Function<Map<String, String>, JsonElement> route = routes.get(exchange.getRequestURI().getPath());
            if (route == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = GSON.toJson(route.apply(query(exchange.getRequestURI().getRawQuery())))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** Query parameters, URL-decoded as UTF-8; empty values are left out. */
    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && !kv[1].isEmpty()) {
                q.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return q;
    }

    private JsonElement games(Map<String, String> q) {
        String edition = q.getOrDefault("edition", "0");
        String type = q.getOrDefault("type", "全部游戏");
        String sort = q.getOrDefault("sort", "1");
        List<JsonObject> games = filter("games", g -> ("0".equals(edition) || str(g, "edition").equals(edition))
                && ("全部游戏".equals(type) || str(g, "typename").equals(type)));
        Comparator<JsonObject> order = "2".equals(sort) ? Comparator.comparing(g -> str(g, "addtime"))
                : Comparator.comparingDouble(g -> Double.parseDouble(str(g, "3".equals(sort) ? "score" : "downloadnum")));
        games.sort(order.reversed());
        return page(games, q, "id", "gamename", "pic1", "typename", "downloadnum", "addtime", "score");
    }

    private JsonElement deals(Map<String, String> q) {
        String status = q.getOrDefault("status", "0");
        List<JsonObject> deals = filter("deals", d -> str(d, "gamename").equals(q.get("gamename"))
                && ("0".equals(status) || str(d, "status").equals(status)));
        if ("1".equals(q.get("order"))) {
            Collections.reverse(deals);
        }
        return result("1", null, page(deals, q, "id", "title", "price", "servername"));
    }

    private JsonElement serverOpen(Map<String, String> q) {
        String type = q.getOrDefault("type", "");
        Predicate<JsonObject> when = "3".equals(type) ? s -> day(s) == 0 : "2".equals(type) ? s -> day(s) > 0
                : "4".equals(type) ? s -> day(s) < 0 : s -> false;
        return servers(when, "4".equals(type));
    }

    /** The servers that pass keep, by opening time (latest first when newestFirst). */
    private JsonArray servers(Predicate<JsonObject> keep, boolean newestFirst) {
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> picked = filter("servers", keep);
        Comparator<JsonObject> byStart = Comparator.comparing(this::start);
        picked.sort(newestFirst ? byStart.reversed() : byStart);
        JsonArray out = new JsonArray();
        for (JsonObject s : picked) {
            JsonObject o = new JsonObject();
            o.addProperty("start_time", start(s).format(START));
            o.add("servername", s.get("servername"));
            o.addProperty("servestop", start(s).isAfter(now) ? "未开服" : "已开服");
            out.add(o);
        }
        return out;
    }

    private JsonElement mall(Map<String, String> q) {
        List<JsonObject> items = filter("mall", m -> true);
        int page = pageNumber(q);
        if (page < 1 || page > totalPages(items.size())) {
            return result("0", "没有更多商品了", new JsonObject());
        }
        return result("1", "", page(items, q, "gid", "name", "pic", "price"));
    }

    private JsonElement guess(Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonObject g : filter("games", g -> !str(g, "id").equals(q.get("gid")))) {
            if (out.size() == 6) {
                break;
            }
            JsonObject o = pick(g, "id", "gamename", "pic1");
            o.addProperty("h5", "3".equals(str(g, "edition")) ? "1" : "0");
            out.add(o);
        }
        return out;
    }

    private JsonElement welfare(Map<String, String> q) {
        JsonObject game = game(q.get("gid"));
        if (game == null) {
            return result("0", null, null);
        }
        JsonObject c = game.has("welfare") ? game.getAsJsonObject("welfare").deepCopy() : new JsonObject();
        for (String key : new String[]{"lists", "card", "cardpay", "coupons"}) {
            if (!c.has(key)) {
                c.add(key, new JsonArray());
            }
        }
        c.addProperty("fanli", game.has("fanli") ? str(game, "fanli") : "");
        return result("1", null, c);
    }

    private JsonElement game(Map<String, String> q) {
        JsonObject game = game(q.get("gid"));
        return game == null ? result("0", null, null) : result("1", null, pick(game, "id", "gamename", "pic1",
                "excerpt", "photo", "box_content", "viptype", "vipList"));
    }

    private JsonElement login(Map<String, String> q) {
        boolean ok = !filter("users", u -> str(u, "username").equals(q.get("username"))
                && str(u, "password").equals(q.get("password"))).isEmpty();
        return ok ? result("1", "登录成功", null) : result("0", "用户名或密码错误", null);
    }

    private JsonElement coupon(Map<String, String> q) {
        String uid = q.get("uid");
        String cid = q.get("cid");
        if (filter("users", u -> str(u, "username").equals(uid)).isEmpty()) {
            return result("0", "请先登录", null);
        }
        boolean exists = filter("games", g -> g.has("welfare") && g.getAsJsonObject("welfare").has("coupons")).stream()
                .flatMap(g -> objects(g.getAsJsonObject("welfare").getAsJsonArray("coupons")).stream())
                .anyMatch(c -> str(c, "id").equals(cid));
        if (!exists) {
            return result("0", "抵扣券不存在", null);
        }
        return claims.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(cid)
                ? result("1", "领取成功", null) : result("0", "已经领取过了", null);
    }

    private JsonObject game(String gid) {
        List<JsonObject> found = filter("games", g -> str(g, "id").equals(gid));
        return found.isEmpty() ? null : found.get(0);
    }

    private List<JsonObject> filter(String key, Predicate<JsonObject> keep) {
        return objects(data.getAsJsonArray(key)).stream().filter(keep).collect(Collectors.toList());
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(e -> list.add(e.getAsJsonObject()));
        return list;
    }

    private LocalDateTime start(JsonObject server) {
        return LocalDate.now().plusDays(day(server)).atTime(LocalTime.parse(str(server, "time")));
    }

    private static int day(JsonObject server) {
        return server.get("day").getAsInt();
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                o.add(key, from.get(key));
            }
        }
        return o;
    }

    private static int pageNumber(Map<String, String> q) {
        try {
            return Integer.parseInt(q.getOrDefault("page", "1"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int totalPages(int count) {
        return Math.max(1, (count + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    /** {lists, now_page, total_page} for the asked page of all, each item cut to keys. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> q, String... keys) {
        int page = pageNumber(q);
        JsonArray lists = new JsonArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            lists.add(pick(all.get(i), keys));
        }
        JsonObject o = new JsonObject();
        o.add("lists", lists);
        o.addProperty("now_page", page);
        o.addProperty("total_page", totalPages(all.size()));
        return o;
    }

    private static JsonObject result(String a, String b, JsonElement c) {
        JsonObject o = new JsonObject();
        o.addProperty("a", a);
        if (b != null) {
            o.addProperty("b", b);
        }
        if (c != null) {
            o.add("c", c);
        }
        return o;
    }
}
