/*
 * Drives BuyDigitalManager's purchase callbacks directly with hand-built JSON answers in place of
 * network calls, then checks which dialog shows or which type reaches the listener. setUp gives
 * the manager a real Robolectric activity and a single HIGH package priced at 100, so each test's
 * amounts are read against that price. After each callback the main looper is idled, because the
 * assertions only hold once work posted to it has run.
 */
package ai.cyvato.si_script.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.callback.BuyDigitalPayCallback;
import app.callback.BuyDigitalQueryCallback;

/**
 * A digital-human package counts as bought only when the balance covers it and the server
 * confirms the payment.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyDigitalManagerTest {

    /**
     * An empty BaseActivity subclass, so Robolectric can build a host screen for the manager's
     * dialogs.
     */
    public static class Screen extends BaseActivity {
    }

    private BuyDigitalManager manager;
    /**
     * Set only by the listener's onSuccess, so it stays null until a purchase is reported.
     */
    private DigitalTypeEnum bought;

    @Before
    public void setUp() {
        BaseActivity activity = Robolectric.buildActivity(Screen.class).setup().get();
        manager = new BuyDigitalManager(activity, activity.getWindow().getDecorView(),
                BuyDigitalManager.Scene.DIGITAL_PKG, new BuyDigitalManager.ConfirmTipDialogListener() {
                    @Override
                    public void onSuccess(DigitalTypeEnum digitalType, Object[] params) {
                        bought = digitalType;
                    }

                    @Override
                    public void onFailure() {
                    }
                });
        DigitalPkg pkg = new DigitalPkg();
        // HIGH here matches the type the callbacks below are given, and this one package carries
        // the price of 100.
        pkg.packageLevel = DigitalTypeEnum.HIGH.getTypeValue();
        pkg.payCount = 100;
        pkg.countPackageId = 7;
        manager.digitalPkgs = Collections.singletonList(pkg);
    }

    @Test
    public void shortBalanceOffersRecharge() {
        // A balance of 99 against the package price of 100 is one short, so the test expects the
        // recharge tip to be showing.
        new BuyDigitalQueryCallback(manager, manager.activity, DigitalTypeEnum.HIGH, false)
                .onSuccess(JSON.parseObject("{\"code\":0,\"data\":\"99\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.tipDialog.isShowing());
    }

    @Test
    public void unpaidAnswerBuysNothing() {
        // A non-zero code must leave bought null; only the code 0 answer that follows is expected
        // to report HIGH to the listener.
        new BuyDigitalPayCallback(manager, manager.activity, false, DigitalTypeEnum.HIGH)
                .onSuccess(JSON.parseObject("{\"code\":100021,\"msg\":\"diamond balance is not enough\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bought != null);

        new BuyDigitalPayCallback(manager, manager.activity, false, DigitalTypeEnum.HIGH)
                .onSuccess(JSON.parseObject("{\"code\":0}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bought == DigitalTypeEnum.HIGH);
    }
}
