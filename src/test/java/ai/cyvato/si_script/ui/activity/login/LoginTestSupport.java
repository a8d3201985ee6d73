package ai.cyvato.si_script.ui.activity.login;

import ai.cyvato.si_script.SiScript;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import app.login.util.TouchUtil;

import backend.StubBackend;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: waiting for the backend, typing and tapping as a user does. */
final class LoginTestSupport {

    /** Lets the backend answer and the posted UI work run, until done holds (or 10 s pass). */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Gives requests in flight time to be answered. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A tap, past the app's double-tap guard. */
    static void tap(View view) {
        TouchUtil.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        view.performClick();
    }

    /** The code the backend stand-in sent to account, once it has sent one. */
    static String sentCode(String account) throws InterruptedException {
        await(() -> StubBackend.lastCode(account) != null);
        return StubBackend.lastCode(account);
    }

    static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static void agreed(boolean agreed) {
        SiScript.getDeviceSharedPreferences().edit().putInt("agreement_version", agreed ? 1 : 0).apply();
    }

    private LoginTestSupport() {
    }
}
