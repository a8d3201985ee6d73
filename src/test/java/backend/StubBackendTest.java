package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

/**
 * Jobs 3 and 33 over the wire, inside Robolectric: SMS sign-in with the code the stand-in logged,
 * then a saved script shows in the script list. The client is built as app.callback.HttpClient
 * builds it (plain OkHttp 3.14, the app's header set); only JVM settings point the code's host
 * names at the stand-in and make its certificate trusted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class StubBackendTest {

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5000, TimeUnit.MILLISECONDS)
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .writeTimeout(5000, TimeUnit.MILLISECONDS)
            .build();

    private JSONObject post(String url, String token, JSONObject body) throws Exception {
        Headers headers = new Headers.Builder().add("token", token).add("deviceType", "2").add("version", "1.0").build();
        Request request = new Request.Builder().url(url).headers(headers)
                .post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body.toJSONString())).build();
        try (Response response = client.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    private JSONObject get(String url, String token) throws Exception {
        Request request = new Request.Builder().url(url).header("token", token).get().build();
        try (Response response = client.newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    @Test
    public void signInWithLoggedCodeThenScriptListShowsSavedScript() throws Exception {
        StubBackend.ensureStarted();
        String phone = "13800001234";
        JSONObject sent = post("https://app.example/guiyu-prompter-manager/login/code", "",
                JSON.parseObject("{\"phoneNo\":\"" + phone + "\",\"codeType\":0,\"areaCode\":\"86\"}"));
        assertEquals(0, sent.getIntValue("code"));

        JSONObject wrong = post("https://app.example/guiyu-prompter-manager/login/signin", "",
                JSON.parseObject("{\"phone\":\"" + phone + "\",\"captcha\":\"x\"}"));
        assertEquals(100001, wrong.getIntValue("code"));
        JSONObject login = post("https://app.example/guiyu-prompter-manager/login/signin", "",
                JSON.parseObject("{\"phone\":\"" + phone + "\",\"captcha\":\"" + StubBackend.lastCode(phone) + "\"}"));
        assertEquals(0, login.getIntValue("code"));
        String token = login.getJSONObject("data").getString("token");
        assertNotNull(token);

        assertEquals(100007, get("https://api.example/prompter-manager/prompterInfo/getList?pageNo=1&pageSize=10", "stale").getIntValue("code"));
        JSONObject saved = post("https://api.example/prompter-manager/prompterInfo/save", token,
                JSON.parseObject("{\"prompterTextTitle\":\"Launch\",\"prompterText\":\"Hello all\",\"type\":0,\"supportSound\":\"N\"}"));
        assertEquals(0, saved.getIntValue("code"));

        JSONObject list = get("https://api.example/prompter-manager/prompterInfo/getList?pageNo=1&pageSize=10", token)
                .getJSONObject("data");
        assertEquals(1, list.getIntValue("total"));
        assertEquals("Launch", list.getJSONArray("records").getJSONObject(0).getString("title"));
        assertEquals(saved.getLongValue("data"), list.getJSONArray("records").getJSONObject(0).getLongValue("id"));
    }
}
