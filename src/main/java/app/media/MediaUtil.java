/*
 * Static helpers shared by the app's screens: toasts, dp conversion and screen metrics, preference
 * reads and writes, a cached login profile, payment requests, status-bar styling, a license-key
 * expiry check, video and image checks, rows of the network_media and auto_save_video tables,
 * gallery inserts through MediaStore, and device and network queries. The int and string
 * preference helpers and the login profile all read and write SiScript.getDeviceSharedPreferences.
 * Every table helper takes ScriptDatabase's shared lock around its query and releases it in
 * finally, so these calls are serialized with any other code holding that lock. The profile lives
 * in the static userInfo field: getUserInfo loads it from preferences on first use, saveUserInfo
 * replaces and persists it, and isLoggedIn reads only the field. Many methods are thin aliases
 * that forward to a single implementation.
 */
package app.media;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.AutoSaveVideo;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.bean.common.WxPrePayBean;
import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.bean.video.ChooseVideoSizeBean;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import app.callback.UserInfo;
import app.asr.TokenRequestThread;
import app.asr.token.TokenRequest;
import app.script.core.common.floatwindow.FloatWindowListener;
import app.push.PushPlaceholder;
import app.script.db.ScriptDatabase;
import app.login.util.TimeUtils;
import app.text.TextHelper;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class MediaUtil {

    /**
     * Cached login profile. It stays null until getUserInfo or saveUserInfo runs, and isLoggedIn
     * treats null as logged out.
     */
    public static UserInfo userInfo;
    /**
     * The toast currently shown, if any. showToast cancels it before creating the next one, so
     * rapid messages replace each other instead of queueing.
     */
    public static Toast toast;
    public static Point displaySize;
    public static Class classRef;
    public static List<FloatWindowListener> networkMediaList;
    /**
     * Lazily created by getUserInfo's sibling getUploader and then reused for the rest of the
     * process.
     */
    public static PushPlaceholder uploader;
    public static FloatWindowListener networkMediaRef;
    public static String cachedStringF;
    public static String cachedStringE;
    /**
     * The OSS access key pair the app config hands out, read by the upload screens.
     */
    public static String ossKey;
    public static String ossSecret;

    /**
     * Resolves the string resource with the given context, then shows it through
     * showToast(String), which always uses the application instance.
     */
    public static void showToastById(@NonNull Context context, @StringRes int idRes) {
        showToast(context.getString(idRes));
    }

    // The names below are the ones the screens call for the two toasts above.
    public static void showToastRes(@NonNull Context context, @StringRes int idRes) { showToastById(context, idRes); }
    public static void showResToast(@NonNull Context context, @StringRes int idRes) { showToastById(context, idRes); }
    public static void showResource(@NonNull Context context, @StringRes int idRes) { showToastById(context, idRes); }
    public static void showToast(@NonNull Context context, @StringRes int idRes) { showToastById(context, idRes); }
    public static void show(@NonNull Context context, @StringRes int idRes) { showToastById(context, idRes); }
    /**
     * The String overloads forward to showToast(String), so a null message is silently ignored.
     */
    public static void show(@Nullable String info) { showToast(info); }
    public static void showMessage(@Nullable String info) { showToast(info); }

    /**
     * Builds a fresh centered short toast for every message. It never reuses the old toast's text,
     * which avoids a stale toast lingering after cancel.
     */
    public static void showToast(@Nullable String info) {
        if(info == null){
            return;
        }

        if(toast != null) {
            try {
                toast.cancel();
            }catch (Exception e){}

        }
        // The toast is created with empty text and filled in later, so the text-size tweak below
        // is applied before the real message is set.
        toast = Toast.makeText(SiScript.instance,"",Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        View view = toast.getView();
        // Enlarges the text to 16sp only when the default toast view is a LinearLayout whose first
        // child is a TextView. With any other layout the system size is kept.
        if(view instanceof LinearLayout){
            View child = ((LinearLayout)view).getChildAt(0);
            if(child instanceof TextView) {
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        toast.setText(info);
        toast.show();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28.0, so the result is 28.
     */
    public static int dpToPx(@NonNull Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    /**
     * Adds the same 0.5 but does not truncate, so 10dp at density 2.75 returns 28.0 and 10dp at
     * density 2.7 returns 27.5.
     */
    public static float dpToPxFloat(@NonNull Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (dip * scale + 0.5f);
    }

    /**
     * Truncates instead of rounding. 10dp at density 2.75 yields 27.5, which becomes 27 here but
     * 28 in dpToPx.
     */
    public static int dpToPxTyped(@NonNull Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * A null context gives 0. The resource id is used without checking it against 0.
     */
    public static int getStatusBarHeight(@Nullable Context context) {
        if(context == null){
            return 0;
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * getIdentifier returns 0 when the system dimen is absent, in which case this returns 0
     * instead of looking up the size.
     */
    public static int getStatusBarHeightSafe(@NonNull Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height","dimen","android");
        if(resourceId>0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Returns the default display's height in pixels as reported by Display.getSize, for the
     * current rotation.
     */
    public static int getScreenHeight(@Nullable Context context) {
        if(context == null){
            return 0;
        }
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        return point.y;
    }

    /**
     * A null manager or display counts as rotation 0 and therefore reports true. Only ROTATION_0
     * and ROTATION_180 count as portrait, so this describes the display's natural orientation
     * rather than its actual shape.
     */
    public static boolean isPortrait(@Nullable WindowManager manager) {
        int rotation = 0;
        if(manager != null && manager.getDefaultDisplay() != null){
            rotation = manager.getDefaultDisplay().getRotation();
        }
        return rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;
    }

    /**
     * Reads the companion version key that saveIntPrefWithVersion writes next to configKey. When
     * the key was never stored, the current app version code is returned, so an unsaved key looks
     * as if it was saved by this build.
     */
    public static int getSavedVersion(String configKey) {
        return SiScript.getDeviceSharedPreferences().getInt(TextHelper.concatTwo(configKey,"_version"), TimeUtils.getVersionCode(SiScript.instance));
    }

    public static void putIntPref(String configKey, int value) {
        SiScript.getDeviceSharedPreferences().edit().putInt(configKey, value).apply();
    }

    /**
     * Writes the value and then the current version code under the companion key, using two
     * separate apply calls. A reader between them can see the new value with the old version.
     */
    public static void saveIntPrefWithVersion(String configKey, int value){
        SiScript.getDeviceSharedPreferences().edit().putInt(configKey, value).apply();
        SiScript.getDeviceSharedPreferences().edit().putInt(TextHelper.concatTwo(configKey,"_version"), TimeUtils.getVersionCode(SiScript.instance)).apply();
    }

    public static void putValue(String configKey, int value) {
        putIntPref(configKey, value);
    }

    /**
     * A missing key reads as 0. Use getIntPrefWithDefault when 0 is a meaningful stored value.
     */
    public static int getIntPref(String configKey) {
        return getIntPrefWithDefault(configKey, 0);
    }

    public static int getIntPrefWithDefault(String configKey, int defaultValue) {
        return SiScript.getDeviceSharedPreferences().getInt(configKey, defaultValue);
    }

    public static void putStringPref(String configKey, String value) {
        SiScript.getDeviceSharedPreferences().edit().putString(configKey, value).apply();
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    public static String getStringPref(String configKey) {
        return SiScript.getDeviceSharedPreferences().getString(configKey, "");
    }

    /**
     * Loads only the four persisted fields on the first call. Later calls return the same cached
     * object even if the preferences have changed, until saveUserInfo replaces it.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.userToken = SiScript.getDeviceSharedPreferences().getString("user_token", "");
            userInfo.userId = SiScript.getDeviceSharedPreferences().getString("userId", "");
            userInfo.phone = SiScript.getDeviceSharedPreferences().getString("phone", "");
            userInfo.corpId = SiScript.getDeviceSharedPreferences().getString("corpId", "");
        }
        return userInfo;
    }

    /**
     * Reads the cached field directly without loading from preferences. It is true only when the
     * profile exists, loginType is not 2 and accountType is exactly 1.
     */
    public static boolean isLoggedIn() {
        return (userInfo != null && userInfo.loginType != 2 && userInfo.accountType == 1);
   }

    /**
     * Persists whatever defaults a new UserInfo carries, overwriting all stored login keys and the
     * cached profile.
     */
    public static void clearUserInfo() {
        saveUserInfo(new UserInfo());
    }

    /**
     * The cache is replaced before the writes, so getUserInfo sees the new profile immediately.
     * The first four keys are the same ones getUserInfo reads back. tts_select_id is reset to -1
     * on every save, including clearUserInfo.
     */
    public static void saveUserInfo(UserInfo userInfo){
        MediaUtil.userInfo = userInfo;
        SharedPreferences preferences = SiScript.getDeviceSharedPreferences();
        preferences.edit().putString("user_token", userInfo.userToken).apply();
        preferences.edit().putString("userId", userInfo.userId).apply();
        preferences.edit().putString("phone", userInfo.phone).apply();
        preferences.edit().putString("corpId", userInfo.corpId).apply();
        preferences.edit().putInt("tts_select_id", -1).apply();
        preferences.edit().putString("areaCode", userInfo.nickname).apply();
    }

    /**
     * Returns false for a null context or null data without contacting the SDK. Otherwise the
     * boolean is sendReq's result, which reports only whether the request was handed off, not
     * whether payment succeeded.
     */
    public static boolean sendWechatPay(@Nullable Context context, @Nullable WxPrePayBean.Content data){
        if(context == null || data == null){
            return false;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq pay_req = new PayReq();
        pay_req.appId = "YOUR_WECHAT_APP_ID";
        pay_req.partnerId = data.partnerid;
        pay_req.prepayId = data.prepayid;
        // The package value is fixed. Every other field except appId is copied unchanged from the
        // server's prepay content.
        pay_req.packageValue = "Sign=WXPay";
        pay_req.nonceStr = data.nonceStr;
        pay_req.timeStamp = data.timeStamp;
        pay_req.sign = data.sign;
        boolean openId = api.sendReq(pay_req);
        return openId;
    }

    /**
     * Maps the codes "1" to "4" to fixed labels, and any other code to an empty string. The code
     * must be non-null, because a switch on a String dereferences it.
     */
    public static String getLabelForCode(String code) {
        String name = "";
        switch (code) {
            case "1":
                name = "眨眨眼";
                break;
            case "2":
                name = "张张嘴";
                break;
            case "3":
                name = "点点头";
                break;
            case "4":
                name = "摇摇头";
                break;
        }
        return name;
    }

    /**
     * Sets the status bar color and then chooses one of three ways to switch its icons between
     * dark and light. darkMode true asks for dark icons.
     */
    public static void setStatusBarStyle(AppCompatActivity context, int colorResId, boolean darkMode){

        Activity activityRef = context;
        // The translucent flag is cleared and the bar-background flag is added first, because
        // setStatusBarColor only takes effect when the window draws the system bar background
        // itself.
        activityRef.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activityRef.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        activityRef.getWindow().setStatusBarColor(activityRef.getResources().getColor(colorResId));
        // 把statusbar设置成深色模式
        //小米
        boolean isMiui;
        // Detects the first ROM variant by reading build.prop and looking for any of three version
        // properties. If the file cannot be read, the device is treated as not that variant.
        try {
            Properties prop = new Properties();
            try (FileInputStream propIn = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                prop.load(propIn);
            }
            isMiui = prop.getProperty("ro.miui.ui.version.code", null) != null
                    || prop.getProperty("ro.miui.ui.version.name", null) != null
                    || prop.getProperty("ro.miui.internal.storage", null) != null;
        } catch (final IOException e) {
            isMiui = false;
        }
        if (isMiui) {
            Window window = activityRef.getWindow();
            if (window != null) {
                // Uses reflection because setExtraFlags and the dark-mode constant exist only on
                // that ROM's window classes. Passing the flag as both value and mask sets it, and
                // passing 0 with the flag as mask clears it. Any reflection failure is swallowed
                // and the icon color is left as it was.
                Class clazz = window.getClass();
                try {
                    int darkModeFlag = 0;
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    if (darkMode) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏黑色字体
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                    }
                } catch (Exception e) {
                }
            }
        } else {
            //魅族
            boolean isFlyme;
            try {
                // getMethod throws when hasSmartBar is absent, so reaching the comparison means
                // the method exists, and the catch is what yields false.
                isFlyme = Build.class.getMethod("hasSmartBar") != null;
            } catch (Exception e) {
                isFlyme = false;
            }
            if (isFlyme) {
                Window window = activityRef.getWindow();
                if (window != null) {
                    try {
                        // Toggles the vendor bit inside the hidden meizuFlags field of the window
                        // attributes, then reapplies the attributes so the change takes effect.
                        WindowManager.LayoutParams lp = window.getAttributes();
                        Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                        Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                        field.setAccessible(true);
                        darkFlag.setAccessible(true);
                        int bit = field.getInt(null);
                        int value = darkFlag.getInt(lp);
                        if (darkMode) {
                            value |= bit;
                        } else {
                            value &= ~bit;
                        }
                        darkFlag.setInt(lp, value);
                        window.setAttributes(lp);
                    } catch (Exception e) {
                    }
                }
            } else {
                //android6.0
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (darkMode) {
                        activityRef.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    } else {
                        activityRef.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Expects the key to start with 13 digits giving a start time in milliseconds, then '-' at
     * index 13, then a lifetime in seconds ending at the first space. For "1000000000000-86400
     * rest" the key expires at 1000000000000 + 86400 * 1000 ms. A key without that shape counts as
     * not expired.
     */
    public static boolean isLicenseExpired(@NonNull String licenseKey){
        byte[] arr = licenseKey.getBytes();
        boolean hasHeader = MediaUtil.hasDotSpaceHeader(arr);
        String[] temp = null;
        if (hasHeader) {
            // 文件头
            String dt = new String(MediaUtil.copyByteRange(arr, 0, 13));
            int index = -1;
            // hasDotSpaceHeader has already ensured that the first space lies beyond index 14, so
            // index is never -1 here and the lifetime slice is at least one byte.
            for (int i = 0; i < arr.length; i++) {
                byte b = arr[i];
                if (b == ' ') {
                    index = i;
                    break;
                }
            }

            String data = new String(MediaUtil.copyByteRange(arr, 14, index));
            temp = new String[]{dt, data};
        }

        if (temp != null && temp.length == 2) {
            String header = temp[0];
            // Strips leading zeros before Long.valueOf. For example, "0001000000000" becomes
            // "1000000000".
            while(header.startsWith("0")){
                header = header.substring(1,header.length());
            }
            long timestamp = Long.valueOf(header);
            long offset = Long.valueOf(temp[1]);
            return System.currentTimeMillis() > (timestamp + (offset * 1000));
        }
        return false;
    }

    /**
     * Requires more than 15 bytes, '-' at index 13, and a first space somewhere after index 14. A
     * space anywhere earlier in the key rejects it, even if a later one exists.
     */
    public static boolean hasDotSpaceHeader(byte[] data) {
        if (data != null && data.length > 15 && data[13] == '-') {
            int index = -1;
            for (int i = 0; i < data.length; i++) {
                byte b = data[i];
                if (b == ' ') {
                    index = i;
                    break;
                }
            }
            return index > 14;
        }
        return false;
    }

    /**
     * Behaves like Arrays.copyOfRange: the result always has length to - from, and bytes past the
     * source end are left zero. For example, {1,2,3} from 1 to 5 gives {2,3,0,0}. The call throws
     * when to < from.
     */
    public static byte[] copyByteRange(byte[] original, int from, int to) {
        int newLength = to - from;
        if (newLength < 0)
            throw new IllegalArgumentException(from + " > " + to);
        byte[] copy = new byte[newLength];
        System.arraycopy(original, from, copy, 0,
                Math.min(original.length - from, newLength));
        return copy;
    }

    /**
     * Matches the name's ending case-insensitively against four audio extensions. The path must be
     * non-null.
     */
    public static boolean isAudioFile(String path) {
        return path.toLowerCase().endsWith("mp3") || path.toLowerCase().endsWith("wav") || path.toLowerCase().endsWith("m4a")
                || path.toLowerCase().endsWith("flac");
    }

    /**
     * Returns true without reading the file when there is no bean or no size list. Otherwise it
     * loads the caller's retriever with videoPath and leaves releasing it to the caller.
     */
    public static boolean isVideoSizeSupported(MediaMetadataRetriever mr, String videoPath, @Nullable ChooseVideoBean bean){
        boolean result = true;
        if(bean == null || bean.getSizes() == null){
            return result;
        }
        mr.setDataSource(videoPath);
        boolean isV = false;
        String rotation = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);// 视频旋转方向
        String width = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        // If width or height metadata is missing or unparsable, the exception is swallowed and the
        // initial true is returned.
        try {
            int w = Integer.parseInt(width);
            int h = Integer.parseInt(height);

            // Only rotation "0" and "180" take this branch. Any other value, including missing
            // rotation metadata, goes to the swapped branch.
            if("0".equals(rotation) || "180".equals(rotation)){
                for(ChooseVideoSizeBean sizeBean : bean.getSizes()){
                    // Compares the aspect ratio by cross-multiplying, so no division or rounding
                    // is involved. For 1920x1080 and a 16:9 entry, 1920*9 = 17280 = 1080*16, which
                    // matches.
                    if( w * sizeBean.getMProportionHeight() == h * sizeBean.getMProportionWidth() ){
                        isV = true;
                        break;
                    }
                }
                // Both the aspect-ratio match and the minimum width must hold. In this orientation
                // the stored width is the displayed width.
                if(w >= bean.getMMinWidth() && isV){
                    result = true;
                } else {
                    result = false;
                }
            } else {
                // 旋转后宽高互换
                for(ChooseVideoSizeBean sizeBean : bean.getSizes()){
                    // With a quarter-turn rotation the stored frame is displayed sideways, so the
                    // proportions are swapped. For a stored 1080x1920 frame at rotation 90 and a
                    // 16:9 entry, 1080*16 = 17280 = 1920*9, which matches.
                    if( w * sizeBean.getMProportionWidth() == h * sizeBean.getMProportionHeight() ){
                        isV = true;
                        break;
                    }
                }
                // Because of the swap, the stored height is the displayed width checked against
                // the minimum.
                if(h >= bean.getMMinWidth() && isV){
                    result = true;
                } else {
                    result = false;
                }
            }
        }catch (Exception e){
        }
        return result;
    }

    /**
     * Center-crops the image to a "width:height" ratio and returns the path of the cropped JPEG.
     * GIFs, unparsable ratios, undecodable images and write failures all return the input path
     * unchanged.
     */
    public static String cropImageToRatio(Context context, String path, String ratio) {
        String separator = File.separator;
        String fileName = path.substring(path.lastIndexOf(separator) + 1);
        // When the name has no dot, lastIndexOf gives -1, so the whole file name becomes the
        // suffix. Only a name ending in '.' leaves the suffix empty, which then falls back to
        // "jpg".
        String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
        if ("gif".equalsIgnoreCase(suffix)) {
            return path;
        }
        // Every call writes to the same temp file in the app's external pictures directory, so a
        // later call overwrites an earlier result.
        String outPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + separator + "temp." + (TextUtils.isEmpty(suffix) ? "jpg" : suffix);
        BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int widthPer = -1;
        int heightPer;
        try {
            // 比例格式为 宽:高
            String[] parts = ratio.split(":");
            widthPer = Integer.parseInt(parts[0]);
            heightPer = Integer.parseInt(parts[1]);
        } catch (Exception e) {
            heightPer = -1;
        }
        if (widthPer > 0 && heightPer > 0 && options.outWidth > 0 && options.outHeight > 0) {
            int originW = options.outWidth;
            int originH = options.outHeight;
            int outW;
            int outH;
            // Compares originW/originH with widthPer/heightPer by cross-multiplying, keeping the
            // full dimension on the side that is too short. For 4000x3000 with "3:4", 16000 < 9000
            // fails, so outW = 3000*3/4 = 2250, outH = 3000 and left = 875.
            if (originW * heightPer < originH * widthPer) {
                // 原图偏高，保留宽度裁剪高度
                outW = originW;
                outH = originW * heightPer / widthPer;
            } else {
                // 原图偏宽，保留高度裁剪宽度
                outW = originH * widthPer / heightPer;
                outH = originH;
            }
            int left = (originW - outW) / 2;
            int top = (originH - outH) / 2;
            Log.d("MediaUtil", String.format("originW=%d,originH=%d,wPer=%d,hPer=%d,outW=%d,outH=%d,left=%d,top=%d",
                    originW, originH, widthPer, heightPer, outW, outH, left, top));
            Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, outW, outH);
            File outFile = new File(outPath);
            // The previous temp file is removed first so that a failed write cannot leave stale
            // content under the returned path.
            if (outFile.exists()) {
                outFile.delete();
            }
            try {
                FileOutputStream fos = new FileOutputStream(outFile);
                // Always encodes as JPEG at quality 100, whatever the suffix in outPath. The path
                // is switched to outPath only after the stream has closed without error.
                cropped.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                path = outPath;
            } catch (Exception e) {
            }
        }
        return path;
    }

    /**
     * Returns the number of rows removed, so 0 means no row had that id. Database exceptions
     * propagate, but the lock is still released.
     */
    public static int deleteNetworkMedia(long id){
        ScriptDatabase.getInstance().lock.lock();
        try {
            SQLiteDatabase db = ScriptDatabase.getInstance().getWritableDatabase();
            return db.delete("network_media", "id=?", new String[]{String.valueOf(id)});
        } finally {
            ScriptDatabase.getInstance().lock.unlock();
        }
    }

    /**
     * Stores the media as a new row (a draft when of type 4) and returns its id, or -1 when the
     * insert fails; the error is logged.
     */
    public static long addNetworkMedia(NetworkMedia media) {
        ContentValues values = new ContentValues();
        values.put("type", media.getType());
        values.put("user", media.getUser());
        values.put("code", media.getCode());
        values.put("path", media.getPath());
        values.put("url", media.getUrl());
        values.put("status", media.getStatus());
        values.put("create_time", media.getCreate_time());
        values.put("update_time", media.getUpdate_time());
        values.put("remark", media.getRemark());
        // -1 is also what SQLiteDatabase.insert returns on a failed insert, so callers see a
        // single failure value either way.
        long result = -1;
        try {
            ScriptDatabase.getInstance().lock.lock();
            result = ScriptDatabase.getInstance().getWritableDatabase().insert("network_media", null, values);
        } catch (Exception e) {
            Log.e("123", "add network media Exception:" + e.getMessage());
        } finally {
            ScriptDatabase.getInstance().lock.unlock();
        }
        return result;
    }

    /**
     * Also stamps update_time with the current time, which moves the row to the front of
     * loadNetworkMedia's update_time-descending order. Returns the number of rows changed.
     */
    public static int updateNetworkMediaPath(long id, String path) {
        ContentValues values = new ContentValues();
        values.put("path", path);
        values.put("update_time", System.currentTimeMillis());
        long result = -1;
        try {
            ScriptDatabase.getInstance().lock.lock();
            SQLiteDatabase db = ScriptDatabase.getInstance().getWritableDatabase();
            result = db.update("network_media", values, "id=?", new String[]{String.valueOf(id)});
        }finally {
            ScriptDatabase.getInstance().lock.unlock();
        }
        return (int) result;
    }

    /**
     * Returns only type-4 rows owned by userId, most recently updated first. If an error occurs it
     * is printed and the rows read so far are returned, possibly none.
     */
    public static List<NetworkMedia> loadNetworkMedia(@NonNull String userId) {
        List<NetworkMedia> list = new ArrayList<>();
        Cursor c = null;
        try {
            ScriptDatabase.getInstance().lock.lock();
            SQLiteDatabase db = ScriptDatabase.getInstance().getReadableDatabase();
            c = db.query("network_media", null, "type=? AND user=?", new String[]{String.valueOf(4), userId}, null, null, "update_time desc");
            if(c != null && c.getCount() > 0){
                while (c.moveToNext()){
                    NetworkMedia subTask = new NetworkMedia(
                            c.getInt(c.getColumnIndex("id")),
                            c.getInt(c.getColumnIndex("type")),
                            c.getString(c.getColumnIndex("user")),
                            c.getString(c.getColumnIndex("code")),
                            c.getString(c.getColumnIndex("path")),
                            c.getString(c.getColumnIndex("url")),
                            c.getInt(c.getColumnIndex("status")),
                            c.getLong(c.getColumnIndex("create_time")),
                            c.getLong(c.getColumnIndex("update_time")),
                            c.getString(c.getColumnIndex("remark"))
                    );
                    list.add(subTask);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            // The lock is released before the cursor is closed. closeCursor is handed c even when
            // the query never ran and c is still null.
            ScriptDatabase.getInstance().lock.unlock();
            ScriptDatabase.closeCursor(c);
        }
        return list;
    }

    /**
     * Fetches a token on a separate thread but waits at most 5 seconds. The token field is read
     * whether or not the thread has finished, so the config carries whatever value the request
     * holds at that moment.
     */
    public static JSONObject buildUploadConfig() {
        JSONObject config = new JSONObject();
        String token;
        TokenRequest request = new TokenRequest("YOUR_ALIYUN_ACCESS_KEY_ID","YOUR_ALIYUN_ACCESS_KEY_SECRET");
        TokenRequestThread tokenThread = new TokenRequestThread(request);
        tokenThread.start();
        try {
            tokenThread.join(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restore interrupted state...
            Thread.currentThread().interrupt();
        }
        token = request.token;
        config.put("app_key", "YOUR_NLS_APP_KEY");
        config.put("token", token);
        config.put("device_id", Build.SERIAL);
        return config;
    }

    /**
     * Creates the uploader on first use and returns the same instance afterwards.
     */
    public static PushPlaceholder getUploader() {
        if(uploader == null) {
            uploader = new PushPlaceholder();
        }
        return uploader;
    }

    /**
     * True when at least one activity can resolve the intent under MATCH_DEFAULT_ONLY, meaning it
     * could be started with startActivity.
     */
    public static boolean canHandleIntent(@NonNull Intent intent, @NonNull Context context){
        List resolveInfo = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfo.size() == 0) {
            return false;
        }
        return true;
    }

    public static List<AutoSaveVideo> getAutoSaveVideos(@NonNull String userId) {
        return loadAutoSaveVideos(userId);
    }

    /**
     * Returns all rows for userId, of every type, newest create_time first. Errors are printed and
     * whatever was collected is returned.
     */
    public static List<AutoSaveVideo> loadAutoSaveVideos(@NonNull String userId) {
        List<AutoSaveVideo> list = new ArrayList<>();
        Cursor c = null;
        try {
            ScriptDatabase.getInstance().lock.lock();
            SQLiteDatabase db = ScriptDatabase.getInstance().getReadableDatabase();
            c = db.query("auto_save_video", null, "user=?", new String[]{String.valueOf(userId)}, null, null, "create_time desc");
            if(c != null && c.getCount() > 0){
                while (c.moveToNext()){
                    AutoSaveVideo v = new AutoSaveVideo(
                            c.getInt(c.getColumnIndex("id")),
                            c.getInt(c.getColumnIndex("type")),
                            c.getString(c.getColumnIndex("user")),
                            c.getString(c.getColumnIndex("path")),
                            c.getString(c.getColumnIndex("name")),
                            c.getInt(c.getColumnIndex("status")),
                            c.getLong(c.getColumnIndex("create_time")),
                            c.getLong(c.getColumnIndex("update_time")),
                            c.getString(c.getColumnIndex("remark"))
                    );
                    list.add(v);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            ScriptDatabase.getInstance().lock.unlock();
            ScriptDatabase.closeCursor(c);
        }
        return list;
    }

    public static Uri insertMedia(Context context, String displayName, InputStream in, String type) {
        return insertMediaFromStream(context, displayName, in, type);
    }

    /**
     * Creates a MediaStore row and streams in into it, returning the new Uri, or null if the
     * insert or the copy fails. The caller's stream is closed on every path after the row exists.
     */
    public static Uri insertMediaFromStream(Context context, String displayName, InputStream in, String type) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        // TITLE is the display name without its last extension. For example, "clip.final.mp4"
        // becomes "clip.final".
        String name = displayName;
        try {
            int pos = name.lastIndexOf(".");
            if(pos > -1){
                name = name.substring(0, pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentValues.put(MediaStore.MediaColumns.TITLE, name);
        long now = new Date().getTime();
        // DATE_TAKEN is in milliseconds, while DATE_ADDED and DATE_MODIFIED are in seconds, hence
        // the division by 1000.
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, now);
        contentValues.put(MediaStore.Images.Media.DATE_ADDED, now/1000);
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, now/1000);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, type);
        // From Android 10 the file goes into a DCIM subfolder through RELATIVE_PATH and is marked
        // as not pending, so it is visible right away.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/GuiYu");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
        }
        Uri uri;
        // Any MIME type containing "video" goes to the video collection, and everything else goes
        // to images.
        if(type.contains("video")) {
            uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        } else {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        if(uri == null) {
            return null;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = in;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "w");
            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            // Copies in 4 KB chunks until read returns -1 at end of stream.
            byte[] buf = new byte[4096];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        } finally {
            try {
                if(fileOutputStream != null) fileOutputStream.close();
            }catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                inputStream.close();
            }catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if(parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * Same flow as insertMediaFromStream, but it opens videoFile itself, always uses "video/mp4"
     * and always targets the video collection. The opened file stream is closed in finally.
     */
    public static Uri insertVideoFile(Context context, String displayName, File videoFile) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        String name = displayName;
        try {
            int pos = name.lastIndexOf(".");
            if(pos > -1){
                name = name.substring(0, pos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentValues.put(MediaStore.MediaColumns.TITLE, name);
        long now = new Date().getTime();
        contentValues.put(MediaStore.MediaColumns.DATE_TAKEN, now);
        contentValues.put(MediaStore.Images.Media.DATE_ADDED, now/1000);
        contentValues.put(MediaStore.Images.Media.DATE_MODIFIED, now/1000);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/GuiYu");
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, false);
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        if(uri == null) {
            return null;
        }
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(videoFile);
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "w");
            fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
            byte[] buf = new byte[4096];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            return null;
        } finally {
            try {
                if(fileOutputStream != null) fileOutputStream.close();
            }catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if(inputStream != null) inputStream.close();
            }catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                if(parcelFileDescriptor != null) {
                    parcelFileDescriptor.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return uri;
    }

    /**
     * Builds a relative path of the form guiyu-android/<userId>/<yyyy-MM>/tici/. getUserInfo may
     * load the profile from preferences here, and the month comes from the default time zone.
     */
    public static String getLocalTiciDir(){
        return TextHelper.newBuilderFrom("guiyu-android/").append(getUserInfo().userId).append("/").append(new SimpleDateFormat("yyyy-MM").format(new Date())).append("/").append("tici/").toString();
    }

    public static String getTiciDir() {
        return getLocalTiciDir();
    }

    public static String getAlibabaLicensePath(@NonNull Context context) {
        return getLicensePath(context);
    }

    public static String getVersionName(@NonNull Context context) {
        return TimeUtils.getVersionName(context);
    }

    /**
     * The path is built under the app's private files directory from "license", the separator and
     * the fixed license file name, combined through TextHelper.
     */
    public static String getLicensePath(@NonNull Context context) {
        StringBuilder builder = TextHelper.newBuilderFrom("license");
        String separator = File.separator;
        String licenseName = TextHelper.appendTwoStrings(builder, separator, "alibaba-damo-opensdk-global.license");
        return context.getFilesDir().getAbsolutePath() + separator + licenseName;
    }

    /**
     * Calls AppOpsManager.checkOp by reflection with op code 24, the calling uid and this package,
     * and returns true only for MODE_ALLOWED. Any reflection or invocation error yields false.
     */
    public static boolean checkAppOpsPermission(Context context){
        int permission;
        boolean result = false;
        try{
            AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            Method method = AppOpsManager.class.getMethod("checkOp",int.class, int.class, String.class);
            permission = (int)method.invoke(appOpsManager,24, Binder.getCallingUid(), context.getApplicationContext().getPackageName());

            if (permission == AppOpsManager.MODE_ALLOWED) {
                result = true;
            }
        }catch (Exception e){
            result = false;
        }
        return result;
    }

    /**
     * From Android 6 the platform answer is used directly. Older versions fall back to the app-ops
     * check.
     */
    public static boolean canDrawOverlays(Context context){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            return Settings.canDrawOverlays(context);
        } else {
            return checkAppOpsPermission(context);
        }
    }

    /**
     * Runs getprop for the named property and returns its first output line. It returns null when
     * exec fails or the output is empty.
     */
    public static String getMiuiVersionName() {
        BufferedReader reader = null;
        String miuiVersion = null;
        try {
            java.lang.Process process = Runtime.getRuntime().exec( "getprop "+ "ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            String line = reader.readLine();
            reader.close();
            reader = null;
            miuiVersion = line;
        } catch (IOException e) {
        }finally {
            try {
                if(reader != null){
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return miuiVersion;
    }

    /**
     * Passing null key and trust managers makes SSLContext use the platform defaults. Any setup
     * error is rethrown unchecked.
     */
    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Derives a stable UUID from android_id's hashCode, which fills both halves. A hash of 1 gives
     * new UUID(1, 1L<<32), which is "00000000-0000-0001-0000-000100000000".
     */
    public static String getDeviceId(@NonNull Context context) {
        String androidId = Settings.System.getString(context.getContentResolver(), "android_id");
        String deviceId;
        if (TextUtils.isEmpty(androidId)) {
            deviceId = null;
        } else {
            deviceId = new UUID(androidId.hashCode(), (long) androidId.hashCode() << 32).toString();
        }
        // A UUID's string form is never empty, so this fallback runs only when android_id is empty
        // or null. It then creates a random UUID once and reuses the stored one on later calls.
        if (TextUtils.isEmpty(deviceId)) {
            // 取不到 android_id 时使用本地保存的随机 UUID
            SharedPreferences preferences = context.getSharedPreferences("device", Context.MODE_PRIVATE);
            deviceId = preferences.getString("UUID", null);
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = UUID.randomUUID().toString();
                preferences.edit().putString("UUID", deviceId).apply();
            }
        }
        return deviceId;
    }

    /**
     * A null context gives false. Otherwise it is true only when there is an active network and
     * its state is exactly CONNECTED.
     */
    public static boolean isNetworkConnected(@Nullable Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && NetworkInfo.State.CONNECTED == activeNetwork.getState();
    }

    /**
     * Returns true at most once per install, on the first call where mobile data is connected and
     * Wi-Fi is not. That call also sets the stored flag, so every later call returns false.
     */
    public static boolean shouldShowSimNetTip(Context context){
        boolean result = false;
        boolean isSimNet = false;
        if(context != null) {
            /*获取wifi连接状态*/
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            boolean isWifiConnect = wifiNetwork != null && wifiNetwork.getState() == NetworkInfo.State.CONNECTED;

            /*获取移动网络连接状态*/
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isMobileConnect = mobileNetwork != null && mobileNetwork.getState() == NetworkInfo.State.CONNECTED;
            if (!isWifiConnect && isMobileConnect) {
                isSimNet =  true;
            } else {
                isSimNet = false;
            }
        }

        // A null context leaves isSimNet false, so the stored flag is not touched.
        if(isSimNet) {
            if(!SiScript.getDeviceSharedPreferences().getBoolean("hasShowedUseSimNet", false)){
                SiScript.getDeviceSharedPreferences().edit().putBoolean("hasShowedUseSimNet", true).apply();
                result = true;
            }
        }
        return result;
    }

}
