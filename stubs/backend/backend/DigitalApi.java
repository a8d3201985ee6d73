/*
 * Answers the app's digital-human store, my-robots, background, balance, renderer and speech
 * routes from the in-memory Store, which is seeded with three groups, three robots and one
 * background. Rendering is only imitated: each task changes state according to the seconds elapsed
 * since commit, and when done it gets the scene's uploaded video or a generated placeholder MP4.
 * Speech is produced locally through the espeak-ng voices. A cloned voice cannot be reproduced and
 * is read with the plain "en" voice. A trained robot becomes ready by elapsed time alone, with no
 * training run.
 */
package backend;

import static backend.AccountApi.authError;
import static backend.StubBackend.fail;
import static backend.StubBackend.ok;
import static backend.StubBackend.ok200;
import static backend.Store.row;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Digital humans: the store (groups, robots, scenes, buying with diamonds), my robots and their
 * training (check-video commit), backgrounds, remaining synthesis time, the video renderer
 * (synthesis tasks that run through their states) and text to speech (espeak-ng).
 */
final class DigitalApi {

    /** seconds a task spends committing, queuing and making before it is done */
    static final long COMMIT_S = 2, QUEUE_S = 4, MAKE_S = 8;
    /** the groupType of the store's free group (TorreVioStoreGroup.GROUP_TYPE_FREE) */
    static final int FREE_GROUP = -10001;
    /** the robotType of a bought copy of a store robot, the one the app offers renewing for */
    static final int BOUGHT = 3;

    static void register(StubBackend b) {
        Store s = b.store;
        seed(b);

        // ---- the store ----
        b.on("robotMarket/listGroupByType", c -> ok(s.table("robotGroups")));
        b.on("robotMarket/listRobotMarket", c -> {
            int groupId = c.intParam("groupId", 0);
            // the free group lists the free robots, whatever group they stand in, and only it does:
            // the store takes a robot listed under the free group for free, under any other for sale
            JSONObject group = s.find("robotGroups", groupId);
            boolean free = "true".equals(c.param("freeFlag")) || (group != null && group.getIntValue("groupType") == FREE_GROUP);
            boolean green = "1".equals(c.param("sceneFilter")) || "1".equals(c.param("showLimit"));
            // the store screen's filter: sceneFilter.sceneType 0 = has a green-screen scene, 1 = has another scene
            JSONObject sceneFilter = c.json().get("sceneFilter") instanceof JSONObject ? c.json().getJSONObject("sceneFilter") : null;
            Integer sceneType = sceneFilter == null ? null : sceneFilter.getInteger("sceneType");
            List<JSONObject> items = StubBackend.filter(s.table("robots"), r -> (groupId <= 0 || free || r.getIntValue("groupId") == groupId)
                    && free == (r.getIntValue("chargeType") == 0)
                    && (!green || r.getString("greenClothUrl") != null) && (sceneType == null || hasScene(r, sceneType)));
            return ok(StubBackend.page(marked(c, items), c.intParam("page", c.intParam("pageNum", 1)), c.intParam("size", c.intParam("pageSize", 10))));
        });
        b.on("robotMarket/queryRobotDetails", c -> {
            JSONObject robot = s.find("robots", c.param("id", c.param("robotId")));
            return robot == null ? fail(1, "no such digital human") : ok(marked(c, List.of(robot)).get(0));
        });
        b.on("robotMarket/listSceneByRobotId", c -> {
            String robotId = c.param("robotId");
            JSONObject robot = s.find("robots", robotId);
            if (robot == null) {
                JSONObject mine = c.user() == null ? null : s.find("myRobots", robotId);
                if (mine == null) {
                    return fail(1, "no such digital human");
                }
                robot = mine;
            }
            return ok(StubBackend.page(robot.getJSONArray("sceneList"), c.intParam("page", 1), c.intParam("size", 20)));
        });
        b.on("robotMarket/payOrder", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONObject robot = s.find("robots", c.param("robotId", c.param("id")));
            if (robot == null) {
                return fail(1, "no such digital human");
            }
            JSONObject meal = meal(robot, c.param("setMealId"));
            int price = meal == null ? robot.getIntValue("price") : meal.getIntValue("price");
            int days = meal == null ? 365 : meal.getIntValue("periodOfValidity");
            if (u.diamonds < price) {
                return fail(100021, "diamond balance is not enough");
            }
            u.diamonds -= price;
            s.spend(u, "diamond", robot.getString("robotName"), price, u.diamonds, robot.get("id"));
            own(s, u, robot, days);
            return ok(null);
        });

        // ---- my robots ----
        StubBackend.Route myRobots = c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            String type = c.param("type", "");
            List<JSONObject> rows = StubBackend.filter(s.mine("myRobots", u), r -> type.isEmpty()
                    || ("customized".equals(type) && r.getIntValue("robotType") == 1)
                    || ("buyed".equals(type) && r.getIntValue("robotType") == BOUGHT));
            if (type.isEmpty() || "free".equals(type)) {
                for (JSONObject free : StubBackend.filter(s.table("robots"), r -> r.getIntValue("chargeType") == 0)) {
                    rows.add(mine(free, u, 0));
                }
            }
            for (JSONObject r : rows) {
                expire(r);
            }
            return c.service.equals("biz-api") ? ok200(rows) : ok(rows);
        };
        b.on("robot/train/listMyRobot", myRobots);
        b.on("biz-api/data/robot", myRobots);
        b.on("train/list", myRobots);
        b.on("robot/rename", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            List<JSONObject> found = StubBackend.filter(s.mine("myRobots", u), r -> String.valueOf(r.get("id")).equals(c.param("id")));
            if (found.isEmpty()) {
                return fail(1, "no such digital human");
            }
            JSONObject robot = found.get(0);
            robot.put("name", c.param("name", robot.getString("name")));
            robot.put("robotName", robot.getString("name"));
            return ok(null);
        });
        b.on("tool/idempotent", c -> ok200(c.param("prefix", "") + "." + s.nextId()));
        StubBackend.Route trainCommit = c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            String video = c.param("uploadVideoUrl");
            if (video == null || b.oss.get(video) == null) {
                return fail(1, "the training video was not uploaded");
            }
            String packageId = c.param("packageId", "");
            List<JSONObject> pkgs = StubBackend.filter(s.mine("customPackages", u),
                    p -> packageId.equals(p.getString("packageId")) && p.getIntValue("left") > 0);
            if (pkgs.isEmpty()) {
                return fail(1, "buy a custom digital human package first");
            }
            JSONObject pkg = pkgs.get(0);
            pkg.put("left", pkg.getIntValue("left") - 1);
            JSONObject robot = s.find("myRobots", c.param("id"));
            if (robot == null) {
                JSONObject scene = row("id", s.nextId(), "sceneCode", "S" + s.nextId(), "sceneName", c.param("name", "My digital human"),
                        "videoUrl", video, "videoCoverUrl", video, "coverUrl", cover(b), "proportion", "9:16", "status", 1);
                robot = s.insert("myRobots", row("userId", String.valueOf(u.id), "robotType", 1, "robotCode", "R" + s.nextId(),
                        "sceneList", new JSONArray(List.of(scene))));
            }
            robot.put("name", c.param("name", "My digital human"));
            robot.put("robotName", robot.getString("name"));
            robot.put("uploadVideoUrl", video);
            robot.put("compareVideoUrl", c.param("compareVideoUrl"));
            robot.put("coverUrl", cover(b));
            robot.put("status", 5);
            robot.put("clientShowStatus", 20);
            robot.put("trainedAt", System.currentTimeMillis());
            return ok(robot.get("id"));
        };
        b.on("uploadVideoIssue/commit", trainCommit);
        b.on("train/commit3", trainCommit);

        // ---- backgrounds ----
        b.on("robot/synthesis/backgroundList", c -> {
            Store.User u = c.user();
            String proportion = c.param("proportion", "");
            List<JSONObject> rows = StubBackend.filter(s.table("backgrounds"), r -> (r.get("userId") == null
                    || (u != null && String.valueOf(u.id).equals(r.getString("userId"))))
                    && (proportion.isEmpty() || proportion.equals(r.getString("proportion"))));
            return ok(StubBackend.page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 20)).getJSONArray("records"));
        });
        b.on("train/saveCustomBg", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            byte[] file = Media.multipart(c.body).get("file");
            if (file == null) {
                return fail(1, "no file");
            }
            String url = b.oss.put("background/" + u.id + "/" + s.nextId() + "." + c.param("bgFormat", "png"), file);
            s.insert("backgrounds", row("userId", String.valueOf(u.id), "backgroundName", c.param("backgroundName"),
                    "coverUrl", url, "zipCoverUrl", url, "backgroundType", c.param("bgFormat", "png").equals("mp4") ? 2 : 1,
                    "isUserDefined", true, "proportion", c.param("proportion")));
            return ok(null);
        });
        b.on("train/delCustomBg", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            for (Object id : c.json().getJSONArray("ids")) {
                JSONObject bg = s.find("backgrounds", id);
                if (bg == null || !String.valueOf(u.id).equals(bg.getString("userId"))) {
                    return fail(1, "no such background: " + id);
                }
                s.table("backgrounds").remove(bg);
            }
            return ok(null);
        });

        // ---- time and balance ----
        b.on("synthesis/getAvailableDuration", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            return ok(row("publicDuration", u.durationSeconds, "privateDuration", 0L, "totalDuration", u.durationSeconds));
        });
        b.on("purchase/account", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            int custom = MoneyApi.customLeft(s, u);
            return ok(row("currency", String.valueOf(u.diamonds), "count", custom, "count2", 0, "level", custom > 0 ? 1 : 0,
                    "levelMsg", custom > 0 ? "custom package" : "", "ttsCount", MoneyApi.cloneCredits(s, u),
                    "advancedTtsCount", MoneyApi.advancedLeft(s, u, "ttsLeft"), "advancedDigitalCount", MoneyApi.advancedLeft(s, u, "left"), "majorExperienceCount", 0, "tipArray", new JSONArray()));
        });
        b.on("purchase/balance", c -> {
            Store.User u = c.user();
            return u == null ? authError() : ok(String.valueOf(u.diamonds));
        });

        // ---- the renderer ----
        b.on("robot/synthesis/commit", c -> commit(b, c, c.param("audioUrl")));
        b.on("synthesis/commit", c -> commit(b, c, c.param("audioUrl")));
        StubBackend.Route ttsCommit = c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            String text = scriptText(s, c);
            if (text.isEmpty()) {
                return fail(1, "the script is empty");
            }
            byte[] wav = Media.speak(text, espeakVoice(c), 160);
            return commit(b, c, b.oss.put("tts/" + u.id + "/" + s.nextId() + ".wav", wav));
        };
        b.on("robot/synthesis/ttsCommit", ttsCommit);
        b.on("synthesis/ttsCommit", ttsCommit);
        StubBackend.Route ttsEstimate = c -> {
            String text = scriptText(s, c);
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            long estimate = (long) Math.ceil(Media.wavSeconds(Media.speak(text.isEmpty() ? " " : text, "en", 160)));
            return ok(row("estimateDuration", estimate, "remainDuration", u.durationSeconds, "exceedDuration", u.durationSeconds - estimate));
        };
        b.on("robot/synthesis/ttsDurationEstimate", ttsEstimate);
        b.on("synthesis/ttsDurationEstimate", ttsEstimate);
        b.on("synthesis/listAll", c -> {
            Store.User u = c.user();
            return u == null ? authError() : ok(tasks(b, u));
        });
        b.on("synthesis/list", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONArray ids = c.json().getJSONArray("synthesisIds");
            return ok(StubBackend.filter(tasks(b, u), t -> ids == null || ids.contains(t.get("id")) || ids.contains(t.getIntValue("id"))));
        });
        b.on("synthesis/cancelSynthesisTask", c -> {
            JSONObject task = task(b, c);
            if (task == null) {
                return c.user() == null ? authError() : fail(1, "no such task");
            }
            if (status(b, task) == 2) {
                return fail(1, "the video is done already");
            }
            task.put("cancelled", true);
            Store.User u = c.user();
            u.durationSeconds += task.getLongValue("chargedSeconds");
            return ok(null);
        });
        b.on("synthesis/deleteUnion", c -> {
            JSONObject task = task(b, c.param("videoId"), c.user());
            if (task == null) {
                return c.user() == null ? authError() : fail(1, "no such video");
            }
            s.table("synthesis").remove(task);
            return ok(null);
        });
        b.on("robot/synthesis/rename", c -> {
            JSONObject task = task(b, c.param("id"), c.user());
            if (task == null) {
                return c.user() == null ? authError() : fail(1, "no such video");
            }
            task.put("name", c.param("videoName", task.getString("name")));
            task.put("synthesisName", task.getString("name"));
            return ok(null);
        });
        b.on("biz-api/queryVideoDetail", c -> {
            JSONObject task = task(b, c.param("videoId"), c.user());
            if (task == null) {
                JSONObject card = CardApi.video(b, c.param("videoId"), c.user());
                return card == null ? fail(1, "no such video") : ok200(card);
            }
            status(b, task);
            // a wish video has no robot or voice of its own: its theme gives both
            JSONObject wish = s.find("wishThemes", task.get("themeId"));
            String theme = wish == null ? task.getString("name") : wish.getString("themeName");
            return ok200(row("videoUrl", task.getString("resultUrl"), "coverUrl", task.getString("coverUrl"), "videoName",
                    task.getString("name"), "duration", task.get("audioDuration"), "synthesisStatus", task.get("status"),
                    "model", new JSONArray(List.of(Objects.requireNonNullElse(task.getString("robotName"), theme))),
                    "tts", new JSONArray(List.of(Objects.requireNonNullElse(task.getString("ttsName"), theme)))));
        });

        // ---- speech and links ----
        b.on("biz-api/tts", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            String text = c.param("content", "");
            if (text.isEmpty()) {
                return fail(1, "nothing to read");
            }
            int speed = 160 + 8 * c.intParam("speechRate", 0);
            byte[] wav = Media.speak(text, espeakVoice(c), Math.max(80, speed));
            String url = b.oss.put("tts/" + u.id + "/" + s.nextId() + ".wav", wav);
            return ok200(row("ttsUrl", url, "duration", Media.wavSeconds(wav)));
        });
        b.on("tool/extractUrl", c -> {
            // the video link inside shared text; only media this stand-in holds can be reached here
            Matcher m = Pattern.compile("https?://\\S+").matcher(c.param("text", ""));
            if (!m.find()) {
                return fail(1, "no link in the text");
            }
            String url = m.group();
            return b.oss.get(url) == null ? fail(1, "this link is not supported") : ok(url);
        });
    }

    /** The espeak-ng voice for soundCode; this stand-in can't clone, so a clone's speaker (above CUSTOM_SPEAKER) reads as its audition does. */
    private static String espeakVoice(StubBackend.Call c) {
        String code = c.param("soundCode");
        return code != null && code.matches("\\d+") && Long.parseLong(code) > VoiceApi.CUSTOM_SPEAKER ? "en" : code;
    }

    /** The text to speak: given, or the user's script named by prompterInfoId. */
    private static String scriptText(Store s, StubBackend.Call c) {
        String text = c.param("content", c.param("text", ""));
        JSONObject script = s.find("scripts", c.param("prompterInfoId"));
        Store.User u = c.user();
        if (text.isEmpty() && script != null && u != null && String.valueOf(u.id).equals(script.getString("userId"))) {
            text = script.getString("content");
        }
        return text;
    }

    /** Store rows with this user's owned flag. */
    private static List<JSONObject> marked(StubBackend.Call c, List<JSONObject> robots) {
        Store.User u = c.user();
        List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject r : robots) {
            JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(r));
            boolean owned = u != null && !StubBackend.filter(c.backend.store.mine("myRobots", u),
                    m -> r.get("id").equals(m.get("storeId")) && !m.getBooleanValue("expired")).isEmpty();
            copy.put("owned", owned ? 1 : 0);
            out.add(copy);
        }
        return out;
    }

    private static boolean hasScene(JSONObject robot, int sceneType) {
        for (Object o : robot.getJSONArray("sceneList")) {
            if (((JSONObject) o).getIntValue("sceneType") == sceneType) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject meal(JSONObject robot, String id) {
        for (Object o : robot.getJSONArray("setMealList")) {
            if (String.valueOf(((JSONObject) o).get("id")).equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** A store robot as one of the user's robots (DigitalBean fields). */
    static JSONObject mine(JSONObject store, Store.User u, int days) {
        JSONObject r = row("storeId", store.get("id"), "userId", String.valueOf(u.id), "robotType", store.getIntValue("chargeType") == 0 ? 0 : BOUGHT,
                "name", store.getString("robotName"), "robotName", store.getString("robotName"), "robotCode", store.getString("robotCode"),
                "coverUrl", store.getString("coverUrl"), "videoCoverUrl", store.getString("videoCoverUrl"),
                "greenClothUrl", store.getString("greenClothUrl"), "ttsSpeaker", store.getString("ttsSpeaker"),
                "robotDesc", store.getString("robotDesc"), "status", 2, "clientShowStatus", 40,
                "freeFlag", store.getIntValue("chargeType") == 0, "supportType", 1, "sceneList", store.getJSONArray("sceneList"),
                "expireTime", days <= 0 ? null : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(new java.util.Date(System.currentTimeMillis() + days * 86400000L)));
        r.put("id", store.get("id"));
        return r;
    }

    private static void own(Store s, Store.User u, JSONObject store, int days) {
        for (JSONObject m : StubBackend.filter(s.mine("myRobots", u), r -> store.get("id").equals(r.get("storeId")))) {
            s.table("myRobots").remove(m);
        }
        // the user's copy keeps the store robot's id: the app looks a bought robot up by it
        s.insert("myRobots", mine(store, u, days));
    }

    /** Time passing: the bought robots of the account with this phone reach their expiry now. False when it has none. */
    static boolean runOut(Store s, String phone) {
        Store.User u = s.userBy(x -> phone.equals(x.phone));
        List<JSONObject> bought = u == null ? List.of() : StubBackend.filter(s.mine("myRobots", u), r -> r.getIntValue("robotType") == BOUGHT);
        for (JSONObject r : bought) {
            r.put("expireTime", StubBackend.now());
            expire(r);
        }
        return !bought.isEmpty();
    }

    /** Days left from expireTime; a trained robot becomes ready a little after its commit (clientShowStatus as the app reads it: 20 making, 40 ready, 10 expired). */
    private static void expire(JSONObject r) {
        if (r.getIntValue("status") == 5 && System.currentTimeMillis() - r.getLongValue("trainedAt") > MAKE_S * 1000) {
            r.put("status", 2);
            r.put("clientShowStatus", 40);
        }
        String expire = r.getString("expireTime");
        if (expire != null) {
            try {
                long left = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expire).getTime() - System.currentTimeMillis();
                r.put("days", (int) Math.max(0, left / 86400000L));
                r.put("expired", left <= 0);
                if (left <= 0) {
                    r.put("clientShowStatus", 10);
                }
            } catch (java.text.ParseException ignored) {
            }
        }
    }

    /** A synthesis task: checks the robot and the remaining time, charges the time, starts the states. */
    private static Object commit(StubBackend b, StubBackend.Call c, String audioUrl) throws Exception {
        Store s = b.store;
        Store.User u = c.user();
        if (u == null) {
            return authError();
        }
        String robotId = c.param("robotId", c.param("trainId"));
        JSONObject robot = null;
        for (JSONObject r : s.mine("myRobots", u)) {
            if (String.valueOf(r.get("id")).equals(robotId) || String.valueOf(r.get("storeId")).equals(robotId)) {
                robot = r;
            }
        }
        JSONObject free = s.find("robots", robotId);
        if (robot == null && free != null && free.getIntValue("chargeType") == 0) {
            robot = mine(free, u, 0);
        }
        if (robot == null) {
            return fail(1, "this digital human is not yours");
        }
        expire(robot);
        if (robot.getBooleanValue("expired")) {
            return fail(100055, "this digital human has expired");
        }
        byte[] audio = b.oss.get(audioUrl);
        if (audio == null) {
            return fail(1, "the audio was not uploaded");
        }
        double seconds = Double.parseDouble(c.param("duration", String.valueOf(Media.wavSeconds(audio))));
        long charge = (long) Math.ceil(Math.max(seconds, 1));
        if (u.durationSeconds < charge) {
            return fail(1, "remaining synthesis time is not enough");
        }
        u.durationSeconds -= charge;
        s.spend(u, "time", c.param("videoName", robot.getString("name")), (int) charge, u.durationSeconds, robot.get("id"))
                .put("model", robot.getString("name"));
        String source = c.param("modelVideoUrl");
        // the voice: a chosen cloned voice by name, else the speaker read with (espeak's "en" by default); a recording by its file name
        JSONObject clone = s.find("workOrders", c.param("ttsModelId"));
        String voice = clone != null ? clone.getString("ttsName")
                : c.path.endsWith("ttsCommit") ? c.param("soundCode", "en") : audioUrl.substring(audioUrl.lastIndexOf('/') + 1);
        JSONObject task = s.insert("synthesis", row("userId", String.valueOf(u.id), "name", c.param("videoName", robot.getString("name")),
                "synthesisName", c.param("videoName", robot.getString("name")), "robotName", robot.getString("name"), "ttsName", voice,
                "trainId", robot.get("id"), "channel", "APP", "videoType", 1,
                "coverUrl", robot.getString("coverUrl"), "sourceUrl", source, "audioUrl", audioUrl, "audioDuration", seconds,
                "backgroundUrl", c.param("backgroundUrl"), "prompterInfoId", c.param("prompterInfoId"), "chargedSeconds", charge,
                "committedAt", System.currentTimeMillis()));
        task.put("synthesisCode", String.valueOf(task.get("id")));
        return ok(task.get("id"));
    }

    /** The user's tasks, newest first, each with its status brought up to now. */
    private static List<JSONObject> tasks(StubBackend b, Store.User u) {
        List<JSONObject> rows = b.store.mine("synthesis", u);
        for (JSONObject t : rows) {
            status(b, t);
        }
        return rows;
    }

    private static JSONObject task(StubBackend b, StubBackend.Call c) {
        return task(b, c.param("id"), c.user());
    }

    private static JSONObject task(StubBackend b, String id, Store.User u) {
        JSONObject t = b.store.find("synthesis", id);
        return t != null && u != null && String.valueOf(u.id).equals(t.getString("userId")) ? t : null;
    }

    /**
     * Committing (1/13), queuing (1/12), making (1/0), then done (2) with a video: the scene's
     * uploaded video when there is one, else a plain placeholder made here; cancelled tasks (8)
     * end as failed (3).
     */
    static int status(StubBackend b, JSONObject t) {
        // The state is recomputed from wall-clock age on every read. With COMMIT_S 2, QUEUE_S 4
        // and MAKE_S 8, a task committed 5 s ago gets status 1 with detail 0 (making). At 8 s or
        // more it is done and its placeholder video is written once.
        long age = (System.currentTimeMillis() - t.getLongValue("committedAt")) / 1000;
        int status;
        int detail = 0;
        if (t.getBooleanValue("cancelled")) {
            status = age < COMMIT_S ? 8 : 3;
            t.put("reason", "cancelled");
        } else if (age < COMMIT_S) {
            status = 1;
            detail = 13;
        } else if (age < QUEUE_S) {
            status = 1;
            detail = 12;
        } else if (age < MAKE_S) {
            status = 1;
        } else {
            status = 2;
            if (t.getString("resultUrl") == null) {
                try {
                    byte[] video = b.oss.get(t.getString("sourceUrl"));
                    if (video == null) {
                        video = Media.mp4((long) (t.getDoubleValue("audioDuration") * 1000));
                    }
                    String url = b.oss.put("synthesis/" + t.getString("userId") + "/" + t.get("id") + ".mp4", video);
                    t.put("resultUrl", url);
                    t.put("synthesisUrl", url);
                } catch (java.io.IOException e) {
                    status = 3;
                    t.put("reason", e.getMessage());
                }
            }
        }
        t.put("status", status);
        t.put("detailStatus", detail);
        return status;
    }

    static String cover(StubBackend b) throws java.io.IOException {
        return b.oss.put("seed/cover.png", Media.png(90, 160, 0x3355aa));
    }

    private static void seed(StubBackend b) {
        Store s = b.store;
        try {
            cover(b);
            for (String name : new String[]{"scene-a", "scene-b"}) {
                b.oss.put("seed/" + name + ".mp4", Media.mp4(5000));
            }
            b.oss.put("seed/green.png", Media.png(90, 160, 0x00b140));
            b.oss.put("seed/bg-office.png", Media.png(90, 160, 0xcccccc));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        s.insert("robotGroups", row("id", 1, "groupName", "Business", "groupType", 1, "parentId", 0));
        s.insert("robotGroups", row("id", 2, "groupName", "Lifestyle", "groupType", 1, "parentId", 0));
        s.insert("robotGroups", row("id", 3, "groupName", "Free", "groupType", FREE_GROUP, "parentId", 0));
        robot(s, 301, 1, "Anna", 0, 0, "seed/scene-a.mp4");
        robot(s, 302, 1, "Ben", 1, 30, "seed/scene-b.mp4");
        robot(s, 303, 2, "Cara", 1, 60, "seed/scene-a.mp4");
        s.insert("backgrounds", row("backgroundName", "Office", "coverUrl", Oss.MEDIA + "seed/bg-office.png",
                "zipCoverUrl", Oss.MEDIA + "seed/bg-office.png", "backgroundType", 1, "isUserDefined", false, "proportion", "9:16"));
    }

    private static void robot(Store s, int id, int group, String name, int chargeType, int price, String video) {
        JSONObject scene = row("id", id * 10, "robotId", id, "sceneCode", "SC" + id, "sceneName", name + " standing",
                "coverUrl", Oss.MEDIA + "seed/cover.png", "videoCoverUrl", Oss.MEDIA + video, "videoUrl", Oss.MEDIA + video,
                "greenClothUrl", Oss.MEDIA + "seed/green.png", "proportion", "9:16", "status", 1, "sceneType", 1, "duration", 5);
        JSONObject period = row("id", id * 100, "name", "one month", "period", "30", "periodDesc", "30 days", "unit", 2,
                "unitDesc", "month", "feeProductId", id * 100, "availableQuantity", 1, "isShared", false);
        JSONObject meal = row("id", id * 10 + 1, "name", "30 days", "price", price, "priority", 1, "type", 1, "tag", 0,
                "belongModel", 1, "periodOfValidity", 30, "productPropsVos", new JSONArray(List.of(period)));
        s.insert("robots", row("id", id, "groupId", group, "robotCode", "RC" + id, "robotName", name, "robotDesc", name + " presents for you",
                "robotType", "0", "coverUrl", Oss.MEDIA + "seed/cover.png", "videoCoverUrl", Oss.MEDIA + video,
                "greenClothUrl", Oss.MEDIA + "seed/green.png", "ttsSpeaker", "en", "chargeType", chargeType, "price", price,
                "setMealSize", 1, "sold", 0, "shareType", 0, "gender", 1, "age", 30, "version", 1, "feeProductId", id * 100,
                "periodDesc", "30 days", "fakePopularity", 100, "fakeSales", 10,
                "setMealList", chargeType == 0 ? new JSONArray() : new JSONArray(List.of(meal)),
                "sceneList", new JSONArray(List.of(scene)), "labelBaseDTOList", new JSONArray()));
    }

    private DigitalApi() {
    }
}
