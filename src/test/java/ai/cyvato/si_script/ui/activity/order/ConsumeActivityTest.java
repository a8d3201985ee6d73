/*
 * Pays for an order with diamonds through the backend, then opens ConsumeActivity and polls its
 * DiamondConsumeFragment until an order named "Card time" shows in the adapter. diamonds() looks
 * only at the activity's top-level fragments and returns null until one is present.
 */
package ai.cyvato.si_script.ui.activity.order;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import app.custom.StandInSession;
import app.exchange.DiamondConsumeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** What was paid with diamonds shows in the diamond consumption records. */
@RunWith(RobolectricTestRunner.class)
public class ConsumeActivityTest {

    private static DiamondConsumeFragment diamonds(ConsumeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DiamondConsumeFragment) {
                return (DiamondConsumeFragment) f;
            }
        }
        return null;
    }

    private static boolean listed(ConsumeActivity activity, String name) {
        DiamondConsumeFragment list = diamonds(activity);
        // Each step is null-checked because the fragment and its adapter may not exist yet while
        // waitFor polls.
        return list != null && list.adapter != null && list.adapter.orders.stream().anyMatch(o -> name.equals(o.orderName));
    }

    @Test
    public void diamondPaymentIsListed() throws Exception {
        StandInSession.signIn("13800005301");
        StandInSession.buyDiamonds(801);
        // createOrder returns the new order number in "object", and the pay request below needs
        // that number.
        String orderNum = StandInSession.post("https://api.example/fee-api/createOrder",
                "{\"commodityType\":15,\"payAmount\":\"10\",\"commodityName\":\"Card time\"}").getString("object");
        StandInSession.post("https://api.example/fee-api/order/pay", "{\"orderNum\":\"" + orderNum + "\",\"payType\":\"100\"}");
        ConsumeActivity consume = Robolectric.buildActivity(ConsumeActivity.class).setup().get();
        StandInSession.waitFor(() -> listed(consume, "Card time"));
        assertTrue(diamonds(consume).adapter.getItemCount() > 0);
    }
}
