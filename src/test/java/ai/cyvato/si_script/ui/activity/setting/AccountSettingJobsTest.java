/*
 * Runs the account jobs screen by screen for a signed-in session. Each tap clears the click guard
 * and idles the main looper for half a second. next checks which activity the last tap started and
 * builds it from that same intent, and sentCode reads the verification code StubBackend recorded
 * for a phone. Logout and deletion are checked by the push alias being gone from preferences and
 * an empty user token; a phone change by its success toast, the emptied token and MainActivity
 * being started. Two tests cover rejected input: a new number not starting with 1 gets no code,
 * and a wrong code leaves account and session as they were.
 */
package ai.cyvato.si_script.ui.activity.setting;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.login.LoginActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import app.custom.StandInSession;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.push.PushHelper;
import app.ui.dialog.ConfirmDialog;

import backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static app.custom.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Log out, change the bound phone, delete the account, each from the screen the user opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingJobsTest {

    /** A tap, past the app's double-tap guard (the clock starts near 0). */
    private static void tap(Activity a, int id) {
        TouchUtil.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        a.findViewById(id).performClick();
    }

    private static String opened(Activity from) {
        // Takes the started intent off the queue, so the next call sees the one after it; with
        // nothing started the call ends the test with an exception.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The screen the last tap opened, started as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // The intent is peeked first and then consumed by opened, so the same intent is both
        // checked by class name and used to build the screen.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(screen.getName(), opened(from));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The code the stand-in sent (signing in used up the earlier one). */
    private static String sentCode(String phone) throws InterruptedException {
        // The code is sent after the send tap, so the test waits until StubBackend holds one for
        // this phone.
        waitFor(() -> StubBackend.lastCode(phone) != null);
        return StubBackend.lastCode(phone);
    }

    private static String alias() {
        // Reads the stored push alias, or null when none is stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("umeng_push", Context.MODE_PRIVATE)
                .getString("alias_userId", null);
    }

    @Test
    public void logoutRemovesTheAliasAndOpensLogin() throws Exception {
        StandInSession.signIn("13700000001");
        // Binding the alias first gives logout something to remove, so the null check after
        // confirming shows the removal.
        PushHelper.bindAlias(true, RuntimeEnvironment.getApplication());
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(a, R.id.layout_logout);
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        assertNull(alias());
        // The session is expected to be cleared to an empty token, not to null.
        assertEquals("", MediaUtil.getUserInfo().userToken);
        assertEquals(LoginActivity.class.getName(), opened(a));
    }

    @Test
    public void changeTheBoundPhone() throws Exception {
        StandInSession.signIn("13700000002");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        tap(security, R.id.layout_change_tel);
        // The first screen checks the current phone, whose code goes to the signed-in number; only
        // after it finishes does ChangeTel2Activity take the new number.
        ChangeTelActivity check = next(security, ChangeTelActivity.class);
        tap(check, R.id.tv_send_code);
        ((EditText) check.findViewById(R.id.et_code)).setText(sentCode("13700000002"));
        tap(check, R.id.tv_start);
        // The second screen is only read after the first finishes, so the intent it started is
        // already queued.
        waitFor(check::isFinishing);
        ChangeTel2Activity change = next(check, ChangeTel2Activity.class);
        ((EditText) change.findViewById(R.id.et_tel)).setText("13700000003");
        tap(change, R.id.tv_send_code);
        ((EditText) change.findViewById(R.id.et_code)).setText(sentCode("13700000003"));
        tap(change, R.id.tv_start);
        // The success path ends by starting MainActivity; peek leaves that intent for opened to
        // check after the toast is read.
        waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        assertEquals(change.getString(R.string.tv_change_tel_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", MediaUtil.getUserInfo().userToken);
        assertEquals(MainActivity.class.getName(), opened(change));
    }

    @Test
    public void deleteTheAccount() throws Exception {
        StandInSession.signIn("13700000004");
        PushHelper.bindAlias(true, RuntimeEnvironment.getApplication());
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        tap(security, R.id.layout_del_account);
        DelTelActivity intro = next(security, DelTelActivity.class);
        // DelTelActivity is an intro step; the code and confirmation happen on DelTel2Activity.
        tap(intro, R.id.tv_start);
        DelTel2Activity a = next(intro, DelTel2Activity.class);
        tap(a, R.id.tv_send_code);
        ((EditText) a.findViewById(R.id.et_code)).setText(sentCode("13700000004"));
        tap(a, R.id.tv_start);
        // The start tap shows a confirm view held on the activity's helper, and deletion goes
        // ahead only after it is clicked.
        a.helper.confirmView.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(a.getString(R.string.tv_del_tel_success), ShadowToast.getTextOfLatestToast());
        assertNull(alias());
        assertEquals("", MediaUtil.getUserInfo().userToken);
        assertEquals(MainActivity.class.getName(), opened(a));
    }

    @Test
    public void newPhoneMustStartWithOne() {
        // No sign-in is made: the number is rejected by the screen itself, so StubBackend records
        // no code for it.
        ChangeTel2Activity a = Robolectric.buildActivity(ChangeTel2Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_tel)).setText("23700000006");
        tap(a, R.id.tv_send_code);
        assertEquals(a.getString(R.string.tv_new_tel_invalid_tip), ShadowToast.getTextOfLatestToast());
        assertNull(StubBackend.lastCode("23700000006"));
    }

    /** A wrong code: the backend's message is shown and the account and session stay. */
    @Test
    public void wrongCodeKeepsTheAccount() throws Exception {
        StandInSession.signIn("13700000007");
        DelTel2Activity a = Robolectric.buildActivity(DelTel2Activity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_code)).setText("000000");
        tap(a, R.id.tv_start);
        a.helper.confirmView.performClick();
        // The toast shows the backend's own text, so the test waits for that exact string rather
        // than for an app resource.
        waitFor(() -> "wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MediaUtil.getUserInfo().userToken.isEmpty());
        // Nothing is started and the token stays non-empty, the opposite of the successful delete.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
