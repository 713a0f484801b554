/*
 * Stand-in for RxHttp's generated request builder (not served by any registry): a form request;
 * a java.io.File value makes it multipart with a file part.
 */
package rxhttp;

import java.io.File;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RxHttpFormParam extends RxHttp<RxHttpFormParam> {

    // a File, or the field's text
    private final Map<String, Object> fields = new LinkedHashMap<>();

    RxHttpFormParam(String method, String path, Object... formatArgs) {
        super(method, path, formatArgs);
    }

    @Override
    void put(String key, Object value) {
        // A repeated key replaces the earlier value in this map, while RxHttp's form param appends
        // each added pair to a list, so a key added twice is sent once here instead of twice.
        fields.put(key, value instanceof File ? value : text(value));
    }

    @Override
    RequestBody body(HttpUrl.Builder url) {
        if (fields.values().stream().noneMatch(v -> v instanceof File)) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                form.add(entry.getKey(), (String) entry.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : fields.entrySet()) {
            if (entry.getValue() instanceof File) {
                File file = (File) entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(file, mediaType));
            } else {
                multipart.addFormDataPart(entry.getKey(), (String) entry.getValue());
            }
        }
        return multipart.build();
    }
}
