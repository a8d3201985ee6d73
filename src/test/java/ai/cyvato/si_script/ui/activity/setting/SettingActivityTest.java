/*
 * Robolectric tests drive the settings screen through real clicks. One saves a signed-in user,
 * confirms logout in the screen's dialog, then checks the stored token, the next started activity
 * and that the screen is finishing. The other reaches the settings list from the main screen's
 * Mine tab and checks its rows and where two of them lead. The tap helper resets the click guard,
 * clicks and drains the main looper, and laidOut forces a layout pass so the list rows exist as
 * children.
 */
package ai.cyvato.si_script.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.setting.SettingEnum;
import ai.cyvato.si_script.ui.activity.login.LoginActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.UserInfo;
import app.custom.StandInSession;
import app.home.ui.MineTabFragment;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging out from the settings, once confirmed, forgets the session and opens the login. The settings
 * list, opened from the Mine tab, opens About and Theme.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoutClearsTheSession() {
        UserInfo info = new UserInfo();
        info.userToken = "t5901";
        info.userId = "5901";
        // A token is stored first so logout has a session to clear; the emptiness check on
        // userToken afterwards then shows it was cleared.
        MediaUtil.saveUserInfo(info);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Resetting lastClickTime keeps the app's double-tap guard from swallowing the click.
        TouchUtil.lastClickTime = -1000;
        settings.findViewById(R.id.layout_logout).performClick();
        // logoutDialog is read only after the logout click has shown it, and tv_right is its
        // confirm button.
        settings.logoutDialog.findViewById(R.id.tv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TextUtils.isEmpty(MediaUtil.getUserInfo().userToken));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void mineOpensSettingsWhoseListOpensAboutAndTheme() throws Exception {
        StandInSession.signIn("13700000011");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.layout_check_mine));
        RecyclerView mine = main.findFragment(MineTabFragment.class).rootView.findViewById(R.id.rv_other_function);
        // the system settings row comes last
        tap(laidOut(mine).getChildAt(mine.getChildCount() - 1));
        // The intent captured from the main screen is reused, so the settings screen starts with
        // whatever extras the Mine row put in it.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rows = laidOut(settings.findViewById(R.id.rv_setting));
        assertEquals(5, rows.getChildCount());
        assertEquals(settings.getString(R.string.tv_about_our),
                ((TextView) rows.getChildAt(SettingEnum.ABOUT_OUR.getType()).findViewById(R.id.tv_content)).getText().toString());
        tap(rows.getChildAt(SettingEnum.ABOUT_OUR.getType()));
        assertEquals(AboutOurActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(rows.getChildAt(SettingEnum.THEME.getType()));
        assertEquals(SettingThemeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView adds no children until it is measured and laid out; laying it out in a
        // 1080 by 1920 box gives it room to bind its rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static void tap(View view) {
        TouchUtil.lastClickTime = -1000;
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
