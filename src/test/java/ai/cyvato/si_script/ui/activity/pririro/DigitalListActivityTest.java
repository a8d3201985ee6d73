/*
 * Tests the digital-human store: paged lists shown by PririRoPageFragment children of
 * PririRoFragment, a green-screen filter, and tapping a cell to open PririRoDetailActivity. page()
 * polls the store's child fragments until a resumed page passes the given test, keeping the last
 * one that did. The store is reached either through DigitalListActivity or as the first page of
 * MainActivity's home tab.
 */
package ai.cyvato.si_script.ui.activity.pririro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.pririro.GreenBgSupportTypeEnum;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.home.ui.HomeFragment;
import app.login.util.TouchUtil;
import app.pririro.ui.PririRoPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store (home tab and DigitalListActivity) lists the backend's digital humans in pages; a tap opens that one's detail screen. */
@RunWith(RobolectricTestRunner.class)
public class DigitalListActivityTest {

    private static PririRoPageFragment page(PririRoFragment store, java.util.function.Predicate<PririRoPageFragment> shown) throws Exception {
        PririRoPageFragment[] page = new PririRoPageFragment[1];
        StandInSession.waitFor(() -> {
            for (Fragment f : store.getChildFragmentManager().getFragments()) {
                if (f instanceof PririRoPageFragment && f.isResumed() && shown.test((PririRoPageFragment) f)) page[0] = (PririRoPageFragment) f;
            }
            return page[0] != null;
        });
        return page[0];
    }

    @Test
    public void greenScreenFilterAsksTheStoreForGreenScreenOnes() throws Exception {
        StandInSession.signIn("13800001902");
        DigitalListActivity activity = Robolectric.buildActivity(DigitalListActivity.class).setup().get();
        PririRoFragment store = (PririRoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_digital_store);
        page(store, p -> p.items.size() > 0);
        TouchUtil.lastClickTime = 0;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        store.rootView.findViewById(R.id.ll_select_is_support_green).performClick();
        RecyclerView types = store.greenBgTypeRecycler;
        // The filter holder is made with view type 0 and bound at SUPPORT's ordinal position,
        // which treats the list's rows as following the enum's order.
        RecyclerView.ViewHolder support = types.getAdapter().createViewHolder(types, 0);
        types.getAdapter().bindViewHolder(support, GreenBgSupportTypeEnum.SUPPORT.ordinal());
        TouchUtil.lastClickTime = 0;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        support.itemView.performClick();
        // the stand-in's digital humans have no green-screen scene
        PririRoPageFragment shown = page(store, p -> !p.refreshLayout.isRefreshing() && p.emptyView.getVisibility() == android.view.View.VISIBLE);
        assertEquals(0, shown.items.size());
    }

    @Test
    public void storeListsDigitalHumansAndOpensOne() throws Exception {
        StandInSession.signIn("13800001901");
        // the store is the first page of the home tab
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PririRoFragment[] tab = new PririRoFragment[1];
        // PririRoFragment sits inside HomeFragment's child fragments, so it is polled there until
        // HomeFragment has added it.
        StandInSession.waitFor(() -> {
            for (Fragment f : main.findFragment(HomeFragment.class).getChildFragmentManager().getFragments()) {
                if (f instanceof PririRoFragment) tab[0] = (PririRoFragment) f;
            }
            return tab[0] != null;
        });
        PririRoFragment store = tab[0];
        PririRoPageFragment[] page = {page(store, p -> p.items.size() > 0)};
        // A non-empty groups list shows the store loaded its categories as well as the page items.
        assertTrue(store.groups.size() > 0);
        // the first cell as the grid binds it
        RecyclerView grid = page[0].rootView.findViewById(R.id.recyclerview);
        RecyclerView.ViewHolder cell = grid.getAdapter().createViewHolder(grid, grid.getAdapter().getItemViewType(0));
        grid.getAdapter().bindViewHolder(cell, 0);
        TouchUtil.lastClickTime = 0;
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        cell.itemView.findViewById(R.id.layout_main).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PririRoDetailActivity.class.getName(), next.getComponent().getClassName());
        ActivityBean bean = (ActivityBean) next.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN");
        // The detail screen gets the tapped item's id through the ActivityBean extra, so this ties
        // the intent to row 0 of the page.
        assertEquals(page[0].items.get(0).id, bean.mPririRoId);
    }
}
