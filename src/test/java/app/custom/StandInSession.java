package app.custom;

import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.main.MoreCreateEnum;
import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.UserInfo;
import app.home.ui.CreateFragment;
import app.media.MediaUtil;
import app.script.dir.ScriptListFragment2;

import backend.StubBackend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * A signed-in user at the backend stand-in for the custom part's tests: the SMS sign-in and the
 * diamond purchase are done over the wire, the session is kept where the app reads it.
 */
public final class StandInSession {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    public static String token;

    public static void signIn(String phone) throws Exception {
        StubBackend.ensureStarted();
        post("https://app.example/guiyu-prompter-manager/login/code", "{\"phoneNo\":\"" + phone + "\",\"codeType\":0,\"areaCode\":\"86\"}");
        JSONObject data = post("https://app.example/guiyu-prompter-manager/login/signin",
                "{\"phone\":\"" + phone + "\",\"captcha\":\"" + StubBackend.lastCode(phone) + "\"}").getJSONObject("data");
        token = data.getString("token");
        UserInfo info = new UserInfo();
        info.userToken = token;
        info.userId = data.getString("userId");
        info.corpId = data.getString("corpId");
        info.phone = phone;
        MediaUtil.saveUserInfo(info);
    }

    /** Takes the OSS keys the main screen takes from train/availableWithExtra, for the app's uploads. */
    public static void takeOssKeys() throws Exception {
        JSONObject oss = post("https://api.example/prompter-manager/train/availableWithExtra", "{}")
                .getJSONObject("data").getJSONObject("aliYunOss");
        MediaUtil.ossKey = oss.getString("accessKeyId");
        MediaUtil.ossSecret = oss.getString("accessKeySecret");
    }

    /** Buys a diamond plan with WeChat Pay and has the stand-in mark the order paid. */
    public static void buyDiamonds(int planId) throws Exception {
        JSONObject order = post("https://service.example/manager/pay/wxAppCreateOrder", "{\"cardId\":" + planId + ",\"appId\":\"test\"}");
        StubBackend.markPaid(order.getJSONObject("data").getString("orderNum"));
    }

    /** Uploads a spoken recording of the text as the record screen does; returns its audio id. */
    public static int uploadRecording(String text) throws Exception {
        java.io.File wav = java.io.File.createTempFile("word", ".wav");
        new ProcessBuilder("espeak-ng", "-w", wav.getPath(), text).start().waitFor();
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("refTxt", text)
                .addFormDataPart("audioFile", wav.getName(), RequestBody.create(MediaType.parse("audio/wav"), wav)).build();
        Request request = new Request.Builder().url("https://service.example/prompter-manager//sound/upload").header("token", token).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return JSON.parseObject(response.body().string()).getJSONObject("data").getIntValue("audioId");
        }
    }

    /** Buys synthesis time and has the stand-in's renderer finish a spoken video of that name; gives its list row. */
    public static JSONObject finishedVideo(String phone, String name) throws Exception {
        signIn(phone);
        buyDiamonds(802);
        post("https://api.example/prompter-manager/robot/purchase/duration", "{\"duraPackageId\":811}");
        post("https://api.example/prompter-manager/synthesis/ttsCommit", "{\"robotId\":301,\"content\":\"Hello\",\"videoName\":\"" + name + "\"}");
        Thread.sleep(8000);
        waitFor(() -> myVideo().getIntValue("status") == 2);
        return myVideo();
    }

    /** The user's first video as synthesis/listAll lists it. */
    public static JSONObject myVideo() {
        try {
            return post("https://api.example/prompter-manager/synthesis/listAll", "{}").getJSONArray("data").getJSONObject(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static JSONObject post(String url, String json) throws Exception {
        Request request = new Request.Builder().url(url).header("token", token == null ? "" : token)
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Opens the main screen's Create tab and taps the entry as the user does; gives the intent it starts. */
    public static Intent startFromCreateTab(MoreCreateEnum entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.layout_check_create));
        RecyclerView entries = main.findFragment(CreateFragment.class).moreCreateList;
        entries.measure(0, 0);
        entries.layout(0, 0, 1080, 1920);
        tap(entries.getChildAt(entry.ordinal()));
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the main screen's Create tab on its script list as the user does. */
    public static ScriptListFragment2 openScriptList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.layout_check_create));
        CreateFragment create = main.findFragment(CreateFragment.class);
        create.labelList.measure(0, 0);
        create.labelList.layout(0, 0, 1080, 1920);
        tap(create.labelList.getChildAt(MoreCreateLabelEnum.SCRIPT.getType()));
        return create.findChildFragment(ScriptListFragment2.class);
    }

    private static void tap(android.view.View view) {
        app.login.util.TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the record screen of the intent and starts recording once speech and the effect
     * renderer are ready; the microphone gives that many buffers (64 ms each) and then falls
     * silent, so the recording stays bounded (Robolectric's own microphone never stops).
     */
    public static RecordVideoActivity startRecording(Intent record, int buffers) throws InterruptedException {
        int[] heard = {buffers};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public synchronized int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return heard[0]-- > 0 ? size : 0;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordVideoActivity recorder = Robolectric.buildActivity(RecordVideoActivity.class, record).setup().get();
        waitFor(recorder::canStartRecord);
        tap(recorder.findViewById(R.id.layout_start_record));
        return recorder;
    }

    /** Runs the main looper until the condition holds (the app's requests answer on OkHttp threads); a busy machine gets a minute. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    private StandInSession() {
    }
}
