/*
 * Saves a user whose token the backend is expected to refuse and opens a screen based on
 * BaseActivity. It then posts through ApiClient with that screen's ApiCallback. After the screen's
 * isLogin flag turns true, the test expects LoginActivity to have been started and the callback's
 * onSuccess never to have run.
 */
package ai.cyvato.si_script.ui.activity.login;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import app.callback.ApiClient;
import app.callback.UserInfo;
import app.media.MediaUtil;

import backend.StubBackend;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.await;
import static ai.cyvato.si_script.ui.activity.login.LoginTestSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** An answer that the token is no longer valid sends any screen to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    @Before
    public void backend() {
        StubBackend.ensureStarted();
    }

    @Test
    public void expiredTokenOpensLogin() throws Exception {
        UserInfo user = new UserInfo();
        user.userToken = "expired-token";
        MediaUtil.saveUserInfo(user);
        BaseActivity screen = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();
        AtomicBoolean answered = new AtomicBoolean();
        // The callback is an inner class of the screen, which ties the request's auth handling to
        // this screen.
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/prompterInfo/active", "",
                screen.new ApiCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        answered.set(true);
                    }
                }, -1);
        // await gives up after about ten seconds, and the assertions then show whether the
        // redirect happened.
        await(() -> screen.isLogin);
        assertEquals(LoginActivity.class.getName(), nextScreen());
        // onSuccess stayed uncalled, so the refused answer did not reach the callback as data.
        assertFalse(answered.get());
    }
}
