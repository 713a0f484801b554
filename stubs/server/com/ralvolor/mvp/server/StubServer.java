package com.ralvolor.mvp.server;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.IOException;
import java.math.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Function;

/**
 * Stands in for the charging backend (the server that commands the piles), which is not part of
 * this project: answers the app's paths (IUrl) from a JSON data file in the envelope
 * {"status":200,"messge":"success","data":...} or {"status":500,"messge":"..."} (both HTTP 200),
 * and prints each request. A banner, pile, order or station detail is its record over
 * defaults[table]; a detail also over its stations entry, and without pileChargeAmts it gets
 * rates[list] for each non-empty dcPileList / acPileList. A pile without startResult / payResult
 * starts / pays.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final HttpServer server;
    private final JsonObject data;
    //path -> answer，按路径结尾匹配
    private final Map<String, Function<JsonObject, JsonElement>> routes = new LinkedHashMap<>();

    private StubServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        String app = "api/v1/app/";
        Function<JsonObject, JsonElement> order = req -> record("orders", "orderNo", str(req, "orderNo"), null, "订单不存在");
        routes.put(app + "banner/findBannerList", this::banners);
        routes.put(app + "station/list", this::stations);
        routes.put(app + "station/infoPre", this::stationDetail);
        routes.put(app + "pile/publicInfo", req -> {
            JsonObject pile = pile(req);
            pile.remove("startResult");
            pile.remove("payResult");
            return pile;
        });
        routes.put(app + "pileorder/info", order);
        routes.put(app + "pileorder/currentOrder", order);
        routes.put(app + "pileorder/checkOrder", req -> orNull(data.get("openOrder")));
        routes.put("api/login", this::login);
        routes.put(app + "ota/chargeon", req -> result(pile(req), "startResult", "启动成功"));
        routes.put(app + "chargeOnByMixedPay", this::payParam);
        routes.put(app + "weChatPay/chargeResult", req -> result(pile(req), "payResult", "支付成功"));
        routes.put(app + "appversion/findVersion", req -> orNull(data.get("version")));
    }

    /** Starts on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port, String dataFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        StubServer stub = new StubServer(http, JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject());
        http.createContext("/", stub::handle);
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** e.g. "http://127.0.0.1:40123/", for Url.baseUrl and Url.baseUrl_new. */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Args: port (default 0) and data file (default stubs/server/data.json). */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        System.out.println(start(port, args.length > 1 ? args[1] : "stubs/server/data.json").url());
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            System.out.println(ex.getRequestMethod() + " " + path + " " + body);
            JsonObject reply = new JsonObject();
            try {
                JsonElement out = route(path).apply(parse(body));
                reply.addProperty("status", 200);
                reply.addProperty("messge", "success");
                reply.add("data", out);
            } catch (RuntimeException e) {
                reply.addProperty("status", 500);
                reply.addProperty("messge", e instanceof StubError ? e.getMessage() : String.valueOf(e));
            }
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
    }

    //路径可以带任意前缀
    private Function<JsonObject, JsonElement> route(String path) {
        for (var e : routes.entrySet()) if (("/" + path).endsWith("/" + e.getKey())) return e.getValue();
        throw new StubError("unknown path");
    }

    private static JsonObject parse(String body) {
        try {
            return obj(JsonParser.parseString(body));
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private JsonElement banners(JsonObject req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array("banners")) {
            JsonObject b = merge(defaults("banners"), e);
            if (Objects.equals(str(req, "bannerType"), str(b, "bannerType")) && "ON".equals(str(b, "bannerStatus"))) out.add(b);
        }
        return out;
    }

    //pageNum 从0开始，stationName 为空时不过滤；lat/lon 是加密的，不用
    private JsonElement stations(JsonObject req) {
        String name = str(req, "stationName");
        int size = integer(req, "pageSize", 10), skip = integer(req, "pageNum", 0) * size, matched = 0;
        JsonArray out = new JsonArray();
        for (JsonElement e : array("stations")) {
            String n = str(obj(e), "stationName");
            if ((name == null || name.isEmpty() || n != null && n.contains(name)) && matched++ >= skip && out.size() < size) out.add(e);
        }
        return out;
    }

    private JsonElement stationDetail(JsonObject req) {
        String no = str(req, "stationNo");
        JsonElement station = null;
        for (JsonElement e : array("stations")) if (station == null && no != null && no.equals(str(obj(e), "stationNo"))) station = e;
        JsonObject d = record("stationDetails", "stationNo", no, station, "站点不存在");
        if (!d.has("pileChargeAmts")) {
            JsonArray amts = new JsonArray();
            for (var r : obj(data.get("rates")).entrySet()) if (d.get(r.getKey()) instanceof JsonArray l && !l.isEmpty()) amts.add(r.getValue());
            d.add("pileChargeAmts", amts);
        }
        return d;
    }

    private JsonElement login(JsonObject req) {
        JsonObject user = obj(data.get("user")).deepCopy();
        String phone = str(req, "userPhone");
        if (phone == null || !phone.equals(str(user, "userPhone")) || !Objects.equals(str(req, "userPassword"), str(user, "userPassword"))) {
            throw new StubError("账号或密码错误");
        }
        user.remove("userPassword");
        return user;
    }

    /** WxParam: a third party pays when inExpAmount > 0; order_str only for Alipay ("01"). */
    private JsonElement payParam(JsonObject req) {
        pile(req);
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(req, "inExpAmount")).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO.setScale(2);
        }
        String order = str(req, "pileCode") + "_" + amount.toPlainString();
        String seed = order + "_" + str(req, "gunPort") + "_" + str(req, "deductionWay");
        JsonObject wx = new JsonObject();
        wx.addProperty("jumpToWx", amount.signum() > 0);
        // The nonce and sign are Java string hashes of the pile code, amount, gun port and
        // deduction way, not a WeChat Pay signature, and appid, partnerid and prepayid are fixed
        // text or built from the order string, so no payment service ever issued these parameters.
        String[] kv = {"order_str", "01".equals(str(req, "transactionChannel")) ? "alipay_order_" + order : "",
                "appid", "wx_stub_appid", "partnerid", "stub_partner", "prepayid", "wx_prepay_" + order, "package", "Sign=WXPay",
                "noncestr", Integer.toHexString(seed.hashCode()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString(("sign_" + seed).hashCode()).toUpperCase()};
        for (int i = 0; i < kv.length; i += 2) wx.addProperty(kv[i], kv[i + 1]);
        return wx;
    }

    private static JsonElement result(JsonObject pile, String key, String ok) {
        JsonElement r = pile.get(key);
        return r == null || r.isJsonNull() ? JsonParser.parseString("{\"flag\":true,\"remark\":\"" + ok + "\"}") : r;
    }

    private JsonObject pile(JsonObject req) {
        return record("piles", "pileCode", str(req, "pileCode"), null, "充电桩不存在");
    }

    /** data[table][key] over under over defaults[table]; keyField is key unless set. */
    private JsonObject record(String table, String keyField, String key, JsonElement under, String missing) {
        JsonElement found = key == null ? null : obj(data.get(table)).get(key);
        if ((found == null || found.isJsonNull()) && under == null) throw new StubError(missing);
        JsonObject out = merge(defaults(table), under, found);
        if (!out.has(keyField)) out.addProperty(keyField, key);
        return out;
    }

    private JsonObject defaults(String table) {
        return obj(obj(data.get("defaults")).get(table));
    }

    private static JsonObject merge(JsonElement... parts) {
        JsonObject out = new JsonObject();
        for (JsonElement part : parts) obj(part).entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private JsonArray array(String key) {
        return data.get(key) instanceof JsonArray a ? a : new JsonArray();
    }

    private static JsonObject obj(JsonElement e) {
        return e instanceof JsonObject o ? o : new JsonObject();
    }

    private static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key) instanceof JsonPrimitive p ? p.getAsString() : null;
    }

    private static int integer(JsonObject o, String key, int fallback) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static class StubError extends RuntimeException {
        StubError(String message) { super(message); }
    }
}
