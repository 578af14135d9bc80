package braradex.wrapper;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * A request whose body is the raw content of one added file (its Content-Type header, when set,
 * is the body's media type).
 */
public class BraraDexStreamParam extends BraraDexParam<BraraDexStreamParam> {
    private String contentType = "application/octet-stream";

    BraraDexStreamParam(String url, String method) {
        super(url, method);
    }

    @Override
    public BraraDexStreamParam addHeader(String name, String value) {
        if ("Content-Type".equalsIgnoreCase(name) && value != null) {
            contentType = value;
        }
        return super.addHeader(name, value);
    }

    @Override
    protected RequestBody buildBody() {
        for (Object value : params.values()) {
            if (value instanceof File) {
                return RequestBody.create((File) value, MediaType.get(contentType));
            }
        }
        throw new IllegalArgumentException("no file to send");
    }
}
