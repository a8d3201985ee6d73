/*
 * Unit-checks JsonParser and JsonUtil without Android: number casts from text, numbers and missing
 * keys, and list, object and JSON round trips into the Item bean.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.util.List;

/**
 * The conversions every network callback uses: the answer's code as a number, data as beans.
 */
public class JsonHelpersTest {

    /**
     * Public fields with no constructor let the parser fill instances by field name.
     */
    public static class Item {
        public int id;
        public String name;
    }

    @Test
    public void codeCastsFromNumberOrText() {
        // "code" is quoted text and "total" is a number, so both cast paths are covered.
        JSONObject answer = JsonParser.parse("{\"code\":\"100007\",\"total\":3}");
        assertEquals(Integer.valueOf(100007), JsonUtil.toInteger(answer.get("code")));
        assertEquals(Integer.valueOf(3), JsonUtil.castToInt(answer.get("total")));
        // A missing key reads as null from the JSONObject, and toInt must pass that on as null
        // instead of throwing.
        assertNull(JsonUtil.toInt(answer.get("missing")));
    }

    @Test
    public void dataParsesToBeans() {
        // The second element has no "name", so only its id is filled.
        List<Item> items = JsonParser.parseList("[{\"id\":1,\"name\":\"a\"},{\"id\":2}]", Item.class);
        assertEquals(2, items.size());
        assertEquals("a", items.get(0).name);
        // Serialising the bean and parsing it back must keep id 2.
        assertEquals(2, JsonParser.parseObject(JsonParser.toJson(items.get(1)), Item.class).id);
        assertNull(JsonParser.parseArray(null, Item.class));
    }
}
