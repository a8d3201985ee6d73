/*
 * Takes a server response, reads its integer "data" field and hands it to an EndViewRunnable on
 * the activity's UI thread, which decides whether the player gets its end view.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.ui.activity.fenrotec.NotesVideoPlayerActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.Objects;

public final class DataResultRunnable implements Runnable {
    public final NotesVideoPlayerActivity.VideoCallback holder;
    public final JSONObject response;

    public DataResultRunnable(NotesVideoPlayerActivity.VideoCallback holder, JSONObject response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public final void run() {
        NotesVideoPlayerActivity.VideoCallback callback = this.holder;
        JSONObject message = this.response;
        Objects.requireNonNull(callback);
        // getIntValue gives 0 when "data" is missing, which leaves the end view unset.
        callback.outer.runOnUiThread(new EndViewRunnable(callback, message.getIntValue("data")));
    }
}
