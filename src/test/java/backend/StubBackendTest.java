package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.callback.HttpClient;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Over the wire through the app's own app.callback.HttpClient: SMS sign-in with the
 * code the stand-in logged, then a saved script shows in the script list. Only JVM settings point
 * the code's host names at the stand-in and make its certificate trusted.
 */
@RunWith(RobolectricTestRunner.class)
public class StubBackendTest {

    /** Sends as the app does (a null body is a GET) and waits for the answer, auth errors included. */
    private JSONObject call(String url, String json) throws Exception {
        // Every callback path counts this down, so await returns as soon as any answer or failure
        // arrives.
        CountDownLatch done = new CountDownLatch(1);
        JSONObject[] answer = new JSONObject[1];
        HttpClient.JsonCallback callback = new HttpClient.JsonCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                answer[0] = data;
                done.countDown();
            }

            // Update-required and auth-error answers are treated as ordinary answers. A code the
            // client routes to these paths still reaches the assertions instead of failing the
            // call.
            @Override
            public void onUpdateRequired(JSONObject data) {
                onSuccess(data);
            }

            @Override
            public void onAuthError(JSONObject data) {
                onSuccess(data);
            }

            @Override
            public void onFailure(String s) {
                // A failure releases the latch without setting an answer, so the not-null check
                // fails at once rather than after the full wait.
                done.countDown();
            }
        };
        if (json == null) {
            HttpClient.getInstance().get(url, callback);
        } else {
            HttpClient.getInstance().post(url, json, callback);
        }
        // Waits at most ten seconds; a request that never calls back fails here.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(answer[0]);
        return answer[0];
    }

    @Test
    public void signInWithLoggedCodeThenScriptListShowsSavedScript() throws Exception {
        StubBackend.ensureStarted();
        String phone = "13800001234";
        assertEquals(0, call("https://app.example/guiyu-prompter-manager/login/code",
                "{\"phoneNo\":\"" + phone + "\",\"codeType\":0,\"areaCode\":\"86\"}").getIntValue("code"));
        // "x" is not the code that was sent, so the answer is 100001. The next call still signs in
        // with the logged code, which shows a wrong try does not use the code up.
        assertEquals(100001, call("https://app.example/guiyu-prompter-manager/login/signin",
                "{\"phone\":\"" + phone + "\",\"captcha\":\"x\"}").getIntValue("code"));
        JSONObject login = call("https://app.example/guiyu-prompter-manager/login/signin",
                "{\"phone\":\"" + phone + "\",\"captcha\":\"" + StubBackend.lastCode(phone) + "\"}");
        assertEquals(0, login.getIntValue("code"));

        MediaUtil.getUserInfo().userToken = "stale";
        String list = "https://api.example/prompter-manager/prompterInfo/getList?pageNo=1&pageSize=10";
        assertEquals(100007, call(list, null).getIntValue("code"));

        // The token comes from the data of the sign-in answer; the save and second list call
        // depend on it.
        MediaUtil.getUserInfo().userToken = login.getJSONObject("data").getString("token");
        JSONObject saved = call("https://api.example/prompter-manager/prompterInfo/save",
                "{\"prompterTextTitle\":\"Launch\",\"prompterText\":\"Hello all\",\"type\":0,\"supportSound\":\"N\"}");
        assertEquals(0, saved.getIntValue("code"));
        JSONObject page = call(list, null).getJSONObject("data");
        assertEquals(1, page.getIntValue("total"));
        assertEquals("Launch", page.getJSONArray("records").getJSONObject(0).getString("title"));
        // The data of the save answer is the new record's id, and the list must report the same
        // id.
        assertEquals(saved.getLongValue("data"), page.getJSONArray("records").getJSONObject(0).getLongValue("id"));
    }
}
