package ai.cyvato.si_script.common.video2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.bean.common.RecordVideoParam;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.fenrotec.MakeDigitalByVideoBean;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.AudioActivity;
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
import app.prefs.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The screens that run the outside SDKs (camera, beauty, face detection, speech) open from the start. */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

    private static void tap(View v) {
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The custom-avatar recorder: beauty on, then start; no effect engine here, so it says so. */
    @Test
    public void recorderRunsWithoutCameraOrEffects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordVideoParam param = new RecordVideoParam();
        param.setMCanCompleteBySelf(false);
        param.setMCanChangeRatio(false);
        param.setMNeedShowRecordTip(true);
        param.setMFromCustomDigital(true);
        ScriptHelper.Script script = new ScriptHelper.Script();
        script.content = "Hello, this is my shop.";
        param.setMScript(script);
        Intent intent = new Intent(app, RecordVideoActivity.class).putExtra("INTENT_KEY_ACTIVITY_BEAN", param);
        RecordVideoActivity a = Robolectric.buildActivity(RecordVideoActivity.class, intent).setup().get();
        tap(a.findViewById(R.id.layout_beauty));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_set_beauty_and_filter).getVisibility());
        tap(a.findViewById(R.id.img_close_set_beauty_and_filter));
        shadowOf(a.messageHandler.getLooper()).idle();
        tap(a.findViewById(R.id.layout_start_record));
        assertEquals(a.getString(R.string.toast_effect_resource_not_ready), ShadowToast.getTextOfLatestToast());
        a.finish();
    }

    /** Reading a script aloud for a voice: recording starts recognition, and pausing offers "complete". */
    @Test
    public void voiceRecordingRunsRecognition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordScriptBean bean = new RecordScriptBean();
        bean.digital = new DigitalBean();
        bean.digital.id = 1;
        bean.script = new ScriptHelper.Script();
        bean.script.content = "Hello, welcome.";
        bean.mReturnActivity = bean.mAudioReturnActivity = UseDigitalMakeVideoActivity.class;
        bean.mReturnTag = "TAG_USE_SCRIPT_RECORD_AUDIO";
        Intent intent = new Intent(app, AudioActivity.class).putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", bean);
        ActivityController<AudioActivity> c = Robolectric.buildActivity(AudioActivity.class, intent).setup();
        AudioActivity a = c.get();
        tap(a.recordStartButton);
        for (int i = 0; i < 120 && a.recordStatus != Constant.RecordStatus.RECORDING; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            shadowOf(a.messageHandler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ShadowLog.getLogsForTag("AsrEngine").stream().anyMatch(l -> l.msg.equals("startDialog: 0")));
            tap(a.recordStopIcon);
            assertEquals(Constant.RecordStatus.PAUSE, a.recordStatus);
            assertTrue(a.completeLayout.isShown() && a.completeLayout.hasOnClickListeners());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** Voice typing in the script editor: the dialog opens, speaking starts recognition, tapping again stops. */
    @Test
    public void voiceTypingRunsRecognition() throws Exception {
        StandInSession.signIn("13800009901");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<EditScriptActivity> c = Robolectric.buildActivity(EditScriptActivity.class).setup();
        EditScriptActivity a = c.get();
        try {
            tap(a.findViewById(R.id.si_content_voiceinput));
            assertEquals(a.getString(R.string.tv_voiceinput_show_toast), ShadowToast.getTextOfLatestToast());
            tap(a.voiceInputDialog.recordView);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            shadowOf(a.messageHandler.getLooper()).idle();
            assertTrue(ShadowLog.getLogsForTag("AsrEngine").stream().anyMatch(l -> l.msg.equals("startDialog: 0")));
            tap(a.voiceInputDialog.recordView);
            assertEquals(a.getString(R.string.tv_voice_input_tap), a.voiceInputDialog.statusText.getText().toString());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** Voice typing in the make-video text step: typing is blocked while speaking, back on when the dialog closes. */
    @Test
    public void makeVideoTextVoiceTyping() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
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
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            shadowOf(a.messageHandler.getLooper()).idle();
            assertTrue(ShadowLog.getLogsForTag("AsrEngine").stream().anyMatch(l -> l.msg.equals("startDialog: 0")));
            tap(a.getMVoiceInputDialog().findViewById(R.id.img_close));
            assertTrue(text.isEnabled());
            assertEquals("Hello there.", text.getText().toString());
        } finally {
            c.pause().stop().destroy();
        }
    }

    /** At launch, a user who logged in (and so accepted the agreement) is registered for push under their id. */
    @Test
    public void pushRegistersAtLaunch() throws Exception {
        StandInSession.signIn("13800009902");
        SiScript app = (SiScript) RuntimeEnvironment.getApplication();
        PrefsManager.getInstance(app).prefs.edit().putBoolean("privacy_agreement", true).commit();
        app.onCreate();
        StandInSession.waitFor(() -> ShadowLog.getLogsForTag("PushHelper").stream().anyMatch(l -> l.msg.startsWith("setAlias true")));
    }

    /** The identity-check recording of a new avatar: start reports the effect engine this machine lacks. */
    @Test
    public void checkVideoRecorderRunsWithoutEffects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MakeDigitalByVideoBean bean = new MakeDigitalByVideoBean(new DigitalPkg(), "Me", "/sdcard/train.mp4", "", null, null);
        Intent intent = new Intent(app, RecordCheckVideoActivity.class).putExtra("INTENT_MAKE_DIGITAL_BY_VIDEO", bean);
        ActivityController<RecordCheckVideoActivity> c = Robolectric.buildActivity(RecordCheckVideoActivity.class, intent).setup();
        RecordCheckVideoActivity a = c.get();
        shadowOf(a.messageHandler.getLooper()).idle();
        tap(a.findViewById(R.id.tv_check_video_start));
        assertEquals(a.getString(R.string.toast_effect_resource_not_ready), ShadowToast.getTextOfLatestToast());
        c.pause().stop().destroy();
    }
}
