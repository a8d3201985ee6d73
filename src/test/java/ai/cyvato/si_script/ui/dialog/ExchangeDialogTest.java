/*
 * Checks the exchange dialog for digital-human time. Every test goes through show, which hosts the
 * dialog in a bare Activity, types a code, taps confirm and idles the main looper. The server's
 * verdict is read from the latest toast and from whether the dialog is still showing: a refusal
 * leaves it open and a redemption closes it. The last test never signs in.
 */
package ai.cyvato.si_script.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * An exchange code for digital-human time is sent to the server, which refuses a code it
 * does not know and a code used before; codes that are empty or short of 16 characters are never sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeDialogTest {

    /**
     * Returns once the confirm click and a main-looper idle are done, so callers only wait for the
     * server's reply; the Callback passed in is a new instance whose effects are not checked.
     */
    private ExchangeDialog show(String code) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ExchangeDialog dialog = new ExchangeDialog(host, new ExchangeDialog.Callback(), ExchangeDialog.ExchangeEnum.DIGITAL_TIME);
        dialog.show();
        dialog.<EditText>findViewById(R.id.et_code).setText(code);
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        dialog.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void refusedCodeShowsTheServerMessage() throws Exception {
        StandInSession.signIn("13800002801");
        // Sixteen characters, so it passes the length check and reaches the server, which does not
        // know it.
        ExchangeDialog dialog = show("ABCD1234EFGH5678");
        StandInSession.waitFor(() -> "this exchange code is not valid".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void issuedCodeRedeemsOnlyOnce() throws Exception {
        StandInSession.signIn("13800002802");
        ExchangeDialog first = show("DHTIME30MIN00001");
        StandInSession.waitFor(() -> !first.isShowing());
        // After one redemption, this fresh account's totalDuration reads 1800.
        assertEquals(1800, StandInSession.post("https://api.example/prompter-manager/synthesis/getAvailableDuration", "")
                .getJSONObject("data").getIntValue("totalDuration"));
        // The same code from a second dialog now gets the server's used message, and that dialog
        // stays open.
        ExchangeDialog second = show("DHTIME30MIN00001");
        StandInSession.waitFor(() -> "this exchange code has been used".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(second.isShowing());
    }

    @Test
    public void emptyAndShortCodesAreNotSent() {
        // Each case asserts straight after show, with no waiting, because no reply is expected;
        // "ABC123" has 6 characters, under 16.
        show("");
        assertEquals(RuntimeEnvironmentText.get(R.string.tv_exchange_code_empty2), ShadowToast.getTextOfLatestToast());
        show("ABC123");
        assertEquals(RuntimeEnvironmentText.get(R.string.tv_exchange_code_invalid), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Resolves string ids through the running application, so the expected toasts match whatever
     * the resources hold.
     */
    private static final class RuntimeEnvironmentText {
        static String get(int id) {
            return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
        }
    }
}
