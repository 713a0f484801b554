/*
 * Stand-in for RxHttp's generated request builder (not served by any registry): a request whose
 * parameters make one JSON object body.
 */
package rxhttp;

import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RxHttpJsonParam extends RxHttp<RxHttpJsonParam> {

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final JsonObject json = new JsonObject();

    RxHttpJsonParam(String method, String path, Object... formatArgs) {
        super(method, path, formatArgs);
    }

    /** Gson's form of the value: numbers stay numbers, lists become arrays, null stays null. */
    @Override
    void put(String key, Object value) {
        json.add(key, GSON.toJsonTree(value));
    }

    @Override
    RequestBody body(HttpUrl.Builder url) {
        // JsonElement.toString writes null members too
        return RequestBody.create(json.toString(), JSON);
    }
}
