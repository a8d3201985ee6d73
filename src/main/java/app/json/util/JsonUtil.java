package app.json.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;

/**
 * Casts the loosely typed values of a parsed JSON answer (numbers, numeric strings, booleans),
 * over fastjson's TypeUtils. A null value casts to null; a value that is no number throws
 * fastjson's JSONException.
 */
public class JsonUtil {

    public static Integer toInteger(Object value) {
        return TypeUtils.castToInt(value);
    }

    public static Integer toInt(Object value) {
        return toInteger(value);
    }

    public static Integer castToInt(Object value) {
        return toInteger(value);
    }

    public static Integer getInteger(Object value) {
        return toInteger(value);
    }

    public static Integer getInt(Object value) {
        return toInteger(value);
    }

    public static Integer asInt(Object value) {
        return toInteger(value);
    }

    public static Integer parseInteger(Object value) {
        return toInteger(value);
    }

    public static Integer toIntInJson(Object value) {
        return toInteger(value);
    }

    public static Integer toNumber(Object value) {
        return toInteger(value);
    }

    public static Long toLong(Object value) {
        return TypeUtils.castToLong(value);
    }

    public static Boolean toBoolean(Object value) {
        return TypeUtils.castToBoolean(value);
    }

    public static Integer castValue(Object value) {
        return toInteger(value);
    }

    public static <T> T fromJson(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
