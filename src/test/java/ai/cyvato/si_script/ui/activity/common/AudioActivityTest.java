package ai.cyvato.si_script.ui.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** Job 23: the script read aloud is recorded, uploaded, and its address handed back to the video maker. */
@RunWith(RobolectricTestRunner.class)
public class AudioActivityTest {

    private static void tap(View view) {
        TouchUtil.lastClickTime = 0;
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void readingIsRecordedUploadedAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        StandInSession.signIn("13800002301");
        // the microphone gives silence at its real pace (16 kHz, 16 bit)
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(1, size / 32));
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        // the bean MakeDigitalVideoManager.openSelectScript gives, with the script picked in SelectScriptActivity
        RecordScriptBean bean = new RecordScriptBean();
        bean.digital = new DigitalBean();
        bean.digital.id = 1;
        bean.script = new ScriptHelper.Script();
        bean.script.content = "Hello, welcome to our shop.";
        bean.mReturnActivity = bean.mAudioReturnActivity = UseDigitalMakeVideoActivity.class;
        bean.mReturnTag = "TAG_USE_SCRIPT_RECORD_AUDIO";
        bean.mRecordAudio = true;
        Intent intent = new Intent(app, AudioActivity.class).putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", bean);
        AudioActivity activity = Robolectric.buildActivity(AudioActivity.class, intent).setup().get();
        tap(activity.findViewById(R.id.iv_record_start));
        StandInSession.waitFor(() -> activity.recordStatus == Constant.RecordStatus.RECORDING);
        Thread.sleep(500);
        tap(activity.findViewById(R.id.iv_record_stop));
        tap(activity.findViewById(R.id.layout_complete));
        StandInSession.waitFor(() -> activity.synthesisDialog != null && activity.synthesisDialog.isShowing());
        tap(activity.synthesisDialog.findViewById(R.id.tv_confirm));
        Intent[] back = new Intent[1];
        StandInSession.waitFor(() -> (back[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(UseDigitalMakeVideoActivity.class.getName(), back[0].getComponent().getClassName());
        assertTrue(back[0].getStringExtra("TAG_USE_SCRIPT_RECORD_AUDIO").startsWith("https://"));
    }
}
