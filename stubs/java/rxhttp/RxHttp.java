/*
 * Stand-in for RxHttp's generated request builder (not served by any registry): builds the request,
 * hands it on to OkHttp, parses the reply with Gson and returns it as an RxJava 3 Observable.
 */
package rxhttp;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralvolor.mvp.global.rxhttp.Url;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The shared part of the three request kinds; P is the concrete type, so the chain keeps it.
 * Nothing is sent until an Observable from asString/asResponse/asResponseList is subscribed, and
 * every subscription sends the request again, built from this builder's state at that moment.
 */
public abstract class RxHttp<P extends RxHttp<P>> {

    // one client for every request
    static final OkHttpClient CLIENT = new OkHttpClient();
    static final Gson GSON = new Gson();

    private final String method;
    private final String path;
    private final Headers.Builder headers = new Headers.Builder();
    private boolean newDomain;

    RxHttp(String method, String path, Object... formatArgs) {
        this.method = method;
        // "article/listproject/%d/json" with 2 gives "article/listproject/2/json"
        this.path = formatArgs == null || formatArgs.length == 0 ? path : String.format(path, formatArgs);
    }

    public static RxHttpNoBodyParam get(String url, Object... formatArgs) {
        return new RxHttpNoBodyParam("GET", url, formatArgs);
    }

    public static RxHttpJsonParam postJson(String url, Object... formatArgs) {
        return new RxHttpJsonParam("POST", url, formatArgs);
    }

    public static RxHttpFormParam postForm(String url, Object... formatArgs) {
        return new RxHttpFormParam("POST", url, formatArgs);
    }

    public static RxHttpFormParam deleteForm(String url, Object... formatArgs) {
        return new RxHttpFormParam("DELETE", url, formatArgs);
    }

    @SuppressWarnings("unchecked")
    private P self() {
        return (P) this;
    }

    /** A parameter: a JSON field, a form field or part, or a query parameter, by kind. */
    public P add(String key, Object value) {
        put(key, value);
        return self();
    }

    /** Adds every entry; a key added again replaces the earlier value. */
    public P addAll(JsonObject jsonObject) {
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        return self();
    }

    /** A whole header line, "Name: value". */
    public P addHeader(String line) {
        int colon = line.indexOf(':');
        if (colon <= 0) throw new IllegalArgumentException("Not a header line: " + line);
        headers.add(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
        return self();
    }

    /** A relative path goes to Url.baseUrl_new instead of Url.baseUrl; an absolute one is kept. */
    public P setDomainTobaseUrl_newIfAbsent() {
        newDomain = true;
        return self();
    }

    /** Emits the reply body as it came. */
    public Observable<String> asString() {
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the envelope's data as cls. RxJava cannot emit null, so a null or absent data is
     * emitted as a new instance made by Gson from "{}" (fields left at their defaults).
     */
    public <T> Observable<T> asResponse(Class<T> cls) {
        return Observable.fromCallable(() -> {
            JsonElement data = data(execute());
            if (data == null || data.isJsonNull()) return GSON.fromJson("{}", cls);
            return GSON.fromJson(data, cls);
        }).subscribeOn(Schedulers.io());
    }

    /** Emits the envelope's data as a list of cls; a null or absent data gives an empty list. */
    public <T> Observable<List<T>> asResponseList(Class<T> cls) {
        return Observable.fromCallable(() -> {
            JsonElement data = data(execute());
            if (data == null || data.isJsonNull()) return new ArrayList<T>();
            List<T> list = GSON.fromJson(data, TypeToken.getParameterized(List.class, cls).getType());
            return list;
        }).subscribeOn(Schedulers.io());
    }

    /** Stores one parameter in the kind's own form. */
    abstract void put(String key, Object value);

    /** The kind's body, or null for none; the query parameters go onto url. */
    abstract RequestBody body(HttpUrl.Builder url);

    /** The domain is read now, so a changed Url field counts for the next request. */
    String url() {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        String domain = newDomain ? Url.baseUrl_new : Url.baseUrl;
        // IUrl.EDITUSER starts with '/': join with exactly one slash
        boolean slashEnd = domain.endsWith("/");
        boolean slashStart = path.startsWith("/");
        if (slashEnd && slashStart) return domain + path.substring(1);
        if (slashEnd || slashStart) return domain + path;
        return domain + "/" + path;
    }

    /** Sends the request on this thread and returns the body; an HTTP error code throws. */
    private String execute() throws IOException {
        HttpUrl.Builder url = HttpUrl.get(url()).newBuilder();
        RequestBody body = body(url);
        Request request = new Request.Builder()
                .url(url.build())
                .headers(headers.build())
                .method(method, body)
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            return text;
        }
    }

    /** The envelope's data; a status other than 200 throws with the server's messge. */
    private static JsonElement data(String text) throws IOException {
        JsonObject envelope = JsonParser.parseString(text).getAsJsonObject();
        JsonElement status = envelope.get("status");
        if (status == null || status.isJsonNull() || status.getAsInt() != 200) {
            JsonElement messge = envelope.get("messge");
            String message = messge != null && !messge.isJsonNull() ? messge.getAsString()
                    : "status " + status;
            throw new IOException(message);
        }
        return envelope.get("data");
    }

    /** A parameter as form or query text: a JSON string without quotes, null as "". */
    static String text(Object value) {
        if (value == null) return "";
        if (value instanceof JsonElement) {
            JsonElement element = (JsonElement) value;
            if (element.isJsonNull()) return "";
            if (element.isJsonPrimitive()) return element.getAsString();
        }
        return value.toString();
    }
}
