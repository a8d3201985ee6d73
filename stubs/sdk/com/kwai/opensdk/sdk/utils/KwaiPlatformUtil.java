package com.kwai.opensdk.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.kwai.opensdk.sdk.model.base.BaseReq;

/**
 * Stand-in for the Kwai open SDK's platform lookup (KwaiPlatformUtil): the first installed app
 * among the request's platforms ("kwai_app", "nebula_app"), or null when none is installed.
 */
public class KwaiPlatformUtil {

    public static String getPackageNameByReq(Context context, BaseReq req) {
        String[] platforms = req.platformArray == null ? new String[]{"kwai_app"} : req.platformArray;
        for (String platform : platforms) {
            String packageName = "nebula_app".equals(platform) ? "com.kuaishou.nebula" : "com.smile.gifmaker";
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return packageName;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed, try the next platform
            }
        }
        return null;
    }
}
