/*
 * Walks the developer menu's buttons in order. For each one it clicks past the double-tap guard,
 * takes the next started intent and checks its target class. It then checks that the package
 * manager knows that component, and builds and sets up that screen from the intent so a crash on
 * start fails the test.
 */
package ai.cyvato.si_script.ui.activity.test;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.common.LoadActivity;

import android.content.Intent;
import android.os.Looper;

import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Each entry of the developer test menu starts its screen, which is declared and comes up. */
@RunWith(RobolectricTestRunner.class)
public class TestMenuTest {

    @Test
    public void eachEntryStartsItsDeclaredScreen() throws Exception {
        SiScript.activityStack.clear(); // a main screen left by earlier tests would make LoadActivity close at once
        TestActivity menu = Robolectric.buildActivity(TestActivity.class).setup().get();
        // buttons and screens are parallel arrays matched by index, so btn_webview at index 4
        // pairs with TestWebViewActivity; a new entry goes into both arrays.
        int[] buttons = {R.id.btn_main, R.id.btn_miniprogram, R.id.btn_file_trans, R.id.btn_video_cache, R.id.btn_webview, R.id.btn_tbs};
        Class<?>[] screens = {LoadActivity.class, TestMiniProgramActivity.class, TestFileTransActivity.class,
                TestVideoCacheActivity.class, TestWebViewActivity.class, TestTBSActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            TouchUtil.lastClickTime = -1000;
            menu.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0));
            // asSubclass turns the Class<?> into the Activity subtype that buildActivity needs,
            // and fails with ClassCastException for a non-activity entry.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next).setup();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
