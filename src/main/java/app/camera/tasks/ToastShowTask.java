/*
 * Reuses one toast held in a static field of ToastUtils, so a new message replaces the text of the
 * shown toast instead of queueing another.
 */
package app.camera.tasks;

import android.content.Context;
import android.widget.Toast;

import com.aliyun.ai.viapi.util.ToastUtils;

/**
 * Shows the text in the shared toast, creating it on first use.
 */
public final class ToastShowTask implements Runnable {

    public final String text;
    public final Context context;

    @Override
    public final void run() {
        Toast toast = ToastUtils.toast;
        if (toast != null) {
            toast.setText(text);
        } else {
            // Only the first call creates the toast, with this task's context and a short
            // duration; later calls keep that context.
            ToastUtils.toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        }
        ToastUtils.toast.show();
    }

    public ToastShowTask(String text, Context context) {
        this.text = text;
        this.context = context;
    }
}
