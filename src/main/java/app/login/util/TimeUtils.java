package app.login.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.NotificationManagerCompat;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers the screens share: durations and dates as text, amounts and balance checks, file
 * names for recordings and saved media, the app version, the soft keyboard and the notification
 * switch.
 */
public class TimeUtils {

    private static final String TAG = "TimeUtils";

    // ---- durations ----

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from one hour up: 65 gives "01:05", 3725 gives "1:02:05".
     * A negative value shows as "00:00".
     */
    public static String formatTime(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    public static String formatTime(int seconds) {
        return formatTime((long) seconds);
    }

    public static String formatDuration(long seconds) {
        return formatTime(seconds);
    }

    public static String formatDuration(int seconds) {
        return formatTime((long) seconds);
    }

    public static String formatSeconds(long seconds) {
        return formatTime(seconds);
    }

    /**
     * A "yyyy-MM-dd" date in the device's medium date style; text in another form comes back
     * unchanged.
     */
    public static String formatDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return DateFormat.getDateInstance(DateFormat.MEDIUM).format(d);
        } catch (ParseException e) {
            return date;
        }
    }

    // ---- numbers and amounts ----

    /**
     * Rounds half up to the given number of decimals: 1.2345 with 3 gives 1.235.
     */
    public static double round(double value, int decimals) {
        return new BigDecimal(Double.toString(value)).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    public static double roundTo(double value, int decimals) {
        return round(value, decimals);
    }

    public static double roundDecimal(double value, int decimals) {
        return round(value, decimals);
    }

    /**
     * An amount as the server sends it ("12.50", "3.0", "100") shown with at most two decimals and
     * no trailing zeros: "12.5", "3", "100". Null or empty shows "0"; text that is no number comes
     * back unchanged.
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
            return value.signum() == 0 ? "0" : value.toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatPrice(String price) {
        return formatAmount(price);
    }

    public static String formatCurrency(String currency) {
        return formatAmount(currency);
    }

    public static String formatProp(String prop) {
        return formatAmount(prop);
    }

    public static String formatValue(String value) {
        return formatAmount(value);
    }

    /**
     * True when the balance covers the price. A missing or unreadable balance or price is not
     * enough, so nothing is bought on a reply the app can't read.
     */
    public static Boolean isBalanceEnough(String balance, String price) {
        if (TextUtils.isEmpty(balance) || TextUtils.isEmpty(price)) {
            return false;
        }
        try {
            return new BigDecimal(balance.trim()).compareTo(new BigDecimal(price.trim())) >= 0;
        } catch (NumberFormatException e) {
            Log.e(TAG, "isBalanceEnough: " + balance + " / " + price);
            return false;
        }
    }

    public static Boolean isAmountEnough(String balance, String price) {
        return isBalanceEnough(balance, price);
    }

    public static Boolean isEnough(String balance, String price) {
        return isBalanceEnough(balance, price);
    }

    // ---- text ----

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    /**
     * Drops punctuation, symbols and white space, so a punctuation mark alone gives "".
     */
    public static String stripSymbols(String text) {
        return text == null ? "" : text.replaceAll("[\\p{P}\\p{S}\\s]", "");
    }

    /**
     * A name may hold letters (any script), digits and '_' only.
     */
    public static boolean isValidName(String name) {
        return name != null && name.matches("[\\p{L}\\p{N}_]+");
    }

    // ---- file names and paths ----

    /**
     * prefix + the current time to the millisecond + suffix, e.g. "Video_20240501_103000123.mp4".
     */
    public static String createFileName(String prefix, String suffix) {
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + suffix;
    }

    public static String generateFileName(String prefix, String suffix) {
        return createFileName(prefix, suffix);
    }

    public static String createTimestampName(String prefix, String suffix) {
        return createFileName(prefix, suffix);
    }

    public static String buildFileName(String prefix, String suffix) {
        return createFileName(prefix, suffix);
    }

    /**
     * A name for a new recording, without extension: prefix + the current time.
     */
    public static String buildName(String prefix) {
        return createFileName(prefix, "");
    }

    public static String generateTempName(String prefix) {
        return buildName(prefix);
    }

    public static String createFilePath(String prefix) {
        return buildName(prefix);
    }

    public static String createRecordFileName(String prefix) {
        return buildName(prefix);
    }

    public static String createTempFilePath(String prefix) {
        return buildName(prefix);
    }

    /**
     * Where the recording named name is written: "record/" + name + ".wav" in the app's files
     * folder. The folder is made when missing.
     */
    public static String getAudioPath(Context context, String name) {
        File dir = new File(context.getFilesDir(), "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name + ".wav").getAbsolutePath();
    }

    public static String getRecordPath(Context context, String name) {
        return getAudioPath(context, name);
    }

    public static String getAudioFilePath(Context context, String name) {
        return getAudioPath(context, name);
    }

    public static String getFilePath(Context context, String name) {
        return getAudioPath(context, name);
    }

    // ---- app and system ----

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * "" when the package can't be read, because the request headers take no null.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getPackageInfo: " + e.getMessage());
            return null;
        }
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system page of this app's notification settings.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(EditText editText) {
        showKeyboard(editText);
    }
}
