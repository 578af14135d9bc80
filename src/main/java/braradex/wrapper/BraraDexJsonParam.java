package braradex.wrapper;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request with a JSON body: either the text given to setJsonParams, or else an object of the
 * added parameters.
 */
public class BraraDexJsonParam extends BraraDexParam<BraraDexJsonParam> {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private String jsonParams;

    BraraDexJsonParam(String url, String method) {
        super(url, method);
    }

    /**
     * Sets the whole JSON body.
     */
    public BraraDexJsonParam setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
        return this;
    }

    @Override
    protected RequestBody buildBody() {
        String text = jsonParams;
        if (text == null) {
            JSONObject json = new JSONObject();
            try {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            text = json.toString();
        }
        return RequestBody.create(text, JSON);
    }
}
