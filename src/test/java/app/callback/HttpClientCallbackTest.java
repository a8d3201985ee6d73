package app.callback;

import static org.junit.Assert.assertEquals;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A reply is routed by its code: an expired token goes to the login path, a forced update to the
 * update path, anything else to the caller, and an unreadable body to the failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientCallbackTest {

    private static class Recorder extends HttpClient.HttpCallback {
        String route;

        @Override
        public void onSuccess(JSONObject data) {
            route = "success";
        }

        @Override
        public void onUpdateRequired(JSONObject data) {
            route = "update";
        }

        @Override
        public void onAuthError(JSONObject data) {
            route = "auth";
        }

        @Override
        public void onFailure(String s) {
            route = s;
        }
    }

    private static String route(String body) {
        Recorder recorder = new Recorder();
        recorder.onSuccess(body);
        return recorder.route;
    }

    @Test
    public void routesByCode() {
        assertEquals("auth", route("{\"code\":100009}"));
        assertEquals("update", route("{\"code\":\"100013\"}"));
        assertEquals("success", route("{\"code\":500,\"msg\":\"x\"}"));
        assertEquals("json error!", route("<html>"));
    }

    /** A session that holds no token (a sign-in reply without one) still gets its requests, with an empty token header. */
    @Test
    public void missingTokenSendsAnEmptyHeader() {
        MediaUtil.getUserInfo().userToken = null;
        try {
            assertEquals("", HttpClient.getInstance().buildCommonHeaders().get("token"));
        } finally {
            MediaUtil.getUserInfo().userToken = "";
        }
    }
}
