/*
 * Sends the user to the system overlay-permission screen and reports the outcome through the
 * static callback before finishing. On API 23 and above, onCreate launches that settings screen
 * with this app's package URI. When the result returns, onActivityResult checks the permission in
 * a way that depends on the API level and calls onSuccess or onFail. The static callback must be
 * assigned before the activity starts, because it is read without a null check when the result
 * arrives.
 */
package ai.cyvato.si_script.common.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import app.script.core.common.floatwindow.FloatWindowListener;

import java.util.List;

import app.media.MediaUtil;

public class FloatActivity extends Activity {
    /**
     * Matched in onActivityResult so that only the overlay-settings result triggers the callback.
     */
    private static final int REQUEST_CODE = 756232212;
    public static List<FloatWindowListener> callbackList;
    /**
     * Static, so it is shared by every launch; a second launch overwrites the listener of the
     * first.
     */
    public static FloatWindowListener callback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            boolean hasPermission;
            // Only API 26 itself takes the probe path; API 23 to 25 and 27 upward use
            // canDrawOverlays, and below 23 the app-ops check is used.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                // On 8.0 the overlay permission is probed by adding and removing a view
                hasPermission = false;
                try {
                    WindowManager mgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    if (mgr != null) {
                        View viewToAdd = new View(this);
                        // A zero-size, non-focusable, non-touchable view keeps the probe
                        // invisible; inside this branch the ternary always picks
                        // TYPE_APPLICATION_OVERLAY.
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                0, 0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                PixelFormat.TRANSPARENT);
                        viewToAdd.setLayoutParams(params);
                        mgr.addView(viewToAdd, params);
                        mgr.removeView(viewToAdd);
                        // Reached only if addView succeeded; any exception leaves hasPermission
                        // false.
                        hasPermission = true;
                    }
                } catch (Exception e) {
                    Log.e("PermissionUtil", new StringBuilder().append("hasPermissionForO e:").append(e.toString()).toString());
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    hasPermission = Settings.canDrawOverlays(this);
                } else {
                    hasPermission = MediaUtil.checkAppOpsPermission(this);
                }
            }
            if (hasPermission) {
                callback.onSuccess();
            } else {
                callback.onFail();
            }
        }
        // Runs for every result, not only REQUEST_CODE, so the activity never lingers after
        // returning.
        finish();
    }
}
