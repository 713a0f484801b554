package com.ralvolor.mvp.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

/**
 * Stands in for the charging backend (the server that commands the piles), which is not part of
 * this project. It answers the app's paths (IUrl) from a JSON data file, in the envelope
 * {"status":200,"messge":"success","data":...}; a failure is {"status":500,"messge":"..."} with
 * HTTP 200. Every request is printed (method, path, body).
 * <p>
 * The data file's top-level keys:
 * banners (list of BannerBean plus bannerStatus), stations (list of PublicStationBean),
 * stationDetails (stationNo -> PublicStationDetail), piles (pileCode -> PileBean plus optional
 * startResult and payResult {flag, remark}; absent means success), orders (orderNo ->
 * OrderDetailBean), openOrder (CheckOrderBean {orderNo, checkStatus, payFlag, chargeFlag}, null
 * or absent = no open order), user (LoginBean fields plus userPassword), version (CheckVersion).
 * A test gives its own file to start(port, file).
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject data;
    //path -> answer，按路径结尾匹配
    private final Map<String, Function<JsonObject, JsonElement>> routes = new LinkedHashMap<>();

    private StubServer(HttpServer server, ExecutorService executor, JsonObject data) {
        this.server = server;
        this.executor = executor;
        this.data = data;
        routes.put("api/v1/app/banner/findBannerList", this::banners);
        routes.put("api/v1/app/station/list", this::stations);
        routes.put("api/v1/app/station/infoPre", req -> find("stationDetails", str(req, "stationNo"), "站点不存在"));
        routes.put("api/v1/app/pile/publicInfo", this::pileDetail);
        routes.put("api/v1/app/pileorder/info", req -> find("orders", str(req, "orderNo"), "订单不存在"));
        routes.put("api/v1/app/pileorder/currentOrder", req -> find("orders", str(req, "orderNo"), "订单不存在"));
        routes.put("api/v1/app/pileorder/checkOrder", req -> orNull(data.get("openOrder")));
        routes.put("api/login", this::login);
        routes.put("api/v1/app/ota/chargeon", req -> result(pile(str(req, "pileCode")), "startResult", "启动成功"));
        routes.put("api/v1/app/chargeOnByMixedPay", this::payParam);
        routes.put("api/v1/app/weChatPay/chargeResult", req -> result(pile(str(req, "pileCode")), "payResult", "支付成功"));
        routes.put("api/v1/app/appversion/findVersion", req -> orNull(data.get("version")));
    }

    /**
     * Starts on 127.0.0.1; port 0 takes any free port.
     */
    public static StubServer start(int port, String dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        StubServer stub = new StubServer(http, executor, data);
        http.createContext("/", stub::handle);
        http.setExecutor(executor);
        http.start();
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * e.g. "http://127.0.0.1:40123/", for Url.baseUrl and Url.baseUrl_new.
     */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Args: port (default 0) and data file (default stubs/server/data.json).
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String file = args.length > 1 ? args[1] : "stubs/server/data.json";
        System.out.println(start(port, file).url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            System.out.println(exchange.getRequestMethod() + " " + path + " " + body);
            JsonObject reply;
            try {
                reply = new JsonObject();
                reply.addProperty("status", 200);
                reply.addProperty("messge", "success");
                reply.add("data", route(path).apply(parse(body)));
            } catch (StubError e) {
                reply = error(e.getMessage());
            } catch (RuntimeException e) {
                reply = error(String.valueOf(e));
            }
            byte[] out = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        } finally {
            exchange.close();
        }
    }

    //路径可以带任意前缀，只看 host 之后的结尾
    private Function<JsonObject, JsonElement> route(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        for (Map.Entry<String, Function<JsonObject, JsonElement>> entry : routes.entrySet()) {
            if (p.equals(entry.getKey()) || p.endsWith("/" + entry.getKey())) return entry.getValue();
        }
        throw new StubError("unknown path");
    }

    private static JsonObject parse(String body) {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    private static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", 500);
        reply.addProperty("messge", message);
        return reply;
    }

    private JsonElement banners(JsonObject req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array("banners")) {
            JsonObject banner = e.getAsJsonObject();
            if (eq(str(req, "bannerType"), str(banner, "bannerType")) && "ON".equals(str(banner, "bannerStatus"))) {
                out.add(banner);
            }
        }
        return out;
    }

    //pageNum 从0开始，stationName 为空时不过滤；lat/lon 是加密的，不用
    private JsonElement stations(JsonObject req) {
        String name = str(req, "stationName");
        int pageSize = integer(req, "pageSize", 10);
        int skip = integer(req, "pageNum", 0) * pageSize;
        JsonArray out = new JsonArray();
        int matched = 0;
        for (JsonElement e : array("stations")) {
            String stationName = str(e.getAsJsonObject(), "stationName");
            if (name == null || name.isEmpty() || (stationName != null && stationName.contains(name))) {
                if (matched++ >= skip && out.size() < pageSize) out.add(e);
            }
        }
        return out;
    }

    //桩详情不带 startResult / payResult
    private JsonElement pileDetail(JsonObject req) {
        JsonObject pile = pile(str(req, "pileCode")).deepCopy();
        pile.remove("startResult");
        pile.remove("payResult");
        return pile;
    }

    private JsonElement login(JsonObject req) {
        JsonObject user = data.has("user") && data.get("user").isJsonObject() ? data.getAsJsonObject("user") : new JsonObject();
        if (str(req, "userPhone") == null || !eq(str(req, "userPhone"), str(user, "userPhone"))
                || !eq(str(req, "userPassword"), str(user, "userPassword"))) {
            throw new StubError("账号或密码错误");
        }
        JsonObject login = user.deepCopy();
        login.remove("userPassword");
        return login;
    }

    /**
     * WxParam: a third party pays when inExpAmount > 0; order_str is an Alipay order for channel
     * "01" and empty for WeChat ("03"). The WeChat fields are made up from the request.
     */
    private JsonElement payParam(JsonObject req) {
        String pileCode = str(req, "pileCode");
        pile(pileCode);
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(req, "inExpAmount")).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            amount = BigDecimal.ZERO.setScale(2);
        }
        String order = pileCode + "_" + amount.toPlainString();
        String seed = order + "_" + str(req, "gunPort") + "_" + str(req, "deductionWay");
        JsonObject wx = new JsonObject();
        wx.addProperty("jumpToWx", amount.signum() > 0);
        wx.addProperty("order_str", "01".equals(str(req, "transactionChannel")) ? "alipay_order_" + order : "");
        wx.addProperty("appid", "wx_stub_appid");
        wx.addProperty("partnerid", "stub_partner");
        wx.addProperty("prepayid", "wx_prepay_" + order);
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("noncestr", Integer.toHexString(seed.hashCode()));
        wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        wx.addProperty("sign", Integer.toHexString(("sign_" + seed).hashCode()).toUpperCase());
        return wx;
    }

    //桩里没有配置结果时按成功处理
    private static JsonElement result(JsonObject pile, String key, String okRemark) {
        if (pile.has(key) && !pile.get(key).isJsonNull()) return pile.get(key);
        JsonObject ok = new JsonObject();
        ok.addProperty("flag", true);
        ok.addProperty("remark", okRemark);
        return ok;
    }

    private JsonObject pile(String pileCode) {
        return find("piles", pileCode, "充电桩不存在").getAsJsonObject();
    }

    private JsonElement find(String table, String key, String missing) {
        JsonElement map = data.get(table);
        if (key == null || map == null || !map.isJsonObject()) throw new StubError(missing);
        JsonElement found = map.getAsJsonObject().get(key);
        if (found == null || found.isJsonNull()) throw new StubError(missing);
        return found;
    }

    private JsonArray array(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static int integer(JsonObject o, String key, int fallback) {
        try {
            return Integer.parseInt(str(o, key).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static class StubError extends RuntimeException {
        StubError(String message) {
            super(message);
        }
    }
}
