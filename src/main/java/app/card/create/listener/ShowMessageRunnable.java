/*
 * Reads the message field of a JSON object and shows it as a toast, using the overload that takes
 * no explicit context.
 */
package app.card.create.listener;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

public final class ShowMessageRunnable implements Runnable {

    public final JSONObject message;

    public ShowMessageRunnable(JSONObject message) {
        this.message = message;
    }

    @Override
    public final void run() {
        String megText = message.getString("message");
        MediaUtil.showToast(megText);
    }

}
