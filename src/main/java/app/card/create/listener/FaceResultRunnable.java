/*
 * Turns the JSON body of a successful face request into a callback to the card page. Only success
 * true, with a data object holding a non-empty faceUrl, sends that URL to the page. Every other
 * shape reports an avatar error and shows a photo-error toast.
 */
package app.card.create.listener;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.js.ScriptCardProxy;
import app.media.MediaUtil;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public final class FaceResultRunnable implements Runnable {

    public final CardAiFaceCallback callback;
    public final JSONObject faceResult;

    public FaceResultRunnable(CardAiFaceCallback callback, JSONObject faceResult) {
        this.callback = callback;
        this.faceResult = faceResult;
    }

    @Override
    public final void run() {
        // The upload state ends before any parsing, so the page leaves it even when the body is
        // bad or parsing throws.
        ScriptCardProxy s = callback.activity.cardProxy;
        if (s != null) {
            s.finishUploadImage();
        }
        try {
            // getBooleanValue gives false for a missing key, so a body without success takes the
            // error branch.
            boolean success = faceResult.getBooleanValue("success");
            faceResult.getString("message");
            JSONObject faceData = faceResult.getJSONObject("data");
            if (success && faceData != null) {
                String faceUrl = faceData.getString("faceUrl");
                // Example: {"success":true,"data":{"faceUrl":""}} passes the first test but fails
                // here, and gets the error callback and toast.
                if (!TextUtils.isEmpty(faceUrl)) {
                    s = callback.activity.cardProxy;
                    if (s != null) {
                        s.callbackPic(faceUrl);
                    }
                } else {
                    s = callback.activity.cardProxy;
                    if (s != null) {
                        s.callbackAvatarError();
                    }
                    MediaUtil.showToast(callback.activity.activity, R.string.photo_error);
                }
            } else {
                s = callback.activity.cardProxy;
                if (s != null) {
                    s.callbackAvatarError();
                }
                MediaUtil.showToast(callback.activity.activity, R.string.photo_error);
            }
        } catch (Exception e) {
            // An exception from the JSON is only printed. Neither the page callback nor the toast
            // follows it.
            e.printStackTrace();
        }
    }

}
