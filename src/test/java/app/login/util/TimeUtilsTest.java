/*
 * Pins the formats of TimeUtils on exact inputs: clock-style durations, amounts with trailing
 * zeros removed, and balance-versus-price checks that must fail on null or non-numeric text.
 */
package app.login.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The durations the recorders and players show, and the balance check before a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {

    @Test
    public void durationShowsMinutesAndSecondsThenHours() {
        assertEquals("00:00", TimeUtils.formatTime(0));
        // 65 seconds is one minute and five seconds, shown as "01:05".
        assertEquals("01:05", TimeUtils.formatTime(65L));
        // 3725 seconds is 3600 + 120 + 5, one hour, two minutes and five seconds, so an hour field
        // appears.
        assertEquals("1:02:05", TimeUtils.formatDuration(3725));
    }

    @Test
    public void amountDropsTrailingZeros() {
        assertEquals("12.5", TimeUtils.formatPrice("12.50"));
        assertEquals("3", TimeUtils.formatAmount("3.00"));
        // A null amount must format as "0" instead of failing.
        assertEquals("0", TimeUtils.formatCurrency(null));
    }

    @Test
    public void balanceMustCoverPrice() {
        // "10.5" and "10.50" differ as text but are equal as numbers, so passing shows the
        // comparison is numeric and equality counts as enough.
        assertTrue(TimeUtils.isBalanceEnough("10.5", "10.50"));
        assertFalse(TimeUtils.isAmountEnough("9.99", "10"));
        assertFalse(TimeUtils.isEnough(null, "1"));
        // A balance that is not a number must read as not enough rather than throwing.
        assertFalse(TimeUtils.isBalanceEnough("unpaid", "1"));
    }
}
