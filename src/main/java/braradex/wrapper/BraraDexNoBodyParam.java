package braradex.wrapper;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * A request without body (GET, DELETE): its parameters go into the query string.
 */
public class BraraDexNoBodyParam extends BraraDexParam<BraraDexNoBodyParam> {
    BraraDexNoBodyParam(String url, String method) {
        super(url, method);
    }

    @Override
    protected String buildUrl() {
        HttpUrl httpUrl = HttpUrl.get(super.buildUrl());
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    @Override
    protected RequestBody buildBody() {
        return null;
    }
}
