/*
 * Drives three screens that start speech recognition from a tap: voice typing in the script
 * editor, voice typing in the make-video text step, and extracting text from a link. Before each
 * test, recording and storage permissions are granted. The shadow microphone also gets a source
 * that answers 50 reads in full and zero afterwards. After each test the source is cleared. Taps
 * go through a helper that moves the click state and clock on and then drains the main looper.
 * recognitionStarted drains the given handler's looper and the main looper, then looks for the
 * engine's "startDialog: 0" log line. Screens built with a controller are paused, stopped and
 * destroyed in finally blocks even when an assertion fails.
 */
package app.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.videomodel.AudioAndTextBean;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.ExtractFromLinkDialogActivity;
import ai.cyvato.si_script.ui.activity.digital.EditTextActivity;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Voice typing and text-from-a-link start the speech engine from the user's tap (a silent microphone here). */
@RunWith(RobolectricTestRunner.class)
public class VoiceScreensTest {

    /**
     * The shared application serves as the context for intents and for the permission grant.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The one counter is shared by byte and short reads, so the 50 full reads are counted
        // across both kinds; later calls keep decrementing and return 0.
        int[] left = {50}; // a short silence, then nothing: Robolectric's own microphone never stops giving data
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public synchronized int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Reports the whole requested size as read without writing into data, so the
                // buffer keeps whatever the caller passed.
                return left[0]-- > 0 ? size : 0;
            }

            @Override
            public synchronized int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                return left[0]-- > 0 ? size : 0;
            }
        });
    }

    @After
    public void quiet() {
        ShadowAudioRecord.clearSource();
    }

    private static void tap(View v) {
        // Zeroing the last click time and moving the shadow clock on a second puts each tap well
        // after the previous one.
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        // Anything the click posted to the main thread runs before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The engine's push-to-talk dialog was started (the voice helper posts it to the screen's handler). */
    private static boolean recognitionStarted(android.os.Handler handler) {
        // Moving the clock on releases delayed posts; the handler's own looper is drained first,
        // then the main looper, for anything it passed on.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        // Only an exact match on "startDialog: 0" under the AsrEngine tag counts as started.
        return ShadowLog.getLogsForTag("AsrEngine").stream().anyMatch(l -> l.msg.equals("startDialog: 0"));
    }

    /** Voice typing in the script editor: the dialog opens, speaking starts recognition, tapping again stops. */
    @Test
    public void scriptEditorVoiceTyping() throws Exception {
        StandInSession.signIn("13800009901");
        // setup takes the editor through create, start and resume, so its views and voice-input
        // dialog can be reached.
        ActivityController<EditScriptActivity> c = Robolectric.buildActivity(EditScriptActivity.class).setup();
        EditScriptActivity a = c.get();
        try {
            // The first tap opens the voice dialog and must show the voice-input toast.
            tap(a.findViewById(R.id.si_content_voiceinput));
            assertEquals(a.getString(R.string.tv_voiceinput_show_toast), ShadowToast.getTextOfLatestToast());
            // The record view is tapped twice: the first tap starts recognition, the second stops
            // it and puts the tap prompt back in the status text.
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
        // The script arrives as an intent extra under the companion's tag, and no sign-in is done
        // for this screen; its content is what the field must still hold at the end.
        ScriptHelper.Script script = new ScriptHelper.Script();
        script.id = 5;
        script.content = "Hello there.";
        Intent intent = new Intent(app, EditTextActivity.class).putExtra(EditTextActivity.Companion.getMTagScript(), script);
        ActivityController<EditTextActivity> c = Robolectric.buildActivity(EditTextActivity.class, intent).setup();
        EditTextActivity a = c.get();
        try {
            EditText text = a.findViewById(R.id.et_text);
            tap(a.findViewById(R.id.layout_input_by_audio));
            // The text field must be disabled while the voice dialog is open.
            assertFalse(text.isEnabled());
            tap(a.getMVoiceInputDialog().recordView);
            assertTrue(recognitionStarted(a.messageHandler));
            // Closing the dialog with its close icon must re-enable the field; the silent
            // microphone adds nothing, so the text must be unchanged.
            tap(a.getMVoiceInputDialog().findViewById(R.id.img_close));
            assertTrue(text.isEnabled());
            assertEquals("Hello there.", text.getText().toString());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** The make-video step "text from a link" hands the recognised words back to the make-video screen. */
    @Test
    public void linkTextGoesBackToMakeVideo() throws Exception {
        StandInSession.signIn("13800009903");
        // The TTS reply's ttsUrl is put behind plain words, so the field holds text with a link
        // inside it.
        String link = "Watch this " + StandInSession.post("https://api.example/biz-api/tts", "{\"content\":\"open the door please\"}")
                .getJSONObject("data").getString("ttsUrl"); // media the stand-in holds: a short spoken clip
        ActivityBean bean = new ActivityBean(); // as MakeDigitalVideoManager.openExtractFromLink gives it
        bean.mReturnActivity = (Class) UseDigitalMakeVideoActivity.class;
        bean.mReturnTag = "TAG_EXTRACT_FROM_LINK";
        // The bean names the screen to return to and the extra key to use; the result is read back
        // under that same key.
        Intent intent = new Intent(app, ExtractFromLinkDialogActivity.class).putExtra("INTENT_KEY_ACTIVITY_BEAN", bean);
        ExtractFromLinkDialogActivity a = Robolectric.buildActivity(ExtractFromLinkDialogActivity.class, intent).setup().get();
        // The file-transcription provider's looper is drained before the main looper, so its
        // start-up work and the messages it posts back both run before the tap.
        shadowOf(a.getFileTransProvider().handler.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        a.<EditText>findViewById(R.id.et_url).setText(link);
        tap(a.findViewById(R.id.layout_text));
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity on the
        // next line still returns it.
        StandInSession.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent back = shadowOf(a).getNextStartedActivity();
        assertEquals(UseDigitalMakeVideoActivity.class.getName(), back.getComponent().getClassName());
        // The recognised words must come back as non-empty content in the returned bean.
        assertFalse(((AudioAndTextBean) back.getSerializableExtra("TAG_EXTRACT_FROM_LINK")).getContent().isEmpty());
    }
}
