package ai.cyvato.si_script.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.common.oss.service.NetworkMediaService;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.custom.StandInSession;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;

/** Job 23: the script read aloud is recorded whole, uploaded and handed back to the video maker. */
@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    /** Bytes the microphone gave; it gives 20 buffers, then nothing (a bounded recording). */
    private final int[] heard = {0, 20};

    @After
    public void quietMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    private static void tap(View view) {
        TouchUtil.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void readingIsRecordedWholeAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public synchronized int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                if (heard[1] == 0) return 0;
                heard[1]--;
                heard[0] += size;
                return size;
            }
        });
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StandInSession.signIn("13800002303");
        // the OSS keys the main screen takes from train/availableWithExtra
        JSONObject oss = StandInSession.post("https://api.example/prompter-manager/train/availableWithExtra", "{}")
                .getJSONObject("data").getJSONObject("aliYunOss");
        MediaUtil.ossKey = oss.getString("accessKeyId");
        MediaUtil.ossSecret = oss.getString("accessKeySecret");
        // the bean of MakeDigitalVideoManager.openSelectScript(null, true) with the script SelectScriptActivity picked
        RecordScriptBean bean = new RecordScriptBean();
        bean.digital = new DigitalBean();
        bean.digital.id = 1;
        bean.script = new ScriptHelper.Script();
        bean.script.content = "Hello, welcome.";
        bean.mReturnActivity = bean.mAudioReturnActivity = UseDigitalMakeVideoActivity.class;
        bean.mReturnTag = "TAG_USE_SCRIPT_RECORD_AUDIO";
        bean.mRecordAudio = true;
        Intent intent = new Intent(app, AudioActivity.class).putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", bean);
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();

        tap(activity.recordStartButton);
        StandInSession.waitFor(() -> heard[1] == 0);
        // the user reads on for a while before pausing and finishing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        tap(activity.recordStopIcon);
        tap(activity.completeLayout);
        tap(activity.synthesisDialog.findViewById(R.id.tv_confirm));
        Robolectric.buildIntentService(NetworkMediaService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        StandInSession.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent back = shadowOf(app).getNextStartedActivity();

        assertEquals(UseDigitalMakeVideoActivity.class.getName(), back.getComponent().getClassName());
        Request get = new Request.Builder().url(back.getStringExtra("TAG_USE_SCRIPT_RECORD_AUDIO")).build();
        try (Response uploaded = new OkHttpClient().newCall(get).execute()) {
            assertEquals(44 + heard[0], uploaded.body().bytes().length);
        }
    }
}
