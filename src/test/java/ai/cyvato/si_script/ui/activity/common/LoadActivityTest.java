package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.ui.activity.login.LoginActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.callback.UserInfo;
import app.media.MediaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the launcher leads to the login screen without a saved token, to the main screen with one. */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    private String nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LoadActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withoutTokenGoesToLogin() {
        MediaUtil.clearUserInfo();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void withSavedUserGoesToMain() {
        UserInfo user = new UserInfo();
        user.userToken = "saved-token";
        MediaUtil.saveUserInfo(user);
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
