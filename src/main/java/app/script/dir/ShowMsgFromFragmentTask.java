/*
 * Shows the "msg" string of a JSON response as a toast for a script load callback.
 */
package app.script.dir;

import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

/** Shows the "msg" of a response as a toast. */
public final class ShowMsgFromFragmentTask implements Runnable {
    public final ScriptLoadCallback owner;
    public final JSONObject response;

    public ShowMsgFromFragmentTask(ScriptLoadCallback owner, JSONObject response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // fastjson's getString returns null when the "msg" key is absent.
        MediaUtil.showToast(response.getString("msg"));
    }
}
