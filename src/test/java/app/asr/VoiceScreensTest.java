package app.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.bean.videomodel.AudioAndTextBean;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.ExtractFromLinkDialogActivity;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
import ai.cyvato.si_script.ui.activity.digital.EditTextActivity;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseOnlineVideoActivity;
import ai.cyvato.si_script.ui.activity.trans2script.VideoPreviewActivity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The screens that speak to the speech engine start it from the user's tap, on a silent microphone. */
@RunWith(RobolectricTestRunner.class)
public class VoiceScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void tap(View v) {
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine's push-to-talk dialog was started, once the work posted to the screen's handler ran. */
    private static boolean recognitionStarted(android.os.Handler handler) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        shadowOf(handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("AsrEngine").stream().anyMatch(l -> l.msg.equals("startDialog: 0"));
    }

    /** Reading a script aloud for a voice: recording starts recognition, and pausing offers "complete". */
    @Test
    public void voiceRecordingRunsRecognition() throws Exception {
        RecordScriptBean bean = new RecordScriptBean(); // as SelectScriptActivity hands it on
        bean.digital = new DigitalBean();
        bean.digital.id = 1;
        bean.script = new ScriptHelper.Script();
        bean.script.content = "Hello, welcome.";
        bean.mReturnActivity = bean.mAudioReturnActivity = UseDigitalMakeVideoActivity.class;
        bean.mReturnTag = "TAG_USE_SCRIPT_RECORD_AUDIO";
        Intent intent = new Intent(app, AudioActivity.class).putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", bean);
        ActivityController<AudioActivity> c = Robolectric.buildActivity(AudioActivity.class, intent).setup();
        AudioActivity a = c.get();
        try {
            tap(a.recordStartButton);
            for (int i = 0; i < 120 && a.recordStatus != Constant.RecordStatus.RECORDING; i++) {
                Thread.sleep(50); // the count-down runs on a java.util.Timer
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(recognitionStarted(a.messageHandler));
            tap(a.recordStopIcon);
            assertEquals(Constant.RecordStatus.PAUSE, a.recordStatus);
            assertTrue(a.completeLayout.isShown() && a.completeLayout.hasOnClickListeners());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** Voice typing in the script editor: the dialog opens, speaking starts recognition, tapping again stops. */
    @Test
    public void scriptEditorVoiceTyping() throws Exception {
        StandInSession.signIn("13800009901");
        ActivityController<EditScriptActivity> c = Robolectric.buildActivity(EditScriptActivity.class).setup();
        EditScriptActivity a = c.get();
        try {
            tap(a.findViewById(R.id.si_content_voiceinput));
            assertEquals(a.getString(R.string.tv_voiceinput_show_toast), ShadowToast.getTextOfLatestToast());
            tap(a.voiceInputDialog.recordView);
            assertTrue(recognitionStarted(a.messageHandler));
            tap(a.voiceInputDialog.recordView);
            assertEquals(a.getString(R.string.tv_voice_input_tap), a.voiceInputDialog.statusText.getText().toString());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** Voice typing in the make-video text step: typing is blocked while speaking, back on when the dialog closes. */
    @Test
    public void makeVideoTextVoiceTyping() throws Exception {
        ScriptHelper.Script script = new ScriptHelper.Script();
        script.id = 5;
        script.content = "Hello there.";
        Intent intent = new Intent(app, EditTextActivity.class).putExtra(EditTextActivity.Companion.getMTagScript(), script);
        ActivityController<EditTextActivity> c = Robolectric.buildActivity(EditTextActivity.class, intent).setup();
        EditTextActivity a = c.get();
        try {
            EditText text = a.findViewById(R.id.et_text);
            tap(a.findViewById(R.id.layout_input_by_audio));
            assertFalse(text.isEnabled());
            tap(a.getMVoiceInputDialog().recordView);
            assertTrue(recognitionStarted(a.messageHandler));
            tap(a.getMVoiceInputDialog().findViewById(R.id.img_close));
            assertTrue(text.isEnabled());
            assertEquals("Hello there.", text.getText().toString());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** A link to media the stand-in holds: the spoken words of a short clip. */
    private static String spokenLink() throws Exception {
        StandInSession.signIn("13800009903");
        return "Watch this " + StandInSession.post("https://api.example/biz-api/tts", "{\"content\":\"open the door please\"}")
                .getJSONObject("data").getString("ttsUrl");
    }

    /** A shared video link becomes a script: its sound is fetched and recognised, and the editor opens with the words. */
    @Test
    public void videoLinkBecomesScript() throws Exception {
        String link = spokenLink();
        ChooseOnlineVideoActivity a = Robolectric.buildActivity(ChooseOnlineVideoActivity.class).setup().get();
        shadowOf(a.speechClient.handler.getLooper()).idle();
        shadowOf(a.messageHandler.getLooper()).idle();
        a.urlEditText.setText(link);
        tap(a.confirmButton);
        StandInSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(EditScriptActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("way_online", editor.getStringExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_WAY"));
        assertFalse(editor.getStringExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_CONTENT").isEmpty()); // what the engine heard
    }

    /** The make-video step "text from a link" hands the recognised words back to the make-video screen. */
    @Test
    public void linkTextGoesBackToMakeVideo() throws Exception {
        String link = spokenLink();
        ActivityBean bean = new ActivityBean(); // as MakeDigitalVideoManager.openExtractFromLink gives it
        bean.mReturnActivity = (Class) UseDigitalMakeVideoActivity.class;
        bean.mReturnTag = "TAG_EXTRACT_FROM_LINK";
        Intent intent = new Intent(app, ExtractFromLinkDialogActivity.class).putExtra("INTENT_KEY_ACTIVITY_BEAN", bean);
        ExtractFromLinkDialogActivity a = Robolectric.buildActivity(ExtractFromLinkDialogActivity.class, intent).setup().get();
        shadowOf(a.getFileTransProvider().handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        a.<EditText>findViewById(R.id.et_url).setText(link);
        tap(a.findViewById(R.id.layout_text));
        StandInSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(UseDigitalMakeVideoActivity.class.getName(), back.getComponent().getClassName());
        assertFalse(((AudioAndTextBean) back.getSerializableExtra("TAG_EXTRACT_FROM_LINK")).getContent().isEmpty());
    }

    /** A chosen local video becomes a script: its sound track is taken and recognised, and the editor opens with the words. */
    @Test
    public void localVideoBecomesScript() throws Exception {
        File clip = new File(app.getCacheDir(), "clip.wav"); // no video decoder here: the stand-in takes WAV sound
        assertEquals(0, new ProcessBuilder("espeak-ng", "-w", clip.getPath(), "open the door please").start().waitFor());
        Intent intent = new Intent(app, VideoPreviewActivity.class).putExtra("path", clip.getPath());
        VideoPreviewActivity a = Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
        shadowOf(a.asrRecognizer.handler.getLooper()).idle();
        shadowOf(a.messageHandler.getLooper()).idle();
        tap(a.completeText);
        StandInSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(EditScriptActivity.class.getName(), editor.getComponent().getClassName());
        assertFalse(editor.getStringExtra("INTENT_KEY_NEED_JUMP_TO_ADD_SCRIPT_CONTENT").isEmpty()); // what the engine heard
    }
}
