/*
 * Drives the digital-human detail screen under Robolectric for a signed-in session. open builds
 * the screen from an ActivityBean carrying the item id, then waits until both a store item and a
 * selected set meal are loaded. Each test then reads the screen's button state. The three cases
 * are an item already paid for through the order endpoint, a purchase through the buy button and
 * the purchase dialog's confirm, and a set meal whose period list is emptied before the buy tap.
 */
package ai.cyvato.si_script.ui.activity.pririro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.ActivityBean;

import android.content.Intent;
import android.view.View;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A store digital human is bought with diamonds for the chosen set meal and then shows "make a video". */
@RunWith(RobolectricTestRunner.class)
public class PririRoDetailActivityTest {

    /** The detail screen as a store item opens it, once the store has answered. */
    private static PririRoDetailActivity open(int id) throws Exception {
        ActivityBean bean = new ActivityBean();
        bean.mPririRoId = id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PririRoDetailActivity.class).putExtra("INTENT_KEY_ACTIVITY_BEAN", bean);
        PririRoDetailActivity activity = Robolectric.buildActivity(PririRoDetailActivity.class, intent).setup().get();
        // Both fields must be set before returning, because every test reads buttonType or
        // selectedMeal, and these come from the store's answer rather than from setup().
        StandInSession.waitFor(() -> activity.storeItem != null && activity.selectedMeal != null);
        return activity;
    }

    @Test
    public void alreadyBoughtOffersMakingAVideoInsteadOfBuying() throws Exception {
        StandInSession.signIn("13800002002");
        StandInSession.buyDiamonds(801);
        // Paying the order before the screen opens means the first load already sees the item as
        // owned, so the button starts as HAS_BUY and the buy layout is hidden.
        StandInSession.post("https://api.example/prompter-manager/robotMarket/payOrder", "{\"robotId\":303,\"setMealId\":3031}");
        PririRoDetailActivity activity = open(303);
        assertEquals(PririRoDetailActivity.BtnType.HAS_BUY, activity.buttonType);
        assertEquals(View.GONE, activity.layoutCanBuy.getVisibility());
    }

    @Test
    public void buyingWithEnoughDiamondsOwnsTheDigitalHuman() throws Exception {
        StandInSession.signIn("13800002001");
        StandInSession.buyDiamonds(801);
        PririRoDetailActivity activity = open(302);
        assertEquals(PririRoDetailActivity.BtnType.CAN_BUY, activity.buttonType);
        // Clearing lastClickTime and idling the main looper for a second lets the tap past the
        // app's double-tap guard; the same pair comes before the dialog confirm.
        TouchUtil.lastClickTime = 0;
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.layout_btn).performClick();
        TouchUtil.lastClickTime = 0;
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.storeManager.purchaseDialog.findViewById(R.id.tv_right).performClick();
        // The purchase completes later, so the test waits for the button to flip to HAS_BUY before
        // it checks the make-a-video view and the remaining balance of 30 diamonds out of the 801
        // bought.
        StandInSession.waitFor(() -> activity.buttonType == PririRoDetailActivity.BtnType.HAS_BUY);
        assertEquals(View.VISIBLE, activity.tvGoToMake.getVisibility());
        assertEquals(30, StandInSession.post("https://api.example/prompter-manager/purchase/balance", "").getIntValue("data"));
    }

    @Test
    public void setMealWithoutPeriodStillOpensTheBuyDialog() throws Exception {
        StandInSession.signIn("13800002003");
        PririRoDetailActivity activity = open(302);
        // Emptying productPropsVos gives a set meal with no period, and the buy tap must still
        // show the purchase dialog.
        activity.selectedMeal.productPropsVos.clear();
        TouchUtil.lastClickTime = 0;
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        activity.findViewById(R.id.layout_btn).performClick();
        assertTrue(activity.storeManager.purchaseDialog.isShowing());
    }
}
