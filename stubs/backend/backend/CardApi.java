/*
 * Answers the app's card, template and wish-video routes from the in-memory Store, which is seeded
 * at registration with three template groups, three templates and one wish theme. Rendering is
 * only imitated: a committed card video changes state according to the seconds elapsed since its
 * commit, one state per three seconds. When it reaches done it gets a generated placeholder MP4
 * instead of a rendered video. Charges are taken from the user's counters in Store (card seconds
 * for card videos, diamonds for blessings), and cancelling a commit gives the charged seconds
 * back.
 */
package backend;

import static backend.AccountApi.authError;
import static backend.StubBackend.fail;
import static backend.StubBackend.ok;
import static backend.StubBackend.ok200;
import static backend.Store.row;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.List;

/**
 * Digital business cards and video templates: groups, template market and hot list, bought
 * templates, template details, my card / template videos (saved from the H5 editor, committed
 * to the renderer, cancelled, deleted). Card videos use card time, bought with diamonds.
 * Face-change ("wish") videos: a theme and the saved wish, one blessing each, bought with diamonds.
 */
final class CardApi {

    static final long STEP_S = 3;
    static final int WISH_PRICE = 9;

    static void register(StubBackend b) {
        Store s = b.store;
        seed(s);

        // type 3: card template groups, type 5: video template groups
        b.on("digital-api/client/v2/secondListGroup", c -> ok200(StubBackend.filter(s.table("cardGroups"),
                g -> c.param("type") == null || c.param("type").equals(g.getString("type")))));
        b.on("card/themeMarketList", c -> ok200(StubBackend.page(themes(c, false), c.intParam("page", 1), c.intParam("size", 10))));
        b.on("card/themeHotList", c -> {
            List<JSONObject> hot = themes(c, false);
            hot.sort(Comparator.comparingInt((JSONObject t) -> t.getIntValue("sales")).reversed());
            return ok200(StubBackend.page(hot, c.intParam("page", 1), c.intParam("size", 10)));
        });
        StubBackend.Route bought = c -> c.user() == null ? authError()
                : ok200(StubBackend.page(themes(c, true), c.intParam("page", 1), c.intParam("size", 10)));
        b.on("card/themePrivateList", bought);
        b.on("digital-api/robot/listThemePrivate", bought);
        b.on("biz-api/data/template", c -> {
            if (c.user() == null) {
                return authError();
            }
            int type = c.intParam("type", -1);
            List<JSONObject> used = StubBackend.filter(themes(c, true), t -> type < 0 || t.getIntValue("themeType") == type);
            return ok200(used.subList(0, Math.min(used.size(), c.intParam("topN", 10))));
        });
        b.on("digital-api/robot/queryThemeDetailsById", c -> {
            List<JSONObject> one = StubBackend.filter(themes(c, false), t -> String.valueOf(t.get("id")).equals(c.param("id")));
            return one.isEmpty() ? fail(1, "no such template") : ok200(one.get(0));
        });

        // ---- my card videos ----
        b.on("card/listVideo", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            String sign = c.param("sign");
            List<JSONObject> rows = StubBackend.filter(s.mine("cardVideos", u), v -> sign == null || sign.isEmpty() || sign.equals(v.getString("sign")));
            for (JSONObject v : rows) {
                status(b, v);
            }
            if ("1".equals(c.param("asc"))) {
                java.util.Collections.reverse(rows);
            }
            return ok200(StubBackend.page(rows, c.intParam("page", 1), c.intParam("size", 10)));
        });
        b.on("digital-api/video/saveOrUpdateVideo", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject video;
            if (c.param("id") != null) {
                video = video(b, c.param("id"), u);
                if (video == null) {
                    return fail(1, "no such video");
                }
            } else {
                JSONObject theme = s.find("themes", c.param("themeId", c.param("templateId")));
                video = s.insert("cardVideos", row("userId", String.valueOf(u.id), "synthesisStatus", -1,
                        "sign", theme == null ? "priteRix" : theme.getString("sign"), "proportion", theme == null ? "9:16" : theme.getString("proportion"),
                        "coverUrl", theme == null ? Oss.MEDIA + "seed/cover.png" : theme.getString("coverUrl"), "source", "APP"));
            }
            for (String key : new String[]{"videoName", "movJson", "h5Url", "coverUrl", "duration", "proportion"}) {
                if (c.param(key) != null) {
                    video.put(key, c.param(key));
                }
            }
            video.putIfAbsent("videoName", "My card video");
            video.put("updateTime", StubBackend.now());
            return ok200(video.get("id"));
        });
        b.on("digital-api/video/delVideo", c -> {
            JSONObject video = video(b, c.param("videoId"), c.user());
            if (video == null) {
                return c.user() == null ? authError() : fail(1, "no such video");
            }
            s.table("cardVideos").remove(video);
            return ok200(null);
        });
        b.on("biz-api/batch", c -> {
            Store.User u = c.user();
            JSONObject video = video(b, c.param("videoId"), u);
            if (video == null) {
                return u == null ? authError() : fail(1, "no such video");
            }
            long seconds = (long) Math.ceil(Double.parseDouble(video.getString("duration") == null ? "15" : video.getString("duration")));
            if (u.cardSeconds < seconds) {
                return fail(100021, "card time is not enough");
            }
            u.cardSeconds -= seconds;
            s.spend(u, "card", video.getString("videoName"), (int) seconds, u.cardSeconds, video.get("id"));
            video.put("chargedSeconds", seconds);
            video.put("committedAt", System.currentTimeMillis());
            video.put("synthesisStatus", 7);
            return ok200(video.get("id"));
        });
        b.on("biz-api/cancel", c -> {
            Store.User u = c.user();
            JSONObject video = video(b, c.param("opusId"), u);
            if (video == null) {
                return u == null ? authError() : fail(1, "no such video");
            }
            if (status(b, video) == 3) {
                return fail(1, "the video is done already");
            }
            video.put("committedAt", null);
            video.put("synthesisStatus", -1);
            u.cardSeconds += video.getLongValue("chargedSeconds");
            return ok200(null);
        });
        // ---- face-change ("wish") videos: blessings are bought with diamonds, one per video ----
        b.on("faceChangeVideo/themeList", c -> c.user() == null ? authError() : ok(s.table("wishThemes")));
        b.on("faceChangeVideo/blessingAccount", c -> {
            Store.User u = c.user();
            return u == null ? authError() : ok(row("blessingCount", s.mine("blessings", u).size(), "price", String.valueOf(WISH_PRICE),
                    "currency", String.valueOf(u.diamonds)));
        });
        // the wish screen's preview: the user's newest wish video, once it is made
        b.on("faceChangeVideo/account", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            List<JSONObject> videos = StubBackend.filter(s.mine("synthesis", u), v -> v.get("themeId") != null);
            JSONObject video = videos.isEmpty() ? null : videos.get(0);
            return ok(row("price", String.valueOf(WISH_PRICE), "faceChangeCount", s.mine("blessings", u).size(), "currency", u.diamonds,
                    "effectVideoUrl", video == null || DigitalApi.status(b, video) != 2 ? null : video.getString("synthesisUrl")));
        });
        b.on("faceChangeVideo/wishWords", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            List<JSONObject> words = s.mine("wishWords", u);
            return ok(words.isEmpty() ? null : words.get(words.size() - 1));
        });
        b.on("faceChangeVideo/saveBlessing", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject words = s.find("wishWords", c.param("id"));
            if (words == null || !String.valueOf(u.id).equals(words.getString("userId"))) {
                words = s.insert("wishWords", row("userId", String.valueOf(u.id), "createTime", StubBackend.now()));
            }
            words.put("wish", c.param("wish"));
            words.put("updateTime", StubBackend.now());
            return ok(words.get("id"));
        });
        b.on("faceChangeVideo/countPurchase", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            if (u.diamonds < WISH_PRICE) {
                return fail(1, "balance is not enough");
            }
            u.diamonds -= WISH_PRICE;
            s.insert("blessings", row("userId", String.valueOf(u.id)));
            return ok(null);
        });
        b.on("faceChangeVideo/commit", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            List<JSONObject> left = s.mine("blessings", u);
            JSONObject theme = s.find("wishThemes", c.param("themeId"));
            if (theme == null || left.isEmpty()) {
                return fail(1, left.isEmpty() ? "no blessing left" : "no such theme");
            }
            s.table("blessings").remove(left.get(0));
            // made as the other videos are, a 5 s one, and listed with them in My videos (synthesis/listAll)
            JSONObject video = s.insert("synthesis", row("userId", String.valueOf(u.id), "name", theme.getString("themeName"),
                    "synthesisName", theme.getString("themeName"), "themeId", theme.get("id"), "wish", c.param("wish"), "channel", "APP",
                    "coverUrl", theme.getString("coverUrl"), "audioDuration", 5.0, "committedAt", System.currentTimeMillis()));
            video.put("synthesisCode", String.valueOf(video.get("id")));
            return ok(video.get("id"));
        });
        b.on("video-server-api/material/getFace", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            byte[] image = Media.multipart(c.body).get("file");
            return image == null ? fail(1, "no picture") : ok200(b.oss.put("face/" + u.id + "/" + s.nextId() + ".png", image));
        });
    }

    /** The templates with this user's bought count; only bought ones when mine; of the asked shareType (0 custom, 1 shared) if any; free ones only for payFlag false. */
    private static List<JSONObject> themes(StubBackend.Call c, boolean mine) {
        Store s = c.backend.store;
        Store.User u = c.user();
        String proportion = c.param("proportion");
        int type = c.intParam("themeType", -1);
        int function = c.intParam("functionType", -1);
        int group = c.intParam("groupId", -1);
        int share = c.intParam("shareType", -1);
        boolean free = "false".equals(c.param("payFlag"));
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject t : StubBackend.filter(s.table("themes"), r -> (proportion == null || proportion.isEmpty() || proportion.equals(r.getString("proportion")))
                && (type < 0 || r.getIntValue("themeType") == type) && (function < 0 || r.getIntValue("functionType") == function)
                && (group < 0 || r.getIntValue("groupId") == group) && (share < 0 || r.getIntValue("shareType") == share)
                && (!free || r.getIntValue("chargeType") == 0))) {
            JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(t));
            int count = u == null ? 0 : StubBackend.filter(s.mine("themeBought", u), r -> t.get("id").equals(r.get("themeId"))).size();
            copy.put("availableCount", count);
            copy.put("existCount", count > 0);
            copy.put("sold", count > 0 ? 1 : 0);
            if (!mine || count > 0) {
                out.add(copy);
            }
        }
        return out;
    }

    static JSONObject video(StubBackend b, String id, Store.User u) {
        JSONObject v = b.store.find("cardVideos", id);
        return v != null && u != null && String.valueOf(u.id).equals(v.getString("userId")) ? v : null;
    }

    /** committing 7, queuing 1, making 2, done 3 with a placeholder video made here. */
    private static int status(StubBackend b, JSONObject v) {
        if (v.get("committedAt") == null) {
            return v.getIntValue("synthesisStatus");
        }
        long age = (System.currentTimeMillis() - v.getLongValue("committedAt")) / 1000;
        // The state comes only from wall-clock age, and nothing renders in the background. With
        // STEP_S 3, a video committed 7 s ago has age 7, which is not below 6 but is below 9, so
        // it reads as making (2). At 9 s or more it reads as done (3).
        int status = age < STEP_S ? 7 : age < 2 * STEP_S ? 1 : age < 3 * STEP_S ? 2 : 3;
        if (status == 3 && v.getString("videoUrl") == null) {
            try {
                long ms = (long) (1000 * Double.parseDouble(v.getString("duration") == null ? "15" : v.getString("duration")));
                v.put("videoUrl", b.oss.put("card/" + v.getString("userId") + "/" + v.get("id") + ".mp4", Media.mp4(ms)));
            } catch (java.io.IOException e) {
                status = 4;
                v.put("reason", e.getMessage());
            }
        }
        v.put("synthesisStatus", status);
        v.put("progress", status == 3 ? "100" : status == 2 ? "50" : "0");
        return status;
    }

    private static void seed(Store s) {
        s.insert("cardGroups", row("id", 1, "groupName", "Business card", "groupType", 4, "type", 3, "parentId", 0));
        s.insert("cardGroups", row("id", 2, "groupName", "Product", "groupType", 4, "type", 5, "parentId", 0));
        s.insert("cardGroups", row("id", 3, "groupName", "Premium card", "groupType", 4, "type", 3, "parentId", 0));
        s.insert("wishThemes", row("id", 901, "themeName", "New year wish", "themeCode", "W901", "themeType", 1, "shareType", 0,
                "coverUrl", Oss.MEDIA + "seed/cover.png", "videoCoverUrl", Oss.MEDIA + "seed/scene-a.mp4", "proportion", "9:16"));
        theme(s, 701, 1, "Blue business card", "priteRix", 0, 0, 3, 2);
        theme(s, 702, 2, "Product launch", "digitalTheme", 1, 20, 5, 1);
        theme(s, 703, 3, "Gold business card", "priteRix", 1, 20, 3, 2);
    }

    private static void theme(Store s, int id, int group, String name, String sign, int chargeType, int price, int themeType, int functionType) {
        JSONObject meal = row("id", id * 10, "name", "one video", "price", (double) price, "originalPrice", (double) price,
                "periodOfValidity", 365, "type", 1, "tag", 0, "priority", 1, "productPropsVos", new JSONArray(List.<Object>of(row("feeProductId", id))));
        s.insert("themes", row("id", id, "groupId", group, "themeName", name, "themeDesc", name, "themeCode", "T" + id,
                "themeType", themeType, "functionType", functionType, "sign", sign, "proportion", "9:16", "chargeType", chargeType, "price", (double) price,
                "coverUrl", Oss.MEDIA + "seed/cover.png", "videoCoverUrl", Oss.MEDIA + "seed/scene-a.mp4", "duration", 15, "sceneNum", 1,
                "sales", id % 7, "shareType", 1, "status", 1, "configJson", "{}", "applications", "",
                "setMealList", new JSONArray(List.of(meal))));
    }

    private CardApi() {
    }
}
