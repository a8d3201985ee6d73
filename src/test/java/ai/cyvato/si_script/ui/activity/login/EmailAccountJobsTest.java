/*
 * Runs the e-mail account flows through their screens against the backend. register signs up with
 * an e-mail code and a password, then binds a phone by SMS code. The other tests cover logging in
 * by e-mail, a wrong password, a password reset by SMS code and a password set directly through
 * the resetPasswd endpoint. Each test registers its own e-mail and phone, so no test relies on an
 * account made by another. register returns the finished screen so its result can be inspected,
 * and the last test checks the password rule on its own.
 */
package ai.cyvato.si_script.ui.activity.login;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.custom.StandInSession;
import app.login.util.InputValidator;
import app.media.MediaUtil;

import backend.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.agreed;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.await;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.nextScreen;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.sentCode;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.tap;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register an e-mail account, log in with it, reset a password. */
@RunWith(RobolectricTestRunner.class)
public class EmailAccountJobsTest {

    /**
     * Before each test the backend is started if needed, the saved user is cleared and the
     * agreement is stored as accepted.
     */
    @Before
    public void backend() {
        StubBackend.ensureStarted();
        MediaUtil.clearUserInfo();
        agreed(true);
    }

    /** Registering through its screen: e-mail, its code and a password, then a phone bound with its SMS code. */
    private static RegisterPwdActivity register(String email, String password, String phone) throws InterruptedException {
        RegisterPwdActivity a = Robolectric.buildActivity(RegisterPwdActivity.class).setup().get();
        type(a, R.id.et_email, email);
        // The code must be requested before sentCode, which waits up to about ten seconds for the
        // backend to record a code for this e-mail.
        tap(a.findViewById(R.id.layout_get_email_code));
        type(a, R.id.et_email_code, sentCode(email));
        type(a, R.id.et_pwd, password);
        tap(a.findViewById(R.id.tv_confirm));
        // Confirming the e-mail part does not finish the screen; it shows the phone-binding
        // section, which the rest of the helper fills in.
        assertEquals(View.VISIBLE, a.findViewById(R.id.layout_bind_tel).getVisibility());
        type(a, R.id.et_phone, phone);
        tap(a.findViewById(R.id.layout_get_msg_code));
        type(a, R.id.et_msg_code, sentCode(phone));
        tap(a.findViewById(R.id.tv_bind_confirm));
        // Registration is complete only after the phone is bound, so the helper waits for the
        // screen to finish at this point.
        await(a::isFinishing);
        return a;
    }

    @Test
    public void registeringHandsTheEmailBackToLogin() throws Exception {
        RegisterPwdActivity a = register("reg@mail.example", "abc12345", "13900001111");
        // register hands back the finished screen, so its result code and intent are what it
        // returns to the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("reg@mail.example", shadowOf(a).getResultIntent().getStringExtra("INTENT_EMAIL"));
    }

    @Test
    public void emailLoginOpensMain() throws Exception {
        register("login@mail.example", "abc12345", "13900002222");
        // Drops the activities started during registration, so nextScreen reads the one that the
        // login starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_email, "login@mail.example");
        type(a, R.id.et_pwd, "abc12345");
        tap(a.findViewById(R.id.tv_login_by_email));
        await(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen());
        // A non-empty token shows that the login saved the user, not only that the screen closed.
        assertFalse(MediaUtil.getUserInfo().userToken.isEmpty());
    }

    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        register("wrong@mail.example", "abc12345", "13900003333");
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_email, "wrong@mail.example");
        type(a, R.id.et_pwd, "abc99999");
        tap(a.findViewById(R.id.tv_login_by_email));
        // await returns when the toast matches or after about ten seconds; if the time runs out,
        // the assertion that follows fails.
        await(() -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void resetPasswordWithTheSmsCode() throws Exception {
        register("reset@mail.example", "abc12345", "13900004444");
        ResetPwdActivity a = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(a, R.id.et_phone, "13900004444");
        // This phone already got a code while it was bound during registration. The wait below
        // watches for a different code, so the reset types the fresh code and not the old one.
        String bindCode = StubBackend.lastCode("13900004444");
        // On this screen the button with the e-mail-named id sends the code to the phone typed
        // above.
        tap(a.findViewById(R.id.layout_get_email_code));
        await(() -> !bindCode.equals(StubBackend.lastCode("13900004444")));
        type(a, R.id.et_code, StubBackend.lastCode("13900004444"));
        type(a, R.id.et_pwd, "xyz98765");
        tap(a.findViewById(R.id.tv_confirm));
        await(a::isFinishing);
        assertEquals(a.getString(R.string.tv_register_by_email_reset_pwd_success), ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_email, "reset@mail.example");
        type(login, R.id.et_pwd, "xyz98765");
        tap(login.findViewById(R.id.tv_login_by_email));
        await(login::isFinishing);
        // The login finishing with the new password shows that the reset took effect.
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordSetOnTheServiceLogsIn() throws Exception {
        register("service@mail.example", "abc12345", "13900005555");
        // The endpoint takes the password in Base64, so "pass4321" is sent as the Base64 form of
        // its UTF-8 bytes.
        String passwd = Base64.getEncoder().encodeToString("pass4321".getBytes(StandardCharsets.UTF_8));
        // Reuses the last code recorded for the phone during registration; no new code is
        // requested.
        StandInSession.post("https://api.example/kb-sys-api/user/resetPasswd",
                "{\"mobile\":\"13900005555\",\"code\":\"" + StubBackend.lastCode("13900005555") + "\",\"passwd\":\"" + passwd + "\"}");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.et_email, "service@mail.example");
        type(a, R.id.et_pwd, "pass4321");
        tap(a.findViewById(R.id.tv_login_by_email));
        await(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void passwordNeedsLettersAndDigits() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // A password without digits is refused, and so is a seven-character one; the
        // eight-character mix of letters and digits passes.
        assertFalse(InputValidator.INSTANCE.isPasswordValid(a, "abcdefgh"));
        assertFalse(InputValidator.INSTANCE.isPasswordValid(a, "abc1234"));
        assertTrue(InputValidator.INSTANCE.isPasswordValid(a, "abc12345"));
    }
}
