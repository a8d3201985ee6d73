package app.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The app's JSON parser, over fastjson. Parsing a null or empty text gives null; malformed text
 * throws fastjson's JSONException, which the network callbacks catch.
 */
public class JsonParser {

    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }

    /** Same as {@link #parseObject(String)}. */
    public static JSONObject parse(String text) {
        return parseObject(text);
    }

    public static <T> T parse(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    public static <T> T parseBean(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    public static <T> T fromJson(String text, Class<T> clazz) {
        return parseObject(text, clazz);
    }

    public static JSONObject parseJsonObject(String text) {
        return parseObject(text);
    }

    /** A JSON array text as a list of clazz; null for a null or empty text. */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }

    public static <T> List<T> parseList(String text, Class<T> clazz) {
        return parseArray(text, clazz);
    }

    public static <T> List<T> toList(String text, Class<T> clazz) {
        return parseArray(text, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }
}
