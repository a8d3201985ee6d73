package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;

import java.util.ArrayList;

/**
 * Stand-in for the Douyin open SDK's API (com.bytedance.sdk.open.douyin.api.DouYinOpenApi).
 * A share goes to the Douyin app when it is installed; without it the answer "not installed"
 * comes back the way the SDK returns every share result: to the app's
 * {@code <package>.douyinapi.DouYinEntryActivity}, which reads it with handleIntent.
 */
public class DouYinOpenApi {

    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    static final String EXTRA_ERROR_CODE = "_aweme_open_sdk_params_error_code";
    static final String EXTRA_ERROR_MSG = "_aweme_open_sdk_params_error_msg";
    static final String EXTRA_VIDEO_PATHS = "_aweme_open_sdk_params_video_paths";

    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only when the Douyin app is installed on this device.
     */
    public boolean isShareSupportFileProvider() {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean share(Share.Request request) {
        ArrayList<String> paths = new ArrayList<>();
        if (request.mMediaContent != null && request.mMediaContent.mMediaObject instanceof VideoObject) {
            paths = ((VideoObject) request.mMediaContent.mMediaObject).mVideoPaths;
        }
        if (isShareSupportFileProvider()) {
            Intent intent = new Intent(Intent.ACTION_SEND).setPackage(DOUYIN_PACKAGE)
                    .putStringArrayListExtra(EXTRA_VIDEO_PATHS, paths);
            activity.startActivity(intent);
            return true;
        }
        Log.w("DouYinOpenApi", "share: Douyin is not installed");
        Intent result = new Intent().setComponent(new ComponentName(activity.getPackageName(),
                activity.getPackageName() + ".douyinapi.DouYinEntryActivity"))
                .putExtra(EXTRA_ERROR_CODE, BaseResp.ERROR_NOT_INSTALLED)
                .putExtra(EXTRA_ERROR_MSG, "Douyin is not installed");
        activity.startActivity(result);
        return false;
    }

    /**
     * Reads a share result sent to the entry activity; an intent without one goes to onErrorIntent.
     */
    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (handler == null) {
            return false;
        }
        if (intent == null || !intent.hasExtra(EXTRA_ERROR_CODE)) {
            handler.onErrorIntent(intent);
            return false;
        }
        Share.Response response = new Share.Response();
        response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, BaseResp.ERROR_UNKNOWN);
        response.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
        handler.onResp(response);
        return true;
    }
}
