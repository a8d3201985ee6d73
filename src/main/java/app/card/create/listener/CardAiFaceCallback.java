/*
 * Receives the answer to the face request for the card screen and moves both outcomes onto the UI
 * thread. A failure shows a network toast and ends the upload state through UploadFailRunnable. A
 * success hands the JSON to FaceResultRunnable.
 */
package app.card.create.listener;

import ai.cyvato.si_script.ui.activity.card.CardCreateActivity;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import app.ui.callback.NetFailToaster;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class CardAiFaceCallback extends BaseActivity.ApiCallback {

    public final CardCreateActivity activity;

    public CardAiFaceCallback(CardCreateActivity activity) {
        // The qualified super call makes this activity the enclosing instance of the inner
        // ApiCallback.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {
        outerActivity.runOnUiThread(new NetFailToaster(this));
        activity.runOnUiThread(new UploadFailRunnable(this, errorMessage));
    }

    @Override
    public void onSuccess(JSONObject o) {
        Log.e("123", "aiGetFace: " + o);
        activity.runOnUiThread(new FaceResultRunnable(this, o));
    }

}
