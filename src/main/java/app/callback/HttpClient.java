/*
 * Sends HTTP requests asynchronously through OkHttp and reports each result to a ResponseCallback.
 * Every send method builds a fresh OkHttpClient, using the given timeout when it is positive and
 * 5000 ms otherwise. It attaches the headers from buildCommonHeaders and enqueues the call, so
 * results arrive on an OkHttp worker thread rather than the caller's. Before the body is handed
 * on, responses to certain endpoints trigger SiScript.refreshNotifies so the matching areas
 * reload. The nested JsonCallback family turns the body string into a JSONObject and dispatches on
 * its numeric code field.
 */
package app.callback;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyEnum;

import android.text.TextUtils;
import android.util.Log;

import app.json.JsonParser;
import app.json.util.JsonUtil;
import app.login.util.TimeUtils;
import app.media.MediaUtil;
import app.upload.ProgressCallback;
import app.upload.ProgressRequestBody;

import com.alibaba.fastjson.JSONObject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class HttpClient {

    /**
     * Created on the first getInstance call and reused afterwards. The class has no other instance
     * state, so every method behaves the same on any instance.
     */
    public static HttpClient instance;

    public static HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Used when no positive timeout is given: connect, read and write are each limited to 5000 ms.
     */
    public final OkHttpClient createDefaultClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        builder.readTimeout(5000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(5000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * Same as createDefaultClient but with all three timeouts set to millis. Callers in this class
     * only reach it with millis above zero, so OkHttp's zero-means-no-timeout case is never passed
     * from here.
     */
    public final OkHttpClient createClientWithTimeout(int millis) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * Headers are rebuilt for every request, so a token set after login is picked up. deviceID is
     * sent only while a token is present; with a null or empty token it is an empty string.
     * Headers.Builder.add rejects null values, so a null token is sent as an empty string too, and
     * the version name must not be null.
     */
    public final Headers buildCommonHeaders() {
        String deviceID = MediaUtil.getDeviceId(SiScript.instance);
        return new Headers.Builder()
                .add("token", TextUtils.isEmpty(MediaUtil.getUserInfo().userToken) ? "" : MediaUtil.getUserInfo().userToken)
                .add("deviceType", "2")
                .add("deviceID", TextUtils.isEmpty(MediaUtil.getUserInfo().userToken) ? "" : deviceID)
                .add("version", TimeUtils.getVersionName(SiScript.instance))
                .add("skipVersion", "1")
                .add("flavor", "qh360")
                .build();
    }

    /**
     * Plain GET with no query parameters and the default 5000 ms timeout.
     */
    public void get(String url, ResponseCallback callback) {
        request(url, new HashMap<>(), callback, 0);
    }

    public void request(String url, HashMap<String, String> query, ResponseCallback callback) {
        request(url, query, callback, 0);
    }

    /**
     * Builds the URL from url plus each query entry, which HttpUrl.Builder encodes, and sends a
     * GET. HttpUrl.get throws IllegalArgumentException on a malformed url, and this happens on the
     * caller's thread before anything is enqueued. A timeout of 0 or below selects the 5000 ms
     * client.
     */
    public void request(String url, HashMap<String, String> query, final ResponseCallback callback, int timeout) {
        OkHttpClient client = timeout > 0 ? createClientWithTimeout(timeout) : createDefaultClient();
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        // Parameters follow the map's iteration order, and a HashMap gives no fixed order, so the
        // server must not depend on it.
        for (String k : query.keySet()) {
            urlBuilder.addQueryParameter(k, query.get(k));
        }
        Request request = new Request.Builder()
                .url(urlBuilder.build())
                .headers(buildCommonHeaders())
                .get()
                .build();
        Call call = client.newCall(request);
        Callback httpCallback = new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("si_script", "onFailure: " + e.getMessage());
                // e.getMessage() can be null, so callbacks must accept a null failure text.
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // These URLs carry a query string such as an id, so they are matched with contains
                // rather than equality. The refresh fires on any HTTP response, including error
                // status codes, and it runs before the callback.
                String returnUrl = url;
                if (returnUrl.contains("https://api.example/prompter-manager/synthesis/cancelSynthesisTask?id=")) {
                    SiScript.refreshNotifies(NotifyEnum.DIGITAL_VIDEO);
                } else if (returnUrl.contains("https://api.example/message-api/message/modifyAllMessageRead")) {
                    SiScript.refreshNotifies(NotifyEnum.UNREAD_MSG);
                }
                Log.d("si_script", response.protocol() + " " + response.code() + " " + response.message());
                if (callback != null) {
                    // The body is read fully into a String here. A body can be read only once, so
                    // callbacks get text and never the stream.
                    callback.onSuccess(response.body().string());
                }
            }
        };
        call.enqueue(httpCallback);
    }

    /**
     * Posts one file plus optional text fields as multipart/form-data. The file part is named
     * fileKey, uses the file's own name as its filename and is sent as application/octet-stream.
     * Each entry of data becomes a text part without a filename. The file is read when OkHttp
     * writes the body, not here, so a missing file is reported through onFailure.
     */
    public void uploadMultipart(String url,
                                String fileName,
                                String fileKey,
                                Map<String, String> data,
                                final ResponseCallback callback,
                                int timeout) {
        MediaType mediaType = MediaType.parse("application/octet-stream");
        File file = new File(fileName);
        RequestBody resultBody = RequestBody.create(mediaType, file);
        // A random UUID as the boundary keeps the part separator from appearing in the file bytes
        // in practice.
        String boundary = UUID.randomUUID().toString();
        List<MultipartBody.Part> list = new ArrayList<>();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder(boundary);

        // 文件流
        RequestBody requestBody;
        // When the callback is also a ProgressCallback, the file body is wrapped so that upload
        // progress can be reported to it. Other callbacks get the plain body.
        if (callback instanceof ProgressCallback) {
            requestBody = new ProgressRequestBody(resultBody, (ProgressCallback) callback);
        } else {
            requestBody = resultBody;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData(fileKey, file.getName(), requestBody);
        list.add(part);

        // 表单内容
        if (data != null) {
            for (String key : data.keySet()) {
                // A null media type leaves the field part without a Content-Type of its own.
                MultipartBody.Part formData = MultipartBody.Part.createFormData(key, null, RequestBody.create(null, data.get(key)));
                list.add(formData);
            }
        }

        // setType returns the same builder, so typeBuilder and multipartBuilder are one object.
        // Parts keep list order, with the file first.
        MultipartBody.Builder typeBuilder = multipartBuilder.setType(MultipartBody.FORM);
        for (MultipartBody.Part part1 : list) {
            typeBuilder.addPart(part1);
        }
        MultipartBody multipartBody = typeBuilder.build();

        Request request = new Request.Builder()
                .url(url)
                .headers(buildCommonHeaders())
                .addHeader("Content-Type", "multipart/form-data")
                .method("POST", multipartBody)
                .build();
        // Same timeout rule as request: a positive value is used as given, otherwise the client
        // uses 5000 ms.
        OkHttpClient client = timeout > 0 ? createClientWithTimeout(timeout) : createDefaultClient();
        Call call = client.newCall(request);
        Callback httpCallback = new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Log.d("si_script", response.protocol() + " " + response.code() + " " + response.message());
                if (callback != null) {
                    callback.onSuccess(response.body().string());
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("si_script", "onFailure: " + e.getMessage());
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }
        };

        call.enqueue(httpCallback);
    }

    /**
     * Posts json as the request body with a UTF-8 JSON content type. String.valueOf turns a null
     * json into the text null instead of failing.
     */
    public void postJson(String url, String json, ResponseCallback callback, int timeout) {
        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        String s = String.valueOf(json);
        RequestBody requestBody = RequestBody.create(mediaType, s);
        Request request = new Request.Builder()
                .url(url)
                .headers(buildCommonHeaders())
                .method("POST", requestBody)
                .build();
        OkHttpClient client = timeout > 0 ? createClientWithTimeout(timeout) : createDefaultClient();
        Call call = client.newCall(request);
        Callback httpCallback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("si_script", "onFailure: " + e.getMessage());
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String returnUrl = url;
                // The switch compares the whole URL exactly, so a trailing slash, a query string
                // or any other spelling of the same path refreshes nothing. The entries must match
                // character for character, double slashes included.
                switch (returnUrl) {
                    case "https://api.example/prompter-manager//faceChangeVideo/countPurchase":
                    case "https://api.example/prompter-manager/purchase/custom":
                    case "https://api.example/prompter-manager/sound/countPurchase":
                    case "https://api.example/prompter-manager/pay/wxAppCreateOrder":
                        SiScript.refreshNotifies(NotifyEnum.MINE);
                        break;
                    case "https://api.example/tts-train/tts/order/create":
                    case "https://api.example/tts-train/openapi/workorder/clientEdit":
                        SiScript.refreshNotifies(NotifyEnum.SOUND_CLONE);
                        break;
                    case "https://api.example/prompter-manager/prompterInfo/deleteBatch":
                    case "https://api.example/prompter-manager/prompterInfo/save":
                    case "https://api.example/prompter-manager/prompterInfo/del":
                    case "https://api.example/prompter-manager/prompterInfo/moveDramaBatch":
                        SiScript.refreshNotifies(NotifyEnum.SCRIPT);
                        break;
                    // Payment endpoints refresh several areas at once, and each refreshNotifies
                    // call names one area.
                    case "https://api.example/biz-api/order/pay":
                    case "https://api.example/prompter-manager/robotMarket/payOrder":
                        SiScript.refreshNotifies(NotifyEnum.DIGITAL_STORE);
                        SiScript.refreshNotifies(NotifyEnum.DIGITAL);
                        SiScript.refreshNotifies(NotifyEnum.MINE);
                        SiScript.refreshNotifies(NotifyEnum.NEW_USER_ACTIVITY);
                        break;
                    case "https://api.example/prompter-manager/robot/purchase/duration":
                        SiScript.refreshNotifies(NotifyEnum.MINE);
                        SiScript.refreshNotifies(NotifyEnum.DIGITAL);
                        SiScript.refreshNotifies(NotifyEnum.DIGITAL_TIME);
                        break;
                    case "https://api.example/prompter-manager//synthesis/deleteUnion":
                        SiScript.refreshNotifies(NotifyEnum.DIGITAL_VIDEO);
                        SiScript.refreshNotifies(NotifyEnum.CHANGE_FACE_VIDEO);
                        break;
                    case "https://api.example/prompter-manager/robot/rename":
                    case "https://api.example/prompter-manager/train/commit3":
                        SiScript.refreshNotifies(NotifyEnum.DIGITAL);
                        break;
                    case "https://api.example/prompter-manager//infoMarket/purchaseAndAdd":
                        SiScript.refreshNotifies(NotifyEnum.MINE);
                        SiScript.refreshNotifies(NotifyEnum.SCRIPT);
                        break;
                    case "https://api.example/biz-api/order/exchangeCode":
                    case "https://api.example/fee-api/order/pay":
                        SiScript.refreshNotifies(NotifyEnum.DIGITAL_CARD);
                        SiScript.refreshNotifies(NotifyEnum.NEW_USER_ACTIVITY);
                        SiScript.refreshNotifies(NotifyEnum.DIGITAL_MODEL_LIST);
                        break;
                    case "https://api.example/message-api/message/saveMessageRecord":
                        SiScript.refreshNotifies(NotifyEnum.UNREAD_MSG);
                        break;
                    case "https://api.example/prompter-manager/robot/synthesis/commit":
                    case "https://api.example/prompter-manager/robot/synthesis/ttsCommit":
                        SiScript.refreshNotifies(NotifyEnum.DIGITAL_VIDEO);
                        SiScript.refreshNotifies(NotifyEnum.DIGITAL);
                        break;
                    case "https://api.example/prompter-manager//faceChangeVideo/commit":
                        SiScript.refreshNotifies(NotifyEnum.CHANGE_FACE_VIDEO);
                        break;
                    // Any other URL triggers no refresh from the switch.
                    default:
                }
                // This endpoint carries a query string, so it cannot match the exact switch and is
                // checked with contains afterwards.
                if (returnUrl.contains("https://api.example/prompter-manager/uploadVideoIssue/commit?sequence=")) {
                    SiScript.refreshNotifies(NotifyEnum.DIGITAL);
                }
                Log.d("si_script", response.protocol() + " " + response.code() + " " + response.message());
                if (callback != null) {
                    callback.onSuccess(response.body().string());
                }
            }
        };
        call.enqueue(httpCallback);
    }

    /** Same as postJson. */
    public void post(String url, String json, ResponseCallback callback, int timeout) {
        postJson(url, json, callback, timeout);
    }

    /**
     * Passes timeout 0, which selects the default 5000 ms client.
     */
    public void post(String url, String json, ResponseCallback callback) {
        postJson(url, json, callback, 0);
    }

    /**
     * Page addresses built from a shared prefix and a page fragment. They are only string
     * constants and are never requested by this class.
     */
    public static final String PRIVACY_POLICY_URL = "https://api.example/prompter-h5/#/" + "privacyPolicy?theme=blue";
    public static final String USER_AGREEMENT_URL = "https://api.example/prompter-h5/#/" + "userAgreement?theme=blue";

    /**
     * onSuccess receives the raw body for any HTTP response, whatever its status. onFailure
     * receives the IOException message, which may be null.
     */
    public interface ResponseCallback {
        void onSuccess(String s);

        void onFailure(String s);
    }

    /**
     * Parses the body and routes it by its code field. The four auth codes go to onAuthError, the
     * two update codes go to onUpdateRequired, and anything else goes to onSuccess(JSONObject).
     * The dispatch sits inside the try, so an exception thrown by a subclass handler is also
     * caught and reported as onFailure with json error!.
     */
    public static abstract class JsonCallback implements ResponseCallback {

        public abstract void onSuccess(JSONObject data);

        public abstract void onUpdateRequired(JSONObject data);

        public abstract void onAuthError(JSONObject data);

        @Override
        public void onSuccess(String s) {
            try {
                JSONObject data = JsonParser.parse(s);
                int code = JsonUtil.getInt(data.get("code"));
                Log.d("si_script", "code="
                        + code
                        + ",token=null?"
                        + (MediaUtil.getUserInfo().userToken == null));
                // For example, code 100008 calls only onAuthError, code 100013 logs the whole body
                // and then calls onUpdateRequired, and code 0 goes to onSuccess(data).
                switch (code) {
                    case 100007:
                    case 100008:
                    case 100009:
                    case 1000005:
                        onAuthError(data);
                        break;
                    case 100012:
                    case 100013:
                        Log.i("si_script",
                                "update:" + data.toJSONString());
                        onUpdateRequired(data);
                        break;
                    default:
                        onSuccess(data);
                        break;
                }
            } catch (Exception e) {
                onFailure("json error!");
            }
        }

        /**
         * This default does nothing, so network failures and parse errors are dropped unless a
         * subclass overrides it.
         */
        @Override
        public void onFailure(String s) {
        }

    }

    /**
     * The name most callbacks extend: routes by code as JsonCallback does.
     */
    public static abstract class HttpCallback extends JsonCallback {
    }

    /**
     * Adds nothing to JsonCallback, so its code routing is the same.
     */
    public static abstract class ApiCallback extends JsonCallback {
    }

    /**
     * Parses like JsonCallback but skips the routing: every parsed body goes to
     * onSuccess(JSONObject), including bodies with auth or update codes, so the handler must check
     * code itself.
     */
    public static abstract class SimpleJsonCallback extends JsonCallback {

        @Override
        public void onSuccess(String s) {
            try {
                JSONObject data = JsonParser.parse(s);
                // The code is read only for the log line, but an exception while reading it still
                // ends in onFailure.
                int code = JsonUtil.getInt(data.get("code"));
                Log.d("si_script", "code="
                        + code
                        + ",token=null?"
                        + (MediaUtil.getUserInfo().userToken == null));
                onSuccess(data);
            } catch (Exception e) {
                onFailure("json error!");
            }
        }
    }
}
