/*
 * Checks BuyDigitalTimeManager's two steps by feeding its callbacks hand-built JSON. The balance
 * answer decides between the recharge tip and the buy dialog, and the payment answer decides
 * whether the listener hears onBuySuccess. The balance helper prices a single item at 30, so the
 * tests pass 20 and 50 to land on either side of it. Each callback is followed by idling the main
 * looper, so dialogs and listener calls posted to it have run before the asserts.
 */
package ai.cyvato.si_script.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.bean.digital.BuyDigitalTimeItemBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.callback.BuyDigitalTimeRequestCallback;

/**
 * Time is bought only when the balance covers the package and the server confirms the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyDigitalTimeManagerTest {

    public static class Screen extends BaseActivity {
    }

    private BuyDigitalTimeManager manager;
    /**
     * Set only by onBuySuccess; false means no purchase reached the listener.
     */
    private boolean bought;

    @Before
    public void setUp() {
        BaseActivity activity = Robolectric.buildActivity(Screen.class).setup().get();
        View view = activity.getWindow().getDecorView();
        manager = new BuyDigitalTimeManager(activity, view, BuyDigitalTimeManager.Scene.RECHARGE,
                new BuyDigitalTimeManager.OnBuyDigitalTimeListener() {
                    @Override
                    public void onBuySuccess(Object[] args) {
                        bought = true;
                    }

                    @Override
                    public void onRecharge(Object[] args) {
                    }
                });
    }

    /**
     * Builds a 30-diamond item and answers its balance query with code 0 and the given amount, as
     * a string, in the data field.
     */
    private void balance(String diamonds) {
        BuyDigitalTimeItemBean item = new BuyDigitalTimeItemBean();
        item.name = "60 minutes";
        item.payCount = "30";
        new AccountBalanceCallback(manager, manager.activity, item, null)
                .onSuccess(JSON.parseObject("{\"code\":0,\"data\":\"" + diamonds + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shortBalanceOffersRechargeNotPurchase() {
        // 20 is below the price of 30, so no buy dialog may exist and the recharge tip must be up.
        balance("20");
        assertNull(manager.buyDialog);
        assertTrue(manager.tipDialog.isShowing());
    }

    @Test
    public void enoughBalanceAsksToConfirm() {
        // 50 covers the price of 30, so the confirm dialog is expected instead of the tip.
        balance("50");
        assertTrue(manager.buyDialog.isShowing());
    }

    @Test
    public void unpaidAnswerBuysNothing() {
        // A non-zero code first must leave bought false; the code 0 answer afterwards must set it.
        new BuyDigitalTimeRequestCallback(manager, manager.activity)
                .onSuccess(JSON.parseObject("{\"code\":100021,\"msg\":\"diamond balance is not enough\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bought);

        new BuyDigitalTimeRequestCallback(manager, manager.activity).onSuccess(JSON.parseObject("{\"code\":0}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bought);
    }
}
