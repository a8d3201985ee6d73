/*
 * Feeds balance-query replies straight into StoreSetMealCallback and then inspects the manager's
 * dialogs. The set meal has id 7 and price 1999, and the store item has id 3. After each reply the
 * main looper is drained. A reply with code 0 and data "0" must leave getRobotList showing and the
 * progress dialog hidden. A reply with a non-zero code must never create getRobotList. Each test
 * gets a fresh activity, manager and callback from setUp.
 */
package app.callback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreSetMeal;
import ai.cyvato.si_script.manager.PririRoManager;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A store digital human is ordered only when the diamond balance covers the set meal; a short
 * balance offers the recharge instead.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreSetMealCallbackTest {

    /**
     * An empty BaseActivity subclass gives the manager an activity of the app's base screen type.
     */
    public static class Screen extends BaseActivity {
    }

    private PririRoManager manager;
    private StoreSetMealCallback callback;

    @Before
    public void setUp() {
        BaseActivity activity = Robolectric.buildActivity(Screen.class).setup().get();
        manager = new PririRoManager(activity, null);
        TorreVioStoreSetMeal meal = new TorreVioStoreSetMeal();
        meal.id = 7;
        // A price of 1999 against the zero balance in the first reply makes the balance fall
        // short.
        meal.price = 1999;
        TorreVioStoreItem item = new TorreVioStoreItem();
        item.id = 3;
        callback = new StoreSetMealCallback(manager, meal, item);
    }

    @Test
    public void shortBalanceOffersRechargeAndOrdersNothing() {
        callback.onSuccess(JSON.parseObject("{\"code\":0,\"data\":\"0\"}"));
        // The callback's UI work is posted to the main thread, so the looper is drained before the
        // dialogs are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.getRobotList().isShowing());
        assertFalse(manager.getProgressDialog().isShowing());
    }

    @Test
    public void failedBalanceQueryNeitherOrdersNorOffersRecharge() {
        callback.onSuccess(JSON.parseObject("{\"code\":1,\"msg\":\"not signed in\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // A null list means the recharge offer was never built, not merely hidden.
        assertNull(manager.getRobotList());
        assertFalse(manager.getProgressDialog().isShowing());
    }
}
