package ai.cyvato.si_script.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.login.LoginActivity;

import android.os.Looper;
import android.text.TextUtils;

import app.callback.UserInfo;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 59: logging out from the settings, once confirmed, forgets the session and opens the login. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoutClearsTheSession() {
        UserInfo info = new UserInfo();
        info.userToken = "t5901";
        info.userId = "5901";
        MediaUtil.saveUserInfo(info);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TouchUtil.lastClickTime = -1000;
        settings.findViewById(R.id.layout_logout).performClick();
        settings.logoutDialog.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TextUtils.isEmpty(MediaUtil.getUserInfo().userToken));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }
}
