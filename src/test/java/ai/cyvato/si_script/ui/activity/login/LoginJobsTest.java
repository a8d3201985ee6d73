/*
 * Covers the phone login screen: declining the agreement dialog, SMS login saving the user and
 * opening the main screen, the Mine tab then showing that phone, the agreement checkbox that must
 * be ticked, and the registration-code mode. The agreement choice is stored before each screen is
 * built, because the dialog shows while the screen is set up. enterPhoneAndCode requests a code
 * and types the one the backend recorded for that phone.
 */
package ai.cyvato.si_script.ui.activity.login;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.app.Dialog;
import android.widget.CheckBox;

import app.dialog.UserAgreementDialog;
import app.home.ui.MineTabFragment;
import app.media.MediaUtil;

import backend.StubBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.agreed;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.await;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.nextScreen;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.sentCode;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.settle;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.tap;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen: the agreement on first start, the SMS sign-in (whose phone the Mine tab
 * shows) and the checks it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Before
    public void backend() {
        StubBackend.ensureStarted();
        // Clears the saved user so each test starts signed out.
        MediaUtil.clearUserInfo();
    }

    private static LoginActivity openAgreed() {
        agreed(true);
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void enterPhoneAndCode(LoginActivity a, String phone) throws InterruptedException {
        type(a, R.id.et_phone, phone);
        // The code request comes before sentCode, which waits for the backend to record the code.
        tap(a.findViewById(R.id.layout_get_code));
        type(a, R.id.et_code, sentCode(phone));
    }

    @Test
    public void decliningTheAgreementClosesLogin() {
        // An agreement version of 0 counts as not agreed, so building the screen shows
        // UserAgreementDialog.
        agreed(false);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserAgreementDialog);
        tap(dialog.findViewById(R.id.tv_disagree));
        assertTrue(a.isFinishing());
        // Declining finishes the screen with the companion's RESULT_NO_TOAST code.
        assertEquals(LoginActivity.Companion.getRESULT_NO_TOAST(), shadowOf(a).getResultCode());
    }

    @Test
    public void smsLoginSavesTheUserAndOpensMain() throws Exception {
        LoginActivity a = openAgreed();
        enterPhoneAndCode(a, "13800005678");
        ((CheckBox) a.findViewById(R.id.cb_tips)).setChecked(true);
        tap(a.findViewById(R.id.tv_login));
        await(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertFalse(MediaUtil.getUserInfo().userToken.isEmpty());
        // A successful login also stores agreement version 1 in the device preferences.
        assertEquals(1, SiScript.getDeviceSharedPreferences().getInt("agreement_version", 0));
    }

    @Test
    public void mineTabShowsTheSignedInPhone() throws Exception {
        LoginActivity a = openAgreed();
        enterPhoneAndCode(a, "13800005681");
        ((CheckBox) a.findViewById(R.id.cb_tips)).setChecked(true);
        tap(a.findViewById(R.id.tv_login));
        await(a::isFinishing);
        // MainActivity is built from the intent the login screen started, so it gets the same
        // extras it would get on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        tap(main.findViewById(R.id.layout_check_mine));
        // Gives the Mine tab's requests time to answer before its username view is read.
        settle();
        assertEquals("13800005681", main.findFragment(MineTabFragment.class).usernameView.getText().toString());
    }

    @Test
    public void loginWaitsForTheAgreementBox() throws Exception {
        LoginActivity a = openAgreed();
        enterPhoneAndCode(a, "13800005679");
        tap(a.findViewById(R.id.tv_login));
        // The box is left unticked, so the toast shows at once without any request.
        assertEquals(a.getString(R.string.si_login_tips_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void registrationCodeModeNeedsTheCode() throws Exception {
        LoginActivity a = openAgreed();
        // base-config answers first; useRegisterCodeLogin "true" would hide the invite family like this
        settle();
        // In this mode a phone without an account must give a registration code before it can log
        // in.
        a.applyInviteType(LoginActivity.INVITE_TYPE.INVITE_CODE_HIDE);
        enterPhoneAndCode(a, "13800005680");
        // a phone without an account shows the registration code field
        await(() -> a.findViewById(R.id.layout_invite_code).getVisibility() == android.view.View.VISIBLE);
        ((CheckBox) a.findViewById(R.id.cb_tips)).setChecked(true);
        tap(a.findViewById(R.id.tv_login));
        // With the code field empty, the tap shows the empty-code toast and starts no screen.
        assertEquals(a.getString(R.string.tv_login_invite_empty), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());

        // Once the code is typed, the same tap completes the login and opens the main screen.
        type(a, R.id.et_invite_code, "REG123");
        tap(a.findViewById(R.id.tv_login));
        await(a::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
