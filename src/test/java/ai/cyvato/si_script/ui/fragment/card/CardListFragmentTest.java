/*
 * Hosts CardListFragment in a bare BaseActivity and waits on StandInSession's data. The first test
 * checks the groups loaded and the cards held by the first group's child fragment. The second
 * detaches and reattaches the fragment to check that the recreated view's tab list uses the
 * fragment's same center layout manager.
 */
package ai.cyvato.si_script.ui.fragment.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ai.cyvato.si_script.R;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.card.market.CardGroupFragment;
import app.custom.StandInSession;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home tab "数字名片" shows the template groups and the card templates of the first. */
@RunWith(RobolectricTestRunner.class)
public class CardListFragmentTest {

    @Test
    public void groupsAndTheirCardTemplatesAreShown() throws Exception {
        StandInSession.signIn("13900000046");
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        CardListFragment fragment = new CardListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The group list and the first group's cards load separately, so both are polled together;
        // this account's data gives 2 groups and 1 card in the first.
        StandInSession.waitFor(() -> fragment.getGroupAdapter() != null && fragment.getGroupAdapter().getGroups().size() == 2
                && firstGroup(fragment) != null && firstGroup(fragment).getStoreCards().size() == 1);
        assertEquals("Blue business card", firstGroup(fragment).getStoreCards().get(0).getThemeName());
    }

    @Test
    public void tabsComeBackWithANewView() throws Exception {
        StandInSession.signIn("13900000047");
        FragmentManager manager = Robolectric.buildActivity(Host.class).setup().get().getSupportFragmentManager();
        CardListFragment fragment = new CardListFragment();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        StandInSession.waitFor(() -> fragment.getGroupAdapter() != null && fragment.getGroupAdapter().getGroups().size() == 2);

        // Detach then attach destroys and recreates the view while keeping the same fragment
        // instance, as a tab switch does.
        manager.beginTransaction().detach(fragment).commitNow();
        manager.beginTransaction().attach(fragment).commitNow();
        // The groups are awaited again after reattaching, before the new view is inspected.
        StandInSession.waitFor(() -> fragment.getGroupAdapter().getGroups().size() == 2);
        RecyclerView tabs = fragment.requireView().findViewById(R.id.rv_tab);
        // assertSame requires the very manager instance the fragment holds, not just an equal one.
        assertSame(fragment.getCenterLayoutManager(), tabs.getLayoutManager());
    }

    /**
     * Looks only at direct children and returns the first CardGroupFragment, or null while none
     * has been added yet.
     */
    private static CardGroupFragment firstGroup(CardListFragment fragment) {
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof CardGroupFragment) {
                return (CardGroupFragment) child;
            }
        }
        return null;
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }
}
