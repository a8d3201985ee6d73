package backend;

import static backend.AccountApi.authError;
import static backend.StubBackend.fail;
import static backend.StubBackend.ok;
import static backend.Store.row;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Audio packages offered for recording (sound/notice, sound/packageList: the words to read, each
 * with a spoken example made by espeak-ng), the user's packages left to record (sound/account,
 * from the packages bought with sound/countPurchase) and the noise check of a sample
 * (sound/noiseDetection: the loudness of the uploaded WAV against a quiet-room limit), and the
 * example texts to read for a sound clone (tts-train/openapi/case/list).
 */
final class SoundPackageApi {

    /** mean absolute 16-bit sample value above which a room is too noisy */
    static final int NOISE_LIMIT = 2000;

    static void register(StubBackend b) {
        Store s = b.store;

        b.on("sound/notice", c -> ok(row("introductionUrl", "https://show.example/prompter-h5/#/audioPkg/intro",
                "noticeList", new JSONArray(java.util.List.of("Record in a quiet room.", "Read each word as it is shown.")))));
        b.on("sound/packageList", c -> {
            JSONArray list = new JSONArray();
            String[][] words = {{"Hello there.", "Good morning.", "Thank you."}, {"Hello there.", "Good morning.", "Thank you.", "See you soon."}};
            for (int mode = 0; mode < 2; mode++) {
                JSONArray wordList = new JSONArray();
                for (String w : words[mode]) {
                    String key = "sound/words/" + w.replaceAll("[^A-Za-z]", "") + ".wav";
                    String url = b.oss.get(key) != null ? Oss.MEDIA + key : b.oss.put(key, Media.speak(w, "en", 150));
                    wordList.add(row("words", w, "soundUrl", url));
                }
                list.add(row("packageId", 9001, "name", mode == 0 ? "Audio package" : "Audio package, advanced", "mode", mode,
                        "remark", words[mode].length + " words", "price", s.find("customPlans", 9001).getString("payCount"),
                        "soundWordsList", wordList));
            }
            return ok(list);
        });
        b.on("tts-train/openapi/case/list", c -> {
            JSONArray cases = new JSONArray();
            String[][] texts = {{"Weather report", "Today will be sunny with a light breeze in the afternoon."},
                    {"Product introduction", "This app scrolls your script while you record, so you never lose your place."}};
            for (String[] t : texts) {
                String key = "clone/case/" + t[0].replace(' ', '_') + ".txt";
                String url = b.oss.get(key) != null ? Oss.MEDIA + key : b.oss.put(key, t[1].getBytes(java.nio.charset.StandardCharsets.UTF_8));
                cases.add(row("caseName", t[0], "caseType", "text", "caseUrl", url, "caseVal", t[1]));
            }
            return ok(cases);
        });
        b.on("sound/account", c -> {
            Store.User u = c.user();
            if (u == null) {
                return authError();
            }
            int left = 0;
            for (JSONObject p : s.mine("soundCredits", u)) {
                left += p.getIntValue("left");
            }
            return ok(row("commonSoundCount", left, "proSoundCount", left, "currency", u.diamonds));
        });
        b.on("sound/noiseDetection", c -> {
            if (c.user() == null) {
                return authError();
            }
            byte[] wav = b.oss.get(c.param("audioUrl"));
            if (wav == null || wav.length <= 44) {
                return fail(1, "the sample was not uploaded");
            }
            long sum = 0;
            for (int i = 44; i + 1 < wav.length; i += 2) {
                sum += Math.abs((short) ((wav[i] & 0xff) | (wav[i + 1] << 8)));
            }
            return sum / ((wav.length - 44) / 2) > NOISE_LIMIT ? fail(1, "the room is too noisy") : ok(null);
        });
    }

    private SoundPackageApi() {
    }
}
