/*
 * Receives the result of the permission request launched by BaseFragment.askPermissions and
 * reports it back through the fragment's onPermissionResult with the saved request code.
 */
package app.carousel;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

import java.util.Map;

public final class PermissionResultCallback implements ActivityResultCallback {

    public final BaseFragment fragment;

    public PermissionResultCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object grantResults) {
        BaseFragment fragment = this.fragment;
        Map result = (Map) grantResults;
        Context ctx = fragment.activity;
        // Decided by checking each saved permission against the current grant state of the
        // fragment's activity.
        boolean isRejected = false;
        String[] permissions = fragment.pendingPermissions;
        // askPermissions sets pendingPermissions to a non-null array before launching; null
        // entries are skipped.
        for (String permission : permissions) {
            if (null != permission && ContextCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
                isRejected = true;
            }
        }
        // One permission that is still denied is enough to report false.
        if (isRejected) {
            fragment.onPermissionResult(false, fragment.requestCode);
        } else {
            fragment.onPermissionResult(true, fragment.requestCode);
        }
    }

}
