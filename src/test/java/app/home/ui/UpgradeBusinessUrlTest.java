/*
 * Seeds the updateCorp config with a link, opens the Mine tab and its switch-account dialog, and
 * taps the upgrade icon on the first role row. It waits for the fragment's upgradeDialog to show
 * text containing the link. It then taps the dialog's copy button and reads the link back from the
 * system clipboard.
 */
package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import backend.StubSeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static app.custom.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal role's upgrade icon shows the configured updateCorp link; its copy button puts it on the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeBusinessUrlTest {

    @Test
    public void upgradeIconShowsTheLinkAndCopiesIt() throws Exception {
        String url = "https://h5.example/upgrade-business";
        StandInSession.signIn("13600000014");
        // The seeded value is the link the dialog must later show and copy.
        StubSeed.config("updateCorp", "updateCorp", url, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3)).setup().get();
        MineTabFragment mine = main.findFragment(MineTabFragment.class);
        TouchUtil.lastClickTime = 0;
        // Idling half a second after the click-time reset lets MainActivity's setup work settle
        // before the dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        mine.rootView.findViewById(R.id.tv_switch_account).performClick();
        RecyclerView roles = mine.switchAccountDialog.findViewById(R.id.rv_content);
        // Role rows load from the network; the icon is only tapped once both exist.
        waitFor(() -> roles.getChildCount() == 2);
        ((ViewGroup) roles.getChildAt(0)).findViewById(R.id.iv_upgrade_business).performClick();
        // The dialog is created lazily and may be null at first, so the condition checks for null
        // before isShowing.
        waitFor(() -> mine.upgradeDialog != null && mine.upgradeDialog.isShowing());
        assertTrue(mine.upgradeDialog.tipView.getText().toString().contains(url));
        TouchUtil.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        mine.upgradeDialog.findViewById(R.id.tv_copy).performClick();
        // The clipboard is read through the system service, the same place the copy button must
        // write to.
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
