/*
 * Exercises the Mine tab's account switch against the backend and UserTypeAdapter on its own. The
 * first test signs in, opens MainActivity on the Mine tab and opens the switch dialog. It waits
 * for the two role rows, taps the second row's status view, and expects MainActivity to be started
 * again with a saved session that differs from the first. The second test binds one role row by
 * hand and checks its name text.
 */
package app.home.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.login.UserTypeBean;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.TouchUtil;
import app.main.ui.UserTypeAdapter;
import app.media.MediaUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static app.custom.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's "switch account" lists the user's roles; picking the other one signs in as it. */
@RunWith(RobolectricTestRunner.class)
public class SwitchOrganizationJobTest {

    @Test
    public void switchingRoleSavesTheNewSessionAndRestartsMain() throws Exception {
        StandInSession.signIn("13600000001");
        // The token saved by signIn is kept so the test can later prove the switch stored a
        // different one.
        String personalToken = MediaUtil.getUserInfo().userToken;
        Intent toMine = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMine).setup().get();
        MineTabFragment mine = main.findFragment(MineTabFragment.class);
        TouchUtil.lastClickTime = 0;
        // Idling the main looper half a second after zeroing TouchUtil.lastClickTime lets setup
        // work finish before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        mine.rootView.findViewById(R.id.tv_switch_account).performClick();
        RecyclerView roles = mine.switchAccountDialog.findViewById(R.id.rv_content);
        // The dialog's roles come from the network, so the test waits until both rows exist.
        waitFor(() -> roles.getChildCount() == 2);
        // Clearing the started activities left from setup makes the later check see only the
        // restart caused by the switch.
        shadowOf(main).clearNextStartedActivities();
        // the current role (personal) is listed first; the second one is the enterprise role
        ((ViewGroup) roles.getChildAt(1)).findViewById(R.id.tv_status).performClick();
        // The restart happens after the switch request answers, so the test polls until an intent
        // is queued.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // After the switch the saved user info must carry account type 1 and a new token.
        assertEquals(1, MediaUtil.getUserInfo().accountType);
        assertNotEquals(personalToken, MediaUtil.getUserInfo().userToken);
    }

    @Test
    public void roleNameWithoutParenthesisIsShownWhole() {
        // The adapter is built with a null second argument and fed a bean directly, so no dialog
        // or server is involved.
        UserTypeAdapter adapter = new UserTypeAdapter(RuntimeEnvironment.getApplication(), null);
        UserTypeBean role = new UserTypeBean();
        role.setRoleName("Personal");
        adapter.getUserTypes().add(role);
        UserTypeAdapter.UserTypeViewHolder holder =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // A role name with no parenthesis must appear on tv_name exactly as given, with nothing
        // cut off.
        assertEquals("Personal", ((TextView) holder.itemView.findViewById(R.id.tv_name)).getText().toString());
    }
}
