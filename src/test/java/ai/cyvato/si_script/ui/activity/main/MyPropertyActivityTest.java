/*
 * Drives the property screens end to end against the backend reached through StandInSession, with
 * one test per path: a bought digital human listed from the Mine tab, an expired one renewed from
 * its store page, and a screen opened on a chosen tab. tapFirstDigital opens MyPropertyActivity
 * from a given intent, finds a resumed SelectDigitalFragment holding rows and taps row 0. It then
 * returns the intent the app started. find walks the whole fragment tree so that nested fragments
 * can be matched. Each test signs in and sets up its purchases through the backend before any
 * activity is built, so the lists load that data on first fetch.
 */
package ai.cyvato.si_script.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.main.MyPropertyTabEnum;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;
import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;
import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.custom.StandInSession;
import app.digital.change.SelectDigitalFragment;
import app.home.ui.MineTabFragment;
import app.login.util.TouchUtil;
import app.property.category.ModelCardFragment;
import backend.StubBackend;
import com.alibaba.fastjson.JSONObject;
import java.time.Duration;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager2.widget.ViewPager2;
import org.robolectric.RuntimeEnvironment;

/** My property opens on the named tab (bought models with its list); a bought digital human is listed under Mine -> digital property and opens the video maker; an expired one renews. */
@RunWith(RobolectricTestRunner.class)
public class MyPropertyActivityTest {

    @Test
    public void boughtDigitalHumanIsListedAndOpensTheMaker() throws Exception {
        StandInSession.signIn("13800002101");
        StandInSession.buyDiamonds(801);
        // The purchase goes through the backend directly, so the digital human is already owned
        // when MainActivity first loads its lists.
        StandInSession.post("https://api.example/prompter-manager/robotMarket/payOrder", "{\"robotId\":302,\"setMealId\":3021}");
        // Mine tab -> "digital property"
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_check_mine).performClick();
        // A non-null unreadBadge is taken as the sign that MineTabFragment has built its views;
        // rootView is used on the next lines only after this.
        StandInSession.waitFor(() -> main.findFragment(MineTabFragment.class) != null && main.findFragment(MineTabFragment.class).unreadBadge != null);
        // Drains every activity started so far, so the getNextStartedActivity call after the click
        // returns the one that click launched and not an earlier one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        TouchUtil.lastClickTime = 0;
        main.findFragment(MineTabFragment.class).rootView.findViewById(R.id.layout_digital_property).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent next = tapFirstDigital(intent);
        assertEquals(UseDigitalMakeVideoActivity.class.getName(), next.getComponent().getClassName());
        // The maker receives the chosen digital human as a serialized RecordScriptBean; its
        // robotName ties the tapped row to the purchase made above.
        RecordScriptBean record = (RecordScriptBean) next.getSerializableExtra("INTENT_KEY_DIGITAL_RECORD_BEAN");
        assertEquals("Ben", record.digital.robotName);
    }

    @Test
    public void expiredBoughtDigitalHumanRenews() throws Exception {
        StandInSession.signIn("13800002102");
        StandInSession.buyDiamonds(801);
        StandInSession.post("https://api.example/prompter-manager/robotMarket/payOrder", "{\"robotId\":302,\"setMealId\":3021}");
        // Expires this user's robots on the backend, so the row tapped next leads to the store
        // page rather than the maker.
        StubBackend.expireRobots("13800002102");
        // my digital humans on the Bought tab: the expired one opens its store page to renew
        ActivityBean bean = new ActivityBean();
        bean.mMyPropertyEnum = MyPropertyTabEnum.MY_DIGITAL;
        // The ActivityBean extra with MY_DIGITAL makes MyPropertyActivity open on the
        // digital-humans tab, skipping the Mine tab path used in the first test.
        Intent next = tapFirstDigital(new Intent(RuntimeEnvironment.getApplication(), MyPropertyActivity.class).putExtra("INTENT_KEY_ACTIVITY_BEAN", bean));
        assertEquals(PririRoDetailActivity.class.getName(), next.getComponent().getClassName());
        PririRoDetailActivity detail = Robolectric.buildActivity(PririRoDetailActivity.class, next).setup().get();
        // Both the store item and a selected meal must be loaded before the buy button is tapped.
        StandInSession.waitFor(() -> detail.storeItem != null && detail.selectedMeal != null);
        TouchUtil.lastClickTime = 0;
        // Running the main looper one second ahead, together with clearing lastClickTime, comes
        // before every tap in these tests.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        detail.findViewById(R.id.layout_btn).performClick();
        TouchUtil.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Confirms the renewal in the purchase dialog that the button click opened.
        detail.storeManager.purchaseDialog.findViewById(R.id.tv_right).performClick();
        StandInSession.waitFor(() -> detail.buttonType == PririRoDetailActivity.BtnType.HAS_BUY);
        // Reads the bought list straight from the backend, so the renewed day count is checked at
        // the server, not in the UI.
        JSONObject ben = StandInSession.post("https://api.example/guiyu-prompter-manager/robot/train/listMyRobot?type=buyed", "{}").getJSONArray("data").getJSONObject(0);
        assertEquals(29, ben.getIntValue("days"));
    }

    /** Opens my property, waits for a shown digital-human list and taps its first row as the list binds it; gives the screen it starts. */
    private static Intent tapFirstDigital(Intent intent) throws Exception {
        MyPropertyActivity activity = Robolectric.buildActivity(MyPropertyActivity.class, intent).setup().get();
        SelectDigitalFragment[] list = new SelectDigitalFragment[1];
        // Java lambdas can capture only effectively final locals, so the one-element array carries
        // the matched fragment out of the polled predicate; the match also requires a resumed
        // fragment and at least one adapter item.
        StandInSession.waitFor(() -> (list[0] = (SelectDigitalFragment) find(activity.getSupportFragmentManager(), f -> f instanceof SelectDigitalFragment
                && f.isResumed() && ((SelectDigitalFragment) f).listAdapter != null && ((SelectDigitalFragment) f).listAdapter.items.size() > 0)) != null);
        RecyclerView rows = list[0].recyclerView;
        // The holder is made and bound through the adapter by hand and is never attached to the
        // RecyclerView. The tap therefore reaches only what bindViewHolder sets on row 0's views.
        RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(0));
        rows.getAdapter().bindViewHolder(row, 0);
        TouchUtil.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.itemView.findViewById(R.id.layout_main).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void opensTheNamedTab() throws Exception {
        StandInSession.signIn("13800005401");
        ActivityBean bean = new ActivityBean();
        bean.mMyPropertyEnum = MyPropertyTabEnum.BUY_MODEL;
        MyPropertyActivity property = Robolectric.buildActivity(MyPropertyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPropertyActivity.class)
                        .putExtra("INTENT_KEY_ACTIVITY_BEAN", bean)).setup().get();
        ViewPager2 pager = property.findViewById(R.id.vp);
        // The pager holds one page per tab in getMainPage().
        assertEquals(MyPropertyTabEnum.Companion.getMainPage().size(), pager.getAdapter().getItemCount());
        // The pager and the tab adapter must agree on the selected index, taken from the enum's
        // mIndex.
        assertEquals(MyPropertyTabEnum.BUY_MODEL.getMIndex(), pager.getCurrentItem());
        assertEquals(MyPropertyTabEnum.BUY_MODEL.getMIndex(), property.getAdapter().getSelectedIndex());
        // the bought-models tab puts its model list into its holder
        StandInSession.waitFor(() -> find(property.getSupportFragmentManager(),
                f -> f instanceof ModelCardFragment && f.getChildFragmentManager().findFragmentById(R.id.fragment_content) != null) != null);
    }

    /**
     * Depth-first search in getFragments order, testing a parent before its children; it returns
     * the first match, or null when none matches.
     */
    private static Fragment find(FragmentManager fm, Predicate<Fragment> match) {
        for (Fragment f : fm.getFragments()) {
            if (match.test(f)) return f;
            // Only added fragments are searched below, since a fragment that is not attached
            // cannot hand out its child FragmentManager.
            Fragment child = f.isAdded() ? find(f.getChildFragmentManager(), match) : null;
            if (child != null) return child;
        }
        return null;
    }
}
