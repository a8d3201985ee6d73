/*
 * Checks that toggling the voice detection switch decides the mode passed to startDialog. The
 * activity's nui is replaced with a NativeNui whose startDialog only records the mode and returns
 * 0, then the switch and the start button are clicked and both loopers are drained.
 */
package ai.cyvato.si_script.ui.activity.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import app.login.util.TouchUtil;

import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.NativeNui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The speech demo starts its dialog in the mode the voice detection switch chose. */
@RunWith(RobolectricTestRunner.class)
public class SpeechTranscriberActivityTest {

    @Test
    public void voiceDetectionSwitchSetsTheDialogMode() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpeechTranscriberActivity activity = Robolectric.buildActivity(SpeechTranscriberActivity.class).setup().get();
        // A one-element array lets the anonymous class write back the mode, since it can only
        // capture effectively final locals.
        Constants.VadMode[] started = new Constants.VadMode[1];
        activity.nui = new NativeNui() {
            @Override
            public int startDialog(Constants.VadMode mode, String dialogParams) {
                started[0] = mode;
                return 0;
            }
        };
        activity.vadSwitch.performClick();
        TouchUtil.lastClickTime = -1000;
        activity.startButton.performClick();
        // The processing thread's looper is drained before the main one, so work the click queued
        // on either has run before the assertion.
        shadowOf(activity.processThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Constants.VadMode.TYPE_VAD, started[0]);
    }
}
