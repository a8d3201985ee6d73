package ai.cyvato.si_script.ui.fragment.videomodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelDetailActivity;
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.card.videomodel.DigitalModelListFragment;
import app.custom.StandInSession;
import app.login.util.TouchUtil;

import backend.StubBackend;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** On the home tab "模板" a bought video template is listed unlocked; its detail page leads on to the make page. */
@RunWith(RobolectricTestRunner.class)
public class VideoModelFragmentTest {

    @Test
    public void boughtTemplateLeadsToTheMakePage() throws Exception {
        StandInSession.signIn("13900000050");
        // createOrder returns the order id under "data"; marking it paid before the tab loads
        // makes the backend treat template 702 as bought.
        StubBackend.markPaid(StandInSession.post("https://api.example/fee-api/createOrder", "{\"feeProductId\":702}").getString("data"));
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        VideoModelFragment tab = new VideoModelFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Loading is asynchronous, so the wait polls until the child list exists and holds exactly
        // the one bought entry; reading earlier could see null or an empty group.
        StandInSession.waitFor(() -> list(tab) != null && list(tab).getModelGroup().size() == 1);
        DigitalModelListFragment fragment = list(tab);
        assertEquals(true, fragment.getModelGroup().get(0).isUnlocked());

        RecyclerView list = fragment.requireView().findViewById(R.id.rv_card);
        // Measuring and laying out the list at a fixed 1080 by 1920 makes it bind its visible
        // rows, so getChildAt(0) below is the first card.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.img_status).performClick();
        // The tap is looked for in the application's record of started activities, and the
        // captured intent is reused to build the detail page with its extras.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoModelDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Building the detail page from the captured intent hands it whatever the card put in the
        // extras.
        VideoModelDetailActivity page = Robolectric.buildActivity(VideoModelDetailActivity.class, detail).setup().get();
        TouchUtil.lastClickTime = -1000;
        page.findViewById(R.id.tv_confirm).performClick();
        assertEquals(VideoModelMakeActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pullToRefreshWhileTheNextPageLoadsReloadsTheList() throws Exception {
        StandInSession.signIn("13900000051");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        VideoModelFragment tab = new VideoModelFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        StandInSession.waitFor(() -> list(tab) != null && list(tab).getModelGroup().size() > 0);
        DigitalModelListFragment fragment = list(tab);
        // This first-page count is the size a refresh must return to.
        int cards = fragment.getModelGroup().size();

        // the next page is still on its way when the user pulls to refresh
        fragment.loadPage(cards - 1);
        // The refresh is issued while the page load above is still pending, so both replies race.
        fragment.refreshList();
        // The wait ends only when more pages are offered again and the group is back at the
        // first-page count, meaning the stale next page was not appended after the reload.
        StandInSession.waitFor(() -> fragment.getHasMore() && fragment.getModelGroup().size() == cards);
        // The adapter's card list must agree with the fragment's model group, not only the group
        // itself.
        assertEquals(cards, fragment.getAdapter().getCardList().size());
    }

    /**
     * Returns the first DigitalModelListFragment among the tab's children, or null before the tab
     * has added it, which is why every wait checks for null first.
     */
    private static DigitalModelListFragment list(VideoModelFragment tab) {
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (child instanceof DigitalModelListFragment) {
                return (DigitalModelListFragment) child;
            }
        }
        return null;
    }

    /** The app's fragments live in its BaseActivity screens. */
    public static class Host extends BaseActivity {
    }
}
