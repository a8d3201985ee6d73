package ai.cyvato.si_script.common.video2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.RecordVideoParam;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.custom.StandInSession;
import app.login.util.TouchUtil;
import app.prefs.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The recorder (camera, beauty, face detection, follow-the-voice) opens from the start on a machine
 * without camera frames or an effect engine, and push registers at launch.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static void tap(View v) {
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The custom-avatar recorder opens its beauty panel and closes it on a machine without an effect engine. */
    @Test
    public void recorderRunsWithoutCameraOrEffects() throws Exception {
        RecordVideoParam param = new RecordVideoParam(); // as CustomDigitalCommitActivity opens it
        param.setMCanCompleteBySelf(false);
        param.setMCanChangeRatio(false);
        param.setMNeedShowRecordTip(true);
        param.setMFromCustomDigital(true);
        param.setMScript(new ScriptHelper.Script());
        param.getMScript().content = "Hello, this is my shop.";
        Intent intent = new Intent(app, RecordVideoActivity.class).putExtra("INTENT_KEY_ACTIVITY_BEAN", param);
        ActivityController<RecordVideoActivity> c = Robolectric.buildActivity(RecordVideoActivity.class, intent).setup();
        RecordVideoActivity a = c.get();
        tap(a.findViewById(R.id.layout_beauty));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_set_beauty_and_filter).getVisibility());
        tap(a.findViewById(R.id.img_close_set_beauty_and_filter));
        assertEquals(View.GONE, a.findViewById(R.id.layout_set_beauty_and_filter).getVisibility());
        c.pause().stop().destroy();
    }

    /** At launch, a user who logged in (and so accepted the agreement) is registered for push under their id. */
    @Test
    public void pushRegistersAtLaunch() throws Exception {
        StandInSession.signIn("13800009902");
        PrefsManager.getInstance(app).prefs.edit().putBoolean("privacy_agreement", true).commit();
        app.onCreate();
        StandInSession.waitFor(() -> ShadowLog.getLogsForTag("PushHelper").stream().anyMatch(l -> l.msg.startsWith("setAlias true")));
    }
}
