/*
 * Holds three checks: a recharge through the real RechargeActivity and its
 * RechargeDiamondFragment, DigitalBean.filter on a parsed list, and an ACache put after a miss.
 * The recharge test reads the balance first, taps the first plan, confirms payment, then forces a
 * fresh account load and expects the same count, because the created order is never paid. The
 * fragment helper is called on each poll, because the fragment or its view may not exist yet when
 * the activity is first set up.
 */
package ai.cyvato.si_script.ui.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.ui.fragment.account.RechargeDiamondFragment;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.ACache;
import app.login.util.TouchUtil;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * A chosen diamond plan becomes a WeChat order at the server; the order stays unpaid, so
 * the balance the screen shows does not change.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void chosenPlanIsOrderedButUnpaidAddsNothing() throws Exception {
        StandInSession.signIn("13800002701");
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // All three conditions must hold before a plan can be tapped: a fragment with a view, the
        // account loaded, and at least one plan listed.
        StandInSession.waitFor(() -> fragment(activity) != null && fragment(activity).getAccountInfo() != null
                && fragment(activity).getRechargeAdapter().getItemCount() > 0);
        RechargeDiamondFragment fragment = fragment(activity);
        int balance = fragment.getAccountInfo().count;
        RecyclerView list = fragment.requireView().findViewById(R.id.rv_recharge);
        // Measuring and laying out the RecyclerView makes it create its rows; without that,
        // getChildAt(0) would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();

        // The plan tap has just been made, so lastClickTime is reset and the clock moved on before
        // the confirm tap.
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        fragment.requireView().findViewById(R.id.tv_confirm_pay).performClick();
        // A cached key and a closed loading dialog together mark the order request as finished.
        StandInSession.waitFor(() -> fragment.getCachedKey() != null && !fragment.getLoadingDialog().isShowing());

        // Clearing the info first means the wait below can only end on the answer of the new load,
        // not on the old value.
        fragment.setAccountInfo(null);
        fragment.loadAccount();
        StandInSession.waitFor(() -> fragment.getAccountInfo() != null);
        assertEquals(balance, fragment.getAccountInfo().count);
    }

    @Test
    public void robotWithFailedCheckKeepsTheRobotListLoading() {
        // Two entries with different clientShowStatus values, only the first with a scene list;
        // with false, both are expected to be kept.
        List<DigitalBean> robots = DigitalBean.filter(JSON.parseArray(
                "[{\"id\":1,\"clientShowStatus\":90,\"sceneList\":[{}]},{\"id\":2,\"clientShowStatus\":40}]", DigitalBean.class), false);
        assertEquals(2, robots.size());
    }

    @Test
    public void cacheFullAfterReadingAMissingKeyStillStores() throws Exception {
        // like the time screens reading "personalDigitalData2" before it was ever stored
        ACache cache = new ACache(new File(RuntimeEnvironment.getApplication().getCacheDir(), "acache-full"), 16, Integer.MAX_VALUE);
        Thread.sleep(100);
        cache.getAsString("missing");
        Thread.sleep(5);
        cache.put("a", "0123456789");
        // The second put runs on its own daemon thread with a five-second join, so a hang fails
        // the assertion instead of blocking the run.
        Thread put = new Thread(() -> cache.put("b", "0123456789"));
        put.setDaemon(true);
        put.start();
        put.join(5000);
        assertFalse("put hangs evicting the missing file", put.isAlive());
    }

    /**
     * Returns the RechargeDiamondFragment whose view exists, or null while none does, so waitFor
     * can poll it.
     */
    private static RechargeDiamondFragment fragment(RechargeActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RechargeDiamondFragment && f.getView() != null) {
                return (RechargeDiamondFragment) f;
            }
        }
        return null;
    }
}
