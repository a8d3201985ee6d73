/*
 * Shows the "msg" string of a JSON response as a toast for a delete result callback.
 */
package app.script.dir;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

/** Shows the "msg" of a response as a toast. */
public final class ShowMsgFromActivityTask implements Runnable {
    public final DeleteResultCallback owner;
    public final JSONObject response;

    public ShowMsgFromActivityTask(DeleteResultCallback owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // fastjson's getString returns null when the "msg" key is absent.
        MediaUtil.showToast(response.getString("msg"));
    }
}
