/*
 * Creates one recharge order through the backend, then opens OrderActivity and checks that its
 * OrderListFragment lists exactly that order by name. list() searches only top-level fragments and
 * returns null until one is added.
 */
package ai.cyvato.si_script.ui.activity.order;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import app.custom.StandInSession;
import app.exchange.OrderListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The orders screen lists the user's diamond recharge orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    private static OrderListFragment list(OrderActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment) {
                return (OrderListFragment) f;
            }
        }
        return null;
    }

    @Test
    public void listsTheRechargeOrder() throws Exception {
        StandInSession.signIn("13800005201");
        StandInSession.post("https://service.example/manager/pay/wxAppCreateOrder", "{\"cardId\":802,\"appId\":\"test\"}");
        OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
        // The wait checks for null first, since the fragment may not be added when polling starts.
        StandInSession.waitFor(() -> list(orders) != null && list(orders).adapter.getItemCount() > 0);
        assertEquals(1, list(orders).adapter.getItemCount());
        assertEquals("300 diamonds", list(orders).orders.get(0).orderName);
    }
}
