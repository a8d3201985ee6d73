package app.json.factory;

import com.alibaba.fastjson.JSONObject;

/**
 * Builds request bodies.
 */
public final class JsonObjects {

    /** A JSON object holding one key and its value. */
    public static JSONObject of(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    private JsonObjects() {
    }
}
