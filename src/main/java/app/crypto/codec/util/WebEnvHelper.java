package app.crypto.codec.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Holds the page's pending file-chooser callback while the camera records the face video, and
 * describes the network for the page's user agent.
 */
public class WebEnvHelper {
    /** The request code the screen's onActivityResult hands the recording back under. */
    public static final int REQUEST_VIDEO = 1;
    private static final int REQUEST_PERMISSION = 2;
    private static WebEnvHelper instance;

    public ValueCallback<Uri> filePathCallback;
    public ValueCallback<Uri[]> multiUriCallback;
    private boolean permissionAsked;

    public static synchronized WebEnvHelper getInstance() {
        if (instance == null) {
            instance = new WebEnvHelper();
        }
        return instance;
    }

    /**
     * Opens the camera for a video. Without the camera permission it asks once; the screen calls
     * back here with the answer, and a refusal answers the page with no file.
     */
    public void openChooser(Activity activity) {
        if (filePathCallback == null && multiUriCallback == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (!permissionAsked) {
                permissionAsked = true;
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION);
                return;
            }
            Log.e("WebEnvHelper", "camera permission refused");
            permissionAsked = false;
            answerNothing();
            return;
        }
        permissionAsked = false;
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        try {
            activity.startActivityForResult(intent, REQUEST_VIDEO);
        } catch (Exception e) {
            Log.e("WebEnvHelper", "no camera app: " + e.getMessage());
            answerNothing();
        }
    }

    private void answerNothing() {
        if (multiUriCallback != null) {
            multiUriCallback.onReceiveValue(null);
            multiUriCallback = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    public static String getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
