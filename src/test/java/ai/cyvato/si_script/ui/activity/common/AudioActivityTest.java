package ai.cyvato.si_script.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.common.oss.service.NetworkMediaService;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.view.ScriptShowView;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;

import app.custom.StandInSession;
import app.login.util.TouchUtil;
import app.script.view.ScriptAiCallback;


import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;

/** The script read aloud is recorded whole, uploaded and handed back to the video maker. */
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

    /** The bean of MakeDigitalVideoManager.openSelectScript(null, true) with the script SelectScriptActivity picked. */
    private static RecordScriptBean selectScriptBean() {
        RecordScriptBean bean = new RecordScriptBean();
        bean.digital = new DigitalBean();
        bean.digital.id = 1;
        bean.script = new ScriptHelper.Script();
        bean.script.content = "Hello, welcome.";
        bean.mReturnActivity = bean.mAudioReturnActivity = UseDigitalMakeVideoActivity.class;
        bean.mReturnTag = "TAG_USE_SCRIPT_RECORD_AUDIO";
        bean.mRecordAudio = true;
        return bean;
    }

    /** Opens the screen, reads the script aloud (a few buffers, then the user reads on), pauses and finishes. */
    private AudioActivity readAloud(RecordScriptBean bean, int audioMillis) throws Exception {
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
        Intent intent = new Intent(app, AudioActivity.class).putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", bean);
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        tap(activity.recordStartButton);
        StandInSession.waitFor(() -> heard[1] == 0);
        // the length the player reads from the recording
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity.audioPath), new ShadowMediaPlayer.MediaInfo(audioMillis, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(300);
        tap(activity.recordStopIcon);
        tap(activity.completeLayout);
        tap(activity.synthesisDialog.findViewById(R.id.tv_confirm));
        return activity;
    }

    @Test
    public void readingIsRecordedWholeAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInSession.signIn("13800002303");
        StandInSession.takeOssKeys(); // as the main screen does
        readAloud(selectScriptBean(), 10000);
        Robolectric.buildIntentService(NetworkMediaService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        StandInSession.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent back = shadowOf(app).getNextStartedActivity();

        assertEquals(UseDigitalMakeVideoActivity.class.getName(), back.getComponent().getClassName());
        Request get = new Request.Builder().url(back.getStringExtra("TAG_USE_SCRIPT_RECORD_AUDIO")).build();
        try (Response uploaded = new OkHttpClient().newCall(get).execute()) {
            assertEquals(44 + heard[0], uploaded.body().bytes().length);
        }
    }

    /** Without a screen to hand back to, a recording longer than the time left is not uploaded: buying time is offered, and the time left is asked again. */
    @Test
    public void tooLittleTimeLeftOffersTimeInsteadOfUploading() throws Exception {
        StandInSession.signIn("13800002304");
        RecordScriptBean bean = selectScriptBean();
        bean.mAudioReturnActivity = null;
        bean.digital.mRestTime = 9;
        AudioActivity activity = readAloud(bean, 10000);

        assertTrue(activity.insufficientDialog.isShowing());
        assertEquals(activity.getString(R.string.title_insufficient_surplus_market), activity.insufficientDialog.title);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // the synthesis dialog asked the stand-in for the time really left (none for a new user)
        StandInSession.waitFor(() -> activity.recordBean.digital.mRestTime == 0);
    }

    /** A finished sentence, not a partial result, marks where the next sentence is looked for in the script. */
    @Test
    public void aFinishedSentenceMovesTheSentenceStart() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AudioActivity.class).putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", selectScriptBean());
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        activity.scriptView.startScroll();
        activity.nuiCallback.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, 0, null, new AsrResult(false, 0, "hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.scriptView.sentenceStart);
        activity.nuiCallback.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_END, 0, 0, null, new AsrResult(false, 0, "hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.scriptView.sentenceStart);
    }

    /** The pinyin the AI service sends back reaches the list the pinyin view shows on the UI thread, in text order. */
    @Test
    public void pinyinIsListedOnTheUiThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, AudioActivity.class).putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", selectScriptBean());
        ScriptShowView view = Robolectric.buildActivity(AudioActivity.class, intent).setup().get().scriptView;
        Response response = new Response.Builder().request(new Request.Builder().url("https://api.example/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"),
                        "{\"code\":0,\"data\":{\"text\":\"\u4f60\u597d\",\"py_dict\":{\"2\":\"hao\",\"1\":\"ni\"}}}"))
                .build();
        Thread network = new Thread(() -> {
            try {
                new ScriptAiCallback(view).onResponse(null, response);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        });
        network.start();
        network.join();
        assertTrue(view.pinyinItems.isEmpty()); // untouched until the UI thread takes it
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.pinyinItems.size());
        assertEquals("ni", view.pinyinItems.get(0).pinyin);
        assertEquals("hao", view.pinyinItems.get(1).pinyin);
    }
}
