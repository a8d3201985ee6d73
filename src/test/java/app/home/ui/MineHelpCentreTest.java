/*
 * Seeds base-config with the help centre switched on and a page URL, opens MainActivity with the
 * jump extra, and waits for MineTabFragment to have read the flag. It then calls the fragment's
 * permission callback for the HELP entry and expects a WebActivity carrying that URL. The config
 * is reset at the end so later tests see the help centre switched off.
 */
package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.bean.main.MineEnum;
import ai.cyvato.si_script.ui.activity.common.WebActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.content.Intent;

import app.custom.StandInSession;

import backend.StubSeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the help centre switched on in base-config, the Mine tab's help entry opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MineHelpCentreTest {

    @Test
    public void helpEntryOpensTheConfiguredPage() throws Exception {
        StandInSession.signIn("13800006001");
        StubSeed.config("base-config", "showHelpCenter", "true", "https://h5.example/help");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3)).setup().get();
        // The fragment is looked up inside the condition because it and its showHelpCenter value
        // both arrive after the config request answers.
        StandInSession.waitFor(() -> {
            MineTabFragment mine = main.findFragment(MineTabFragment.class);
            return mine != null && mine.showHelpCenter != null;
        });
        // Activities started while MainActivity set up are cleared, so the next started activity
        // can only be the help page.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Calling onPermissionResult with true skips the permission prompt and runs the HELP
        // entry's granted branch directly.
        main.findFragment(MineTabFragment.class).onPermissionResult(true, MineEnum.HELP.getType());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://h5.example/help", next.getStringExtra("url"));
        // Restores the switch with no URL; without this, tests run later in the same process would
        // still see the help centre on.
        StubSeed.config("base-config", "showHelpCenter", "false", null);
    }
}
