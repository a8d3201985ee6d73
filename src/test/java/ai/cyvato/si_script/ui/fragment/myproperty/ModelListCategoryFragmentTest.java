/*
 * Opens MyPropertyActivity on the buy-model tab and drives ModelListCategoryFragment's type picker
 * and category strip through taps. openModelTab waits for the resumed tab fragment. tapTab lays
 * the strip out before every tap, because each tap redraws it. Pager pages are looked up by the
 * tag "f" plus the index, and their inner list fragments are awaited until refreshing stops, so
 * their cards are read only after loading.
 */
package ai.cyvato.si_script.ui.fragment.myproperty;

import static org.junit.Assert.assertEquals;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.card.ModelTypeEnum;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum;
import ai.cyvato.si_script.ui.activity.main.MyPropertyActivity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.card.market.ModelCardListFragment;
import app.card.market.ModelMarketFragment;
import app.property.category.ModelCardFragment;
import backend.StubBackend;
import app.custom.StandInSession;
import app.login.util.TouchUtil;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My property's model tab offers its types in plain words, and the lower one picks the card models. */
@RunWith(RobolectricTestRunner.class)
public class ModelListCategoryFragmentTest {

    @Test
    public void lowerTypeEntryPicksCardModels() throws Exception {
        StandInSession.signIn("13800002301");
        ModelListCategoryFragment tab = openModelTab();
        View root = tab.requireView();
        TouchUtil.lastClickTime = 0;
        // Opening the type picker is what shows its lower option, read here as "Card" before it is
        // tapped.
        root.findViewById(R.id.ll_select_model).performClick();
        TextView card = root.findViewById(R.id.tv_bottom_select);
        assertEquals("Card", card.getText().toString());
        TouchUtil.lastClickTime = 0;
        card.performClick();
        // Choosing the lower option changes both the selected type and the label shown on the tab.
        assertEquals(ModelTypeEnum.MODEL_CARD, tab.getSelectedModelType());
        assertEquals("Card", ((TextView) root.findViewById(R.id.tv_model_type)).getText().toString());
    }

    /** Custom and Bought on the strip each ask for their own list and show it (a bought template under Bought); a paid template makes no Free tab; for cards Free lists the free card. */
    @Test
    public void categoryStripSwitchesLists() throws Exception {
        StandInSession.signIn("13800002907");
        // A paid order for fee product 702 gives this account a bought template before the tab
        // opens.
        StubBackend.markPaid(StandInSession.post("https://api.example/fee-api/createOrder", "{\"feeProductId\":702}").getString("data"));
        ModelListCategoryFragment tab = openModelTab();
        RecyclerView strip = tab.requireView().findViewById(R.id.property_category);
        ViewPager2 pager = tab.requireView().findViewById(R.id.vp_digital);
        StandInSession.waitFor(() -> pager.getAdapter() != null);
        // Three tabs here and four after switching to landscape cards below, where the free card
        // adds one.
        assertEquals(3, strip.getAdapter().getItemCount());
        // Expected names per tab index, compared as List.toString: index 0 is never checked, index
        // 1 must be "[]" and index 2 must be "[Product launch]".
        String[] lists = {null, "[]", "[Product launch]"};
        for (int i = 1; i < 3; i++) {
            tapTab(strip, i);
            ModelMarketFragment[] list = new ModelMarketFragment[1];
            // n is an effectively final copy of i for the lambda, and list is a one-slot array so
            // the lambda can hand back the fragment it finds.
            int n = i;
            StandInSession.waitFor(() -> {
                ModelCardFragment page = (ModelCardFragment) tab.getChildFragmentManager().findFragmentByTag("f" + n);
                list[0] = page == null ? null : page.getVideoFragment();
                // The page counts as ready only when the page, its video list and that list's
                // refresh layout all exist and the refresh has stopped.
                return list[0] != null && list[0].refreshLayout != null && !list[0].refreshLayout.isRefreshing();
            });
            List<String> names = new ArrayList<>();
            list[0].cards.forEach(c -> names.add(c.getThemeName()));
            assertEquals(lists[i], names.toString());
        }
        // landscape cards: the seeded free card gives a Free tab, which lists the free cards only
        for (int id : new int[]{R.id.ll_select_model, R.id.tv_bottom_select, R.id.ll_select_orientation, R.id.tv_bottom_select_ori}) {
            TouchUtil.lastClickTime = -1000;
            tab.requireView().findViewById(id).performClick();
        }
        StandInSession.waitFor(() -> strip.getAdapter().getItemCount() == 4);
        tapTab(strip, 3);
        ModelCardListFragment[] free = new ModelCardListFragment[1];
        StandInSession.waitFor(() -> {
            ModelCardFragment page = (ModelCardFragment) tab.getChildFragmentManager().findFragmentByTag("f3");
            // For cards, the page's image fragment holds the list, not the video fragment read in
            // the loop above.
            free[0] = page == null ? null : page.getImageFragment();
            return free[0] != null && free[0].refreshLayout != null && !free[0].refreshLayout.isRefreshing();
        });
        assertEquals(1, free[0].cards.size());
        assertEquals("Blue business card", free[0].cards.get(0).getThemeName());
    }

    /** Taps the strip's tab at that position, laid out as on screen (a tap redraws the strip). */
    private static void tapTab(RecyclerView strip, int position) {
        // The height spec of 0 is UNSPECIFIED, so the strip takes its natural height at an exact
        // width of 1080, and layout then creates holders for the visible positions.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        strip.layout(0, 0, 1080, strip.getMeasuredHeight());
        TouchUtil.lastClickTime = -1000;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so a
        // tab beyond the 1080 width would make this click throw.
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static ModelListCategoryFragment openModelTab() throws Exception {
        ActivityBean bean = new ActivityBean();
        bean.mMyPropertyEnum = MyPropertyTabEnum.BUY_MODEL;
        MyPropertyActivity property = Robolectric.buildActivity(MyPropertyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPropertyActivity.class)
                        .putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)).setup().get();
        ModelListCategoryFragment[] tab = new ModelListCategoryFragment[1];
        StandInSession.waitFor(() -> {
            for (Fragment f : property.getSupportFragmentManager().getFragments()) {
                // Only a resumed instance counts, so instances not yet shown or no longer shown
                // are skipped; if several match, the last one in the list wins.
                if (f instanceof ModelListCategoryFragment && f.isResumed()) tab[0] = (ModelListCategoryFragment) f;
            }
            return tab[0] != null;
        });
        return tab[0];
    }
}
