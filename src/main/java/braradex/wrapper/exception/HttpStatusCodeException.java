package braradex.wrapper.exception;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Headers;

/**
 * A request got an answer whose HTTP status is not 2xx. Holds the status, the response headers
 * and the error code and message of the JSON body ({"error_code": "...", "error_msg": "..."}),
 * when the body has them.
 */
public class HttpStatusCodeException extends IOException {
    private static final long serialVersionUID = 7408817311736263046L;

    private final int statusCode;

    private final Headers responseHeaders;

    private final String errorCode;

    private final String errorMsg;

    public HttpStatusCodeException(int statusCode, Headers responseHeaders, String body) {
        super("HTTP status " + statusCode);
        this.statusCode = statusCode;
        this.responseHeaders = responseHeaders;
        String code = "";
        String msg = "";
        if (body != null && body.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(body);
                code = json.optString("error_code");
                msg = json.optString("error_msg");
            } catch (JSONException e) {
                // not a JSON error body: only the status is known
            }
        }
        this.errorCode = code;
        this.errorMsg = msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Headers getResponseHeaders() {
        return responseHeaders;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
