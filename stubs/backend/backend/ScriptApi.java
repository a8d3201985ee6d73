/*
 * Keeps each user's teleprompter scripts and folders as rows of one scripts table, where a folder
 * is a row of type 1 and the rows inside it point at it by parentId. The store routes read seeded
 * market items, charge diamonds only when marketBought has no row for that user and item, and copy
 * the item's dramas into the buyer's scripts.
 */
package backend;

import static backend.AccountApi.authError;
import static backend.StubBackend.fail;
import static backend.StubBackend.ok;
import static backend.Store.row;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Teleprompter scripts and their folders (prompterInfo/*), the recording templates
 * (info/template/detail) and the script store (infoMarket/*), bought with diamonds.
 */
final class ScriptApi {

    static final int FOLDER = 1;

    static void register(StubBackend b) {
        Store s = b.store;
        seed(s);

        b.on("prompterInfo/getList", c -> list(c, 0L));
        b.on("prompterInfo/getListByParentId", c -> list(c, Long.parseLong(c.param("id", "0"))));
        b.on("prompterInfo/getOne", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject script = own(s, u, c.param("id"));
            return script == null ? fail(1, "no such script") : ok(script);
        });
        b.on("prompterInfo/save", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            String title = c.param("prompterTextTitle", "").trim();
            if (title.isEmpty()) {
                return fail(1, "title is empty");
            }
            JSONObject script;
            String id = c.param("id");
            if (id != null) {
                script = own(s, u, id);
                if (script == null) {
                    return fail(1, "no such script");
                }
            } else {
                // the user's own script or folder: editable (store copies from purchaseAndAdd stay 0)
                script = s.insert("scripts", row("userId", String.valueOf(u.id), "isEdit", 1, "status", 0));
            }
            long parentId = Long.parseLong(c.param("parentId", "0"));
            if (parentId > 0 && folder(s, u, parentId) == null) {
                return fail(1, "no such folder");
            }
            script.put("title", title);
            script.put("content", c.param("prompterText", ""));
            script.put("type", c.intParam("type", 0));
            script.put("parentId", parentId);
            script.put("supportSound", c.param("supportSound", "N"));
            script.put("soundUrl", c.param("soundUrl"));
            script.put("soundDuration", Double.parseDouble(c.param("soundDuration", "0")));
            script.put("updateTime", StubBackend.now());
            return ok(script.getLong("id"));
        });
        b.on("prompterInfo/del", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject script = own(s, u, c.param("id"));
            if (script == null) {
                return fail(1, "no such script");
            }
            delete(s, script);
            return ok(null);
        });
        b.on("prompterInfo/deleteBatch", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            List<JSONObject> found = new ArrayList<>();
            for (Object item : ids(c)) {
                Object id = item instanceof JSONObject ? ((JSONObject) item).get("id") : item;
                JSONObject script = own(s, u, String.valueOf(id));
                if (script == null) {
                    return fail(1, "no such script: " + id);
                }
                found.add(script);
            }
            found.forEach(script -> delete(s, script));
            return ok(null);
        });
        b.on("prompterInfo/moveDramaBatch", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            // OUT moves to the top level; IN moves into the folder given as parentId / targetId / dirId
            long target = "OUT".equalsIgnoreCase(c.param("direction", "IN")) ? 0L
                    : Long.parseLong(c.param("parentId", c.param("targetId", c.param("dirId", "0"))));
            if (target > 0 && folder(s, u, target) == null) {
                return fail(1, "no such folder");
            }
            List<JSONObject> found = new ArrayList<>();
            for (Object id : ids(c)) {
                JSONObject script = own(s, u, String.valueOf(id));
                if (script == null || script.getIntValue("type") == FOLDER) {
                    return fail(1, "no such script: " + id);
                }
                found.add(script);
            }
            found.forEach(script -> script.put("parentId", target));
            return ok(null);
        });
        b.on("info/template/detail", c -> c.user() == null ? authError() : ok(s.table("trainTemplates")));

        // ---- the script store ----
        b.on("infoMarket/typeList", c -> ok(s.table("marketTypes")));
        b.on("infoMarket/listV2", c -> {
            int queryType = c.intParam("queryType", 1);
            int typeId = c.intParam("typeId", -1);
            List<JSONObject> items = StubBackend.filter(s.table("market"), r -> queryType != 4 || r.getIntValue("typeId") == typeId);
            if (queryType == 3) {
                items = StubBackend.filter(items, r -> r.getIntValue("tag") == 1);
            } else if (queryType == 2) {
                items = StubBackend.filter(items, r -> r.getIntValue("belongType") == 2);
            }
            JSONObject page = StubBackend.page(items, c.intParam("pageNum", 1), c.intParam("pageSize", 15));
            return ok(page.getJSONArray("records"));
        });
        b.on("infoMarket/detail", c -> {
            JSONObject item = s.find("market", c.param("dramaId"));
            if (item == null) {
                return fail(1, "no such script");
            }
            JSONObject detail = new JSONObject(new java.util.LinkedHashMap<>(item));
            Store.User u = c.user();
            boolean bought = u != null && !StubBackend.filter(s.table("marketBought"),
                    r -> String.valueOf(u.id).equals(r.getString("userId")) && item.get("id").equals(r.get("dramaId"))).isEmpty();
            detail.put("buyFlag", bought ? "Y" : "N");
            return ok(detail);
        });
        b.on("infoMarket/purchaseAndAdd", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject item = s.find("market", c.param("dramaId"));
            if (item == null) {
                return fail(1, "no such script");
            }
            boolean bought = !StubBackend.filter(s.table("marketBought"),
                    r -> String.valueOf(u.id).equals(r.getString("userId")) && item.get("id").equals(r.get("dramaId"))).isEmpty();
            int price = (int) Double.parseDouble(item.getString("originalPrice"));
            if (!bought) {
                if (u.diamonds < price) {
                    return fail(100021, "diamond balance is not enough");
                }
                u.diamonds -= price;
                s.spend(u, "diamond", item.getString("dramaName"), price, u.diamonds, item.get("id"));
                s.insert("marketBought", row("userId", String.valueOf(u.id), "dramaId", item.get("id")));
            }
            if (!c.json().getBooleanValue("isOnlyAdd") || !bought) {
                for (Object o : item.getJSONArray("dramaVoList")) {
                    JSONObject drama = (JSONObject) o;
                    s.insert("scripts", row("userId", String.valueOf(u.id), "title", drama.getString("dramaName"), "content",
                            drama.getString("content"), "type", 0, "parentId", 0L, "supportSound", drama.getString("supportSound"),
                            "soundUrl", drama.getString("soundUrl"), "soundDuration", 0.0, "isEdit", 0, "status", 0));
                }
            }
            return ok(null);
        });
    }

    /** Folders first, then scripts, newest first; supportSound Y/N filters the scripts. */
    private static Object list(StubBackend.Call c, long parentId) {
        Store.User u = c.user();
        if (u == null) {
            return authError();
        }
        Store s = c.backend.store;
        if (parentId > 0 && folder(s, u, parentId) == null) {
            return fail(1, "no such folder");
        }
        String sound = c.param("supportSound");
        List<JSONObject> rows = StubBackend.filter(s.mine("scripts", u), r -> r.getLongValue("parentId") == parentId
                && (sound == null || r.getIntValue("type") == FOLDER || sound.equalsIgnoreCase(r.getString("supportSound"))));
        List<JSONObject> sorted = StubBackend.filter(rows, r -> r.getIntValue("type") == FOLDER);
        sorted.addAll(StubBackend.filter(rows, r -> r.getIntValue("type") != FOLDER));
        return ok(StubBackend.page(sorted, c.intParam("pageNo", 1), c.intParam("pageSize", 10)));
    }

    private static JSONObject own(Store s, Store.User u, String id) {
        JSONObject script = s.find("scripts", id);
        return script != null && String.valueOf(u.id).equals(script.getString("userId")) ? script : null;
    }

    private static JSONObject folder(Store s, Store.User u, long id) {
        JSONObject f = own(s, u, String.valueOf(id));
        return f != null && f.getIntValue("type") == FOLDER ? f : null;
    }

    /** A folder goes with what it holds. */
    private static void delete(Store s, JSONObject script) {
        s.table("scripts").remove(script);
        if (script.getIntValue("type") == FOLDER) {
            for (JSONObject child : StubBackend.filter(s.table("scripts"), r -> r.getLongValue("parentId") == script.getLongValue("id"))) {
                delete(s, child);
            }
        }
    }

    /** The ids of a batch call: a JSON array body, or operateId / ids / delList / list. */
    private static JSONArray ids(StubBackend.Call c) {
        JSONObject body = c.json();
        for (String key : new String[]{"operateId", "ids", "delList", "list"}) {
            if (body.get(key) instanceof JSONArray) {
                return body.getJSONArray(key);
            }
        }
        return new JSONArray();
    }

    private static void seed(Store s) {
        s.insert("trainTemplates", row("id", 1, "type", 1, "title", "Self introduction",
                "content", "Hello, I am glad to meet you. Today I will tell you about our new product."));
        s.insert("trainTemplates", row("id", 2, "type", 2, "title", "Check clip",
                "content", "I agree to make a digital human of my own image and voice."));
        s.insert("marketTypes", row("type", 11, "typeName", "Marketing", "catType", 4, "sort", 1));
        s.insert("marketTypes", row("type", 12, "typeName", "Knowledge", "catType", 4, "sort", 2));
        JSONArray dramas = new JSONArray();
        dramas.add(row("dramaName", "Opening", "content", "Welcome to our shop. Today we show you three things you will love.",
                "supportSound", "N", "soundUrl", null));
        s.insert("market", row("id", 501, "dramaId", 501, "dramaName", "Shop opening lines", "author", "Store", "typeId", 11,
                "typeName", "Marketing", "belongType", 1, "tag", 1, "originalPrice", "10", "introduction", "Lines to open a live show.",
                "coverUrl", Oss.MEDIA + "seed/script-cover.png", "appCoverUrl", Oss.MEDIA + "seed/script-cover.png",
                "supportEditor", "Y", "supportSound", "N", "setMealId", 1, "dramaVoList", dramas));
        JSONArray dramas2 = new JSONArray();
        dramas2.add(row("dramaName", "Why sleep matters", "content", "Sleep is when the body repairs itself. Adults need seven to nine hours.",
                "supportSound", "N", "soundUrl", null));
        s.insert("market", row("id", 502, "dramaId", 502, "dramaName", "Health talks", "author", "Store", "typeId", 12,
                "typeName", "Knowledge", "belongType", 2, "tag", 0, "originalPrice", "0", "introduction", "Short talks on health.",
                "coverUrl", Oss.MEDIA + "seed/script-cover.png", "appCoverUrl", Oss.MEDIA + "seed/script-cover.png",
                "supportEditor", "Y", "supportSound", "N", "setMealId", 2, "dramaVoList", dramas2));
    }

    private ScriptApi() {
    }
}
