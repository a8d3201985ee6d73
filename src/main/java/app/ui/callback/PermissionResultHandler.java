/*
 * Runs when a permission request returns. It ignores the result object, re-checks each pending
 * permission itself and reports the combined outcome with the stored request code.
 */
package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;

public final class PermissionResultHandler implements ActivityResultCallback
{
    public final BaseActivity activity;
    public PermissionResultHandler(BaseActivity activity) { this.activity = activity; }

    @Override
    public void onActivityResult(Object result) {
        boolean granted = true;
        for(String permission: activity.pendingPermissions) {
            // Null entries are skipped, so an empty or all-null list reports granted as true.
            if (permission == null) continue;
            if (ContextCompat.checkSelfPermission(activity.activity, permission) != PackageManager.PERMISSION_GRANTED)
                granted = false;
        }
        activity.permissionsGet(granted, activity.pendingRequestCode);
    }
}
