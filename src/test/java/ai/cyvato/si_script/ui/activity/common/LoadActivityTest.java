/*
 * Starts LoadActivity from the app's launch intent and reads which activity it starts next, after
 * idling the main looper for four seconds. A user token saved through MediaUtil decides between
 * LoginActivity and MainActivity. The static LoadActivity.mJump carries a push's target and is
 * expected to be cleared once handed on. The advert test stores an advert config in preferences
 * before launch, then taps the jump view.
 */
package ai.cyvato.si_script.ui.activity.common;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.login.LoginActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.callback.UserInfo;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The launcher leads to the login screen without a saved token, to the main screen with one. */
@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    private static LoadActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launch intent, so the screen starts as it would from the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
    }

    private static Intent next() {
        launch();
        // Four seconds of idling let delayed posts run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String nextScreen() {
        return next().getComponent().getClassName();
    }

    /**
     * Saves a user that carries only a token.
     */
    private static void signedIn() {
        UserInfo user = new UserInfo();
        user.userToken = "saved-token";
        MediaUtil.saveUserInfo(user);
    }

    @Test
    public void withoutTokenGoesToLogin() {
        // Clears any saved user, so no token is left over from an earlier test.
        MediaUtil.clearUserInfo();
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void withSavedUserGoesToMain() {
        signedIn();
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    /** A push that asked for the mine tab (jump 1) reaches MainActivity as its jump code 3, once. */
    @Test
    public void pushJumpIsHandedToMain() {
        signedIn();
        // A jump of 1 is expected to arrive as extra 3, and the static is expected back at 0, so
        // the jump is not handed on twice.
        LoadActivity.mJump = 1;
        assertEquals(3, next().getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0));
        assertEquals(0, LoadActivity.mJump);
    }

    @Test
    public void tappingTheAdvertOpensItsPage() {
        // The config asks for an app open type with a redirect URL; the tap is expected to open
        // that URL in WebActivity.
        MediaUtil.putStringPref("start_adv_path", "{\"srcType\":\"image\",\"mPath\":\"/none.png\","
                + "\"openType\":\"app\",\"androidRedirectUrl\":\"https://api.example/adv\"}");
        LoadActivity a = launch();
        // lastClickTime is reset and the looper idled half a second before the view_jump tap.
        TouchUtil.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        a.findViewById(R.id.view_jump).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.example/adv", web.getStringExtra("url"));
    }
}
