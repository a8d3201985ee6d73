/*
 * Checks the wallet screen against the backend account: the diamond text must equal the server's
 * currency value as formatted by TimeUtils.formatCurrency. A second test opens the wallet with
 * INTENT_JUMP_TO_WALLET, starts a count refresh on the resumed ExchangeCardFragment and destroys
 * the activity before the main looper delivers results. That test passes if no exception is
 * thrown.
 */
package ai.cyvato.si_script.ui.activity.main;

import static org.junit.Assert.assertEquals;

import ai.cyvato.si_script.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.custom.StandInSession;
import app.login.util.TimeUtils;
import app.property.category.ExchangeCardFragment;

import java.util.concurrent.ExecutorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** The wallet shows the diamond balance the backend holds for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    @Test
    public void walletShowsTheBalance() throws Exception {
        StandInSession.signIn("13800005101");
        // The expected text is built with the same formatter, so the comparison does not depend on
        // how the number is printed.
        String balance = TimeUtils.formatCurrency(StandInSession.post("https://api.example/prompter-manager/purchase/account", "")
                .getJSONObject("data").getString("currency"));
        Activity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView diamonds = wallet.findViewById(R.id.tv_diamond);
        StandInSession.waitFor(() -> balance.equals(String.valueOf(diamonds.getText())));
        assertEquals(balance, diamonds.getText().toString());
    }

    @Test
    public void leavingTheCardTabWhileCountsLoadDoesNotCrash() throws Exception {
        StandInSession.signIn("13800005102");
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class).putExtra("INTENT_JUMP_TO_WALLET", 1)).setup();
        ExchangeCardFragment[] cards = new ExchangeCardFragment[1];
        // Keeps the last resumed ExchangeCardFragment found in each poll, until one is present.
        StandInSession.waitFor(() -> {
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof ExchangeCardFragment && f.isResumed()) cards[0] = (ExchangeCardFragment) f;
            }
            return cards[0] != null;
        });
        // a pull to refresh, whose counts come back once the user has left the screen
        cards[0].refreshCounts();
        // Reads the fragment's private executor by reflection, then blocks on an empty task. If
        // that executor runs tasks in order, the refresh work queued before it has run by the time
        // get returns.
        java.lang.reflect.Field executor = ExchangeCardFragment.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(cards[0])).submit(() -> { }).get();
        // The activity is torn down while any results are still posted to the main looper; idle
        // then runs them against the destroyed screen.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
