/*
 * Registers handlers on the StubBackend that keep recorded-audio packages, clone work orders and
 * finished voices as JSONObject rows in the shared Store; every handler first needs c.user(), and
 * ownership is checked by matching a row's userId string. The quality check fails when nothing is
 * transcribed or when fewer than half of the reference words are heard. Committing a package or
 * creating an order spends one unit from the last credit row with units left, and for clones a
 * cloneCredits row wins over a customPackages ttsLeft. No worker moves the state forward: each
 * list call works it out from the seconds since committedAt, so with STEP_S at 4 an order is
 * CHECKING before 4 s, MAKING before 8 s and DONE after that, and its audition audio is made on
 * the first such call. Since biz-api/data/tts reads the stored orderStat, a clone shows there only
 * after a work-order list call has marked it DONE.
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

/**
 * Voices: recorded audio packages (sound/*: upload, quality check by pocketsphinx, commit,
 * list, rename, delete) and voice-clone work orders (tts-train/*), which run from checking
 * through making to done, and the voices list (biz-api/data/tts).
 */
final class VoiceApi {

    /** seconds a work order or package spends in each state */
    static final long STEP_S = 4;
    /** work order states as the app reads them (AldaTorBean.filter) */
    static final int CHECKING = 0, MAKING = 4, DONE = 5;
    /** speakers above this number are clones (AldaTorBean.CUSTOM_SPEAKER_ID) */
    static final long CUSTOM_SPEAKER = 100000;

    static void register(StubBackend b) {
        Store s = b.store;

        b.on("sound/upload", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            byte[] audio = Media.multipart(c.body).get("audioFile");
            if (audio == null) {
                return fail(1, "no audio file");
            }
            String url = b.oss.put("sound/" + u.id + "/" + s.nextId() + ".wav", audio);
            JSONObject row = s.insert("soundAudios", row("userId", String.valueOf(u.id), "audioUrl", url,
                    "refTxt", new String(Media.multipart(c.body).getOrDefault("refTxt", new byte[0]))));
            return ok(row("audioId", row.get("id"), "audioUrl", url));
        });
        b.on("sound/qualityDetection", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            byte[] audio = b.oss.get(c.param("audioUrl"));
            if (audio == null) {
                return fail(1, "the audio was not uploaded");
            }
            String heard;
            try {
                heard = Media.transcribe(audio);
            } catch (java.io.IOException e) {
                heard = "";
            }
            String want = words(c.param("refTxt", ""));
            if (heard.isEmpty()) {
                return fail(1, "no voice heard, please read again");
            }
            if (overlap(words(heard), want) < 0.5) {
                JSONObject data = row("asrTxt", heard);
                JSONObject answer = fail(1, "读错 - misread: " + heard);
                answer.put("data", data);
                return answer;
            }
            return ok(row("asrTxt", heard));
        });
        b.on("sound/commit", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            JSONArray audios = c.json().getJSONArray("audioIdList");
            if (audios == null || audios.isEmpty()) {
                return fail(1, "no recordings");
            }
            for (Object id : audios) {
                JSONObject a = s.find("soundAudios", id);
                if (a == null || !String.valueOf(u.id).equals(a.getString("userId"))) {
                    return fail(1, "no such recording: " + id);
                }
            }
            JSONObject credit = null;
            for (JSONObject p : s.mine("soundCredits", u)) {
                if (p.getIntValue("left") > 0) {
                    credit = p;
                }
            }
            if (credit == null) {
                return fail(1, "buy an audio package first");
            }
            credit.put("left", credit.getIntValue("left") - 1);
            JSONObject pkg = s.insert("soundPackages", row("userId", String.valueOf(u.id), "ttsName", c.param("name", "My voice"),
                    "ttsSpeaker", "en", "ttsCover", DigitalApi.cover(b), "gender", c.intParam("gender", 1),
                    "packageId", c.param("packageId"), "audioIdList", audios, "committedAt", System.currentTimeMillis()));
            pkg.put("soundId", pkg.get("id"));
            return ok(pkg.get("id"));
        });
        b.on("sound/list", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            List<JSONObject> rows = s.mine("soundPackages", u);
            for (JSONObject p : rows) {
                long age = (System.currentTimeMillis() - p.getLongValue("committedAt")) / 1000;
                p.put("status", age < STEP_S ? 1 : 2);
                if (age >= STEP_S && p.getString("ttsAudition") == null) {
                    p.put("ttsAudition", b.oss.put("sound/" + u.id + "/" + p.get("id") + "-audition.wav",
                            Media.speak("This is my new voice.", "en", 160)));
                }
            }
            return ok(StubBackend.page(rows, c.intParam("pageNo", 1), c.intParam("pageSize", 20)).getJSONArray("records"));
        });
        b.on("sound/rename", c -> {
            JSONObject p = own(s, c, "soundPackages", c.param("soundId"));
            if (p == null) {
                return c.user() == null ? authError() : fail(1, "no such audio package");
            }
            p.put("ttsName", c.param("newName", p.getString("ttsName")));
            return ok(null);
        });
        b.on("sound/delete", c -> {
            JSONObject p = own(s, c, "soundPackages", c.param("soundId"));
            if (p == null) {
                return c.user() == null ? authError() : fail(1, "no such audio package");
            }
            s.table("soundPackages").remove(p);
            return ok(null);
        });

        // ---- voice clone work orders ----
        b.on("tts-train/openapi/workorder/clientEdit", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            String keys = c.param("fileObjectKeys", "");
            for (String key : keys.split(",")) {
                if (key.isEmpty() || b.oss.get(key.trim()) == null) {
                    return fail(1, "the recordings were not uploaded");
                }
            }
            JSONObject order = s.find("workOrders", c.param("workOrderId"));
            if (order == null) {
                // a voice clone bought alone, else the sound clone of a high-level package
                JSONObject credit = null;
                String field = "left";
                for (JSONObject p : s.mine("cloneCredits", u)) {
                    if (p.getIntValue("left") > 0) {
                        credit = p;
                    }
                }
                for (JSONObject p : s.mine("customPackages", u)) {
                    if (credit == null && p.getIntValue("ttsLeft") > 0) {
                        credit = p;
                        field = "ttsLeft";
                    }
                }
                if (credit == null) {
                    return fail(1, "buy a voice clone first");
                }
                credit.put(field, credit.getIntValue(field) - 1);
                order = s.insert("workOrders", row("userId", String.valueOf(u.id), "phone", u.phone, "channel", 1, "isPay", 1));
                order.put("workOrderId", String.valueOf(order.get("id")));
            }
            order.put("fileObjectKeys", keys);
            // the app sends the name the user typed as ttsSpeaker; the clone's speaker is a number above CUSTOM_SPEAKER
            order.put("ttsName", c.param("ttsName", c.param("ttsSpeaker", "My cloned voice")));
            order.put("ttsSpeaker", c.param("ttsSpeaker", order.getString("ttsName")));
            order.put("speakerId", String.valueOf(CUSTOM_SPEAKER + order.getLongValue("id")));
            order.put("ttsExtend", c.param("ttsExtend"));
            order.put("committedAt", System.currentTimeMillis());
            return ok(order.get("workOrderId"));
        });
        b.on("tts-train/openapi/workorder/list", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            List<JSONObject> rows = s.mine("workOrders", u);
            for (JSONObject o : rows) {
                long age = (System.currentTimeMillis() - o.getLongValue("committedAt")) / 1000;
                o.put("orderStat", age < STEP_S ? CHECKING : age < 2 * STEP_S ? MAKING : DONE);
                if (age >= 2 * STEP_S && o.getString("auditionUrl") == null) {
                    o.put("auditionUrl", b.oss.put("clone/" + u.id + "/" + o.get("id") + ".wav",
                            Media.speak("Hello, this is my cloned voice.", "en", 150)));
                    o.put("ttsAudition", o.getString("auditionUrl"));
                }
            }
            JSONObject page = StubBackend.page(rows, c.intParam("pageNum", 1), c.intParam("pageSize", 10));
            page.put("list", page.getJSONArray("records"));
            return ok(page);
        });
        b.on("biz-api/data/tts", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            // a voice as the list of voices gives it: the numeric speaker and the name
            List<JSONObject> voices = new java.util.ArrayList<>();
            for (JSONObject o : StubBackend.filter(s.mine("workOrders", u), o -> o.getIntValue("orderStat") == DONE)) {
                JSONObject voice = new JSONObject(new java.util.LinkedHashMap<>(o));
                voice.put("ttsSpeaker", o.getString("speakerId"));
                voices.add(voice);
            }
            return ok200(voices);
        });
    }

    private static JSONObject own(Store s, StubBackend.Call c, String table, String id) {
        Store.User u = c.user();
        JSONObject row = s.find(table, id);
        return u != null && row != null && String.valueOf(u.id).equals(row.getString("userId")) ? row : null;
    }

    /** The share of the wanted words that were heard. */
    private static double overlap(String heard, String want) {
        List<String> got = new java.util.ArrayList<>(List.of(heard.split(" ")));
        String[] wanted = want.split(" ");
        int hit = 0;
        for (String w : wanted) {
            if (got.remove(w)) {
                hit++;
            }
        }
        return wanted.length == 0 ? 0 : hit / (double) wanted.length;
    }

    private static String words(String text) {
        return text.toLowerCase().replaceAll("[\\p{P}\\p{S}]", "").replaceAll("\\s+", " ").trim();
    }

    private VoiceApi() {
    }
}
