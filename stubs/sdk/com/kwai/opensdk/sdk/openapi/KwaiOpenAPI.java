package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.BaseResp;
import com.kwai.opensdk.sdk.utils.KwaiPlatformUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Kwai open SDK's API (com.kwai.opensdk.sdk.openapi.KwaiOpenAPI), which no
 * registry serves. A request goes to the Kwai app when it is installed; otherwise the listeners
 * hear "not installed" and nothing is sent.
 */
public class KwaiOpenAPI {

    private final Context context;
    private final String sessionId = UUID.randomUUID().toString();
    private final List<IKwaiAPIEventListener> listeners = new ArrayList<>();

    public KwaiOpenAPI(Context context) {
        this.context = context;
    }

    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        listeners.add(listener);
    }

    public String getOpenAPISessionId() {
        return sessionId;
    }

    public boolean isAppSupportUri(Context context, BaseReq req) {
        return KwaiPlatformUtil.getPackageNameByReq(context, req) != null;
    }

    public boolean sendReq(BaseReq req, Activity activity) {
        String packageName = KwaiPlatformUtil.getPackageNameByReq(activity, req);
        if (packageName == null) {
            Log.w("KwaiOpenAPI", "sendReq: Kwai is not installed");
            BaseResp resp = new BaseResp();
            resp.errorCode = BaseResp.ERROR_NOT_INSTALLED;
            resp.errorMsg = "Kwai is not installed";
            resp.transaction = req.transaction;
            for (IKwaiAPIEventListener listener : listeners) {
                listener.onRespResult(resp);
            }
            return false;
        }
        // Only the request's session id goes into the intent here, so the Kwai app gets none of
        // the request's other fields, such as the shared media, unlike the Kwai SDK, which passes
        // the request on to the app.
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(packageName)
                .putExtra("kwai_session_id", req.sessionId));
        return true;
    }
}
