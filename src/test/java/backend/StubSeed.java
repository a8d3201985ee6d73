package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Test-side seeding of the backend stand-in's config and dictionary tables, for the start-up,
 * update and maintenance jobs whose answers depend on them.
 */
public final class StubSeed {

    private StubSeed() {
    }

    /** Sets (replacing) one config item of a namespace, as baseConfig/get returns it. */
    public static void config(String namespace, String key, String value, String ext) {
        Store s = StubBackend.ensureStarted().store;
        s.table("config").removeIf(r -> namespace.equals(r.getString("namespace")) && key.equals(r.getString("configKey")));
        s.insert("config", Store.row("namespace", namespace, "configKey", key, "configValue", value, "extValue", ext, "configDesc", key));
    }

    /** Sets (replacing) one option of a dictionary, as dictionary/getDictByName returns it. */
    public static void dictionary(String name, String option, String extend) {
        Store s = StubBackend.ensureStarted().store;
        s.table("dictionary").removeIf(r -> name.equals(r.getString("dictName")) && option.equals(r.getString("optionValue")));
        s.insert("dictionary", Store.row("dictName", name, "optionName", option, "optionValue", option, "extend", extend));
    }

    /** Stores bytes on the media host, as an upload would; returns the URL the app downloads. */
    public static String media(String key, byte[] data) throws java.io.IOException {
        return StubBackend.ensureStarted().oss.put(key, data);
    }

    /** The status of this user's orders, newest first, as the stand-in holds them. */
    public static JSONObject lastOrder(String token) {
        Store s = StubBackend.ensureStarted().store;
        java.util.List<JSONObject> orders = s.mine("orders", s.userByToken(token));
        return orders.isEmpty() ? null : orders.get(0);
    }
}
