/*
 * Toasts the msg field of the refused reply. owner is kept but not read here.
 */
package app.callback;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

/**
 * The move was refused: the server's message.
 */
public final class ApplyFailureTask implements Runnable {
    public final ApplyResultCallback owner;
    public final JSONObject result;

    public ApplyFailureTask(ApplyResultCallback owner, JSONObject result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // A reply without msg passes null to showToast.
        MediaUtil.showToast(result.getString("msg"));
    }
}
