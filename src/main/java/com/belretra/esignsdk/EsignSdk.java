/*
 * Holds one shared SDK object that stores app credentials and display settings, checks the app's
 * authorization with a server, and opens an H5 page. sendCheckRequest builds a device identifier,
 * signs the request fields, posts them to the URL held in localData and decrypts the reply with
 * appKey. On success it caches the still-encrypted reply under appKey and calls
 * callback.onSuccess. Every failure goes through notifyFail. handleCheckResult decrypts a stored
 * reply of the same form and either reports success, asks the server again while the data has not
 * expired, or fails. init, localData and callback must be set first, because these paths read them
 * without setting them.
 */
package com.belretra.esignsdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.belretra.base.net.RetrofitManager;
import com.belretra.base.net.request.CheckRequest;
import com.belretra.esignsdk.data.CheckResult;
import com.belretra.esignsdk.data.CloseEvent;
import com.belretra.esignsdk.data.LocalData;
import com.belretra.esignsdk.h5.H5Activity;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

import app.crypto.codec.AesDecryptor;
import app.crypto.codec.Base64Encoder;
import app.crypto.codec.HexEncoder;

import org.greenrobot.eventbus.EventBus;

public class EsignSdk {
    /**
     * Created lazily by getInstance. The public static field can also be replaced directly.
     */
    public static EsignSdk instance;
    /**
     * Receives the outcome of a check. When it is null, both success and failure are dropped
     * silently.
     */
    public EsignCallback callback = null;
    /**
     * Prefix for the cache file path. appKey is appended with no separator added, so a directory
     * value needs its own trailing separator.
     */
    public static String cacheDir;
    public LocalData localData;
    /**
     * Request code passed to startActivityForResult. The launching activity gets the H5 result in
     * onActivityResult under this code.
     */
    public static int REQUEST_CODE_H5 = 17;

    public String appKey = null;
    public String secret = null;
    public String realScheme = "esign://facesdk";
    public String signScheme = "esign://facesdk";
    public int titleHeight = 0;
    public int closeSize = 0;
    public int titleSize = 0;
    public int defaultColor = R.color.color_fafafa;

    static {
        cacheDir = "";
    }

    /**
     * Checks for null again inside the class lock, so two threads that both saw null on entry do
     * not each create an instance.
     */
    public static EsignSdk getInstance() {
        if (instance == null) {
            synchronized (EsignSdk.class) {
                if (instance == null) {
                    instance = new EsignSdk();
                }
            }
        }
        return instance;
    }


    /**
     * Posts a CloseEvent on the default EventBus. Only code subscribed to that event type reacts,
     * and the method does not close anything itself.
     */
    public void finishH5Activity() {
        EventBus.getDefault().post(new CloseEvent());
    }

    /**
     * appKey is the AES key for server replies and the cache file name. It must be set before
     * either check method runs.
     */
    public void init(String appKey, String secret) {

        this.appKey = appKey;
        this.secret = secret;
    }

    public void setCloseSize(int closeSize) {
        this.closeSize = closeSize;
    }

    public void setRealScheme(String realScheme) {
        this.realScheme = realScheme;
    }

    public void setSignScheme(String signScheme) {
        this.signScheme = signScheme;
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public interface EsignCallback {
        void onSuccess();

        void onFail();
    }

    @SuppressLint("HardwareIds")
    @SuppressWarnings("all")
    public final void sendCheckRequest(final Context context, final boolean needInit) {

        String customerId = localData.getPituLicense();
        String packageName = localData.getAppDate().getBundleId();
        String appType = localData.getAppDate().getPlatform();
        // The device id comes from ANDROID_ID only when both the target SDK and the running OS are
        // above P. Otherwise it is read from TelephonyManager.getDeviceId.
        String deviceId = null;
        //Android os sdk版本在Q及以下和Q以上,以及Q要区分targetsdk版本
        if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ID or one fixed ID value counts as absent. A usable ID is turned into a
            // name-based UUID, so the same ANDROID_ID always yields the same string.
            if (!TextUtils.isEmpty(deviceId) && !"9774d56d682e549c".equals(deviceId)) {
                deviceId = UUID.nameUUIDFromBytes(deviceId.getBytes(StandardCharsets.UTF_8)).toString();
            } else {
                deviceId = null;
            }
            if (TextUtils.isEmpty(deviceId)) {
                // Fallback fingerprint: after the fixed prefix, each Build field adds the last
                // digit of its length. For example, a 7-character MODEL adds 7 and a 12-character
                // one adds 2.
                StringBuilder sbID = new StringBuilder("35");
                sbID.append(Build.BOARD.length() % 10);
                sbID.append(Build.BRAND.length() % 10);
                sbID.append((Build.SUPPORTED_ABIS != null ? Build.SUPPORTED_ABIS.length : 0) % 10);
                sbID.append(Build.DEVICE.length() % 10);
                sbID.append(Build.DISPLAY.length() % 10);
                sbID.append(Build.HOST.length() % 10);
                sbID.append(Build.ID.length() % 10);
                sbID.append(Build.MANUFACTURER.length() % 10);
                sbID.append(Build.MODEL.length() % 10);
                sbID.append(Build.PRODUCT.length() % 10);
                sbID.append(Build.TAGS.length() % 10);
                sbID.append(Build.TYPE.length() % 10);
                sbID.append(Build.USER.length() % 10);
                deviceId = sbID.toString();
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    try {
                        String buildSerial;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            buildSerial = Build.getSerial();
                        } else {
                            buildSerial = Build.SERIAL;
                        }
                        deviceId = new UUID(deviceId.hashCode(), buildSerial.hashCode()).toString();
                    } catch (Exception E) {
                        deviceId = new UUID(deviceId.hashCode(), ("serial" + UUID.randomUUID().toString()).hashCode()).toString();
                    }
                } else {
                    // Mixing a random UUID into the second half makes this id differ on every
                    // call, so it does not stay stable across requests.
                    deviceId = new UUID(deviceId.hashCode(), ("unknown" + UUID.randomUUID().toString()).hashCode()).toString();
                }
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = tm.getDeviceId();
        }
        // Turns a null id, for example from getDeviceId, into the literal text "null" so the
        // string concatenation and request always get a value.
        deviceId = deviceId + "";
        Log.e("test", "deviceId:" + deviceId);

        long time = System.currentTimeMillis();
        // The server presumably rebuilds this exact concatenation order (license, package,
        // platform, millisecond time, device id) to check the sign. The same time value is sent as
        // text in the request.
        String srcStr = customerId + packageName + appType + time + deviceId;
        byte[] srcBytes = srcStr.getBytes();
        // Base64-encode the source bytes with '=' padding; the sign is the MD5 of the encoded bytes
        char[] table = Base64Encoder.ENCODE_TABLE;
        // Each started group of 3 input bytes gives 4 output chars. For 5 bytes: (5+2)/3*4 = 8
        // slots, fullLength 3, so one full group runs and 2 leftover bytes are handled below.
        byte[] encoded = new byte[(srcBytes.length + 2) / 3 * 4];
        int fullLength = srcBytes.length / 3 * 3;
        int in = 0;
        int out = 0;
        while (in < fullLength) {
            // Packs three bytes into 24 bits and reads four 6-bit table indices. For example, 0x4D
            // 0x61 0x6E gives 0x4D616E and indices 19, 22, 5, 46.
            int bits = (srcBytes[in++] & 0xff) << 16 | (srcBytes[in++] & 0xff) << 8 | srcBytes[in++] & 0xff;
            encoded[out++] = (byte) table[bits >>> 18 & 0x3f];
            encoded[out++] = (byte) table[bits >>> 12 & 0x3f];
            encoded[out++] = (byte) table[bits >>> 6 & 0x3f];
            encoded[out++] = (byte) table[bits & 0x3f];
        }
        if (in < srcBytes.length) {
            int first = srcBytes[in++] & 0xff;
            // A leftover byte gives its top 6 bits first. Its low 2 bits go into the top of the
            // next index, which is why it is shifted left by 4.
            encoded[out++] = (byte) table[first >> 2];
            if (in == srcBytes.length) {
                encoded[out++] = (byte) table[first << 4 & 0x3f];
                encoded[out++] = '=';
                encoded[out++] = '=';
            } else {
                int second = srcBytes[in] & 0xff;
                // With two leftover bytes, the second byte's high 4 bits join the first byte's low
                // 2 bits, and its low 4 bits fill the third char. Only one '=' pads the group.
                encoded[out++] = (byte) table[first << 4 & 0x3f | second >> 4];
                encoded[out++] = (byte) table[second << 2 & 0x3f];
                encoded[out++] = '=';
            }
        }
        byte[] encodedBytes = out != encoded.length ? Arrays.copyOf(encoded, out) : encoded;
        String sign = null;
        try {
            // If MD5 is unavailable, the trace is printed and sign stays null, and the request is
            // still sent with it.
            sign = HexEncoder.encode(MessageDigest.getInstance("MD5").digest(encodedBytes));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        CheckRequest checkRequest = new CheckRequest(customerId, packageName, appType, time + "", deviceId, sign);
        String url = localData.getAppDate().getUrl();
        if (url == null) {
            Log.e("日志5", "url为空");
            notifyFail();
        } else {
            URL url1 = null;
            try {
                url1 = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (url1 != null) {
                // Retrofit is initialised with only protocol and host, so any port, path or query
                // is dropped there. The full URL is then passed to check() as the request target.
                String baseUrl = url1.getHost();
                baseUrl = url1.getProtocol() + "://" + baseUrl;
                RetrofitManager.INSTANCE.init(context, baseUrl);
                // The network call runs on the IO scheduler. Both consumers below run on the
                // Android main thread, so the callback methods are called there.
                RetrofitManager.INSTANCE.getService().check(localData.getAppDate().getUrl(), checkRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The reply is AES-decrypted with appKey. If Gson yields null, for
                                // example from an empty decrypted string, the check fails.
                                String srcStr = AesDecryptor.getInstance().decryptAes(appKey, s);
                                CheckResult checkResult = new Gson().fromJson(srcStr, CheckResult.class);
                                if (checkResult == null) {
                                    Log.e("日志6", "服务器返回结果为空");
                                    notifyFail();
                                    return;
                                }

                                if (checkResult.getStatus() == 1) {

                                    String saveName = cacheDir + appKey;
                                    // The raw encrypted reply is cached, not the decrypted JSON.
                                    // handleCheckResult later decrypts that same form with appKey.
                                    String text = s.toString();
                                    File file = new File(saveName);
                                    // Any old file is removed and a new one written. A write error
                                    // is only printed, and onSuccess is still called afterwards.
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                    try {
                                        file.createNewFile();
                                        FileOutputStream fos = new FileOutputStream(file);
                                        BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(fos));
                                        bw.write(text);
                                        bw.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                } else {
                                    Log.e("日志6", "服务器其他情况");
                                    notifyFail();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Any network or stream error, including exceptions thrown by the
                                // success consumer, ends here as a failure.
                                throwable.printStackTrace();
                                Log.e("日志6", "调用服务器接口异常");
                                notifyFail();
                            }
                        });
            } else {
                Log.e("日志6", "url为空");
                notifyFail();
            }
        }
    }

    public void notifyFail() {
        if (callback != null) {
            callback.onFail();
        }
    }


    /**
     * Status 1 means success at once. Another status with expiredTime still in the future triggers
     * a fresh server check instead of failing. Otherwise, and for null results, the data is
     * reported as failed.
     */
    public void handleCheckResult(final Context context, final String data) {
        String srcStr = AesDecryptor.getInstance().decryptAes(appKey, data);
        CheckResult result = new Gson().fromJson(srcStr, CheckResult.class);
        String errorMsg;
        if (result == null) {
            errorMsg = "校验数据为空";
        } else {
            long now = System.currentTimeMillis();
            if (result.getStatus() == 1) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            } else if (now < result.getExpiredTime()) {
                // Success or failure of the new request arrives later through the callback, not
                // from this method.
                sendCheckRequest(context, true);
                return;
            } else {
                errorMsg = "数据过期";

            }
        }
        Log.e("日志8", errorMsg);
        notifyFail();
    }

    /**
     * 启动H5页面
     *
     * @param activity 页面上下文
     * @param url      h5页面链接
     */
    public void startH5Activity(Activity activity, String url) {
        // The page URL travels as the "url" extra, which H5Activity must read under that key.
        Intent intent = new Intent();
        intent.setClass(activity, H5Activity.class);
        intent.putExtra("url", url);
        activity.startActivityForResult(intent, REQUEST_CODE_H5);
    }
}
