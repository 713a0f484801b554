/*
 * Stand-in for RxHttp's generated request builder (not served by any registry): a request without
 * a body (GET), whose parameters go into the URL's query.
 */
package rxhttp;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class RxHttpNoBodyParam extends RxHttp<RxHttpNoBodyParam> {

    private final Map<String, String> query = new LinkedHashMap<>();

    RxHttpNoBodyParam(String method, String path, Object... formatArgs) {
        super(method, path, formatArgs);
    }

    @Override
    void put(String key, Object value) {
        query.put(key, text(value));
    }

    @Override
    RequestBody body(HttpUrl.Builder url) {
        for (Map.Entry<String, String> entry : query.entrySet()) {
            url.setQueryParameter(entry.getKey(), entry.getValue());
        }
        return null;
    }
}
