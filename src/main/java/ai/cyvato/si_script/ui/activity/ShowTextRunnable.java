package ai.cyvato.si_script.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

/**
 * Sets text on a view. It is posted to the UI thread by SpeechTranscriberActivity.showText.
 */
public class ShowTextRunnable implements Runnable {
    public final SpeechTranscriberActivity activity;
    public final String text;
    public final TextView view;

    public ShowTextRunnable(SpeechTranscriberActivity activity, String text, TextView view) {
        this.activity = activity;
        this.text = text;
        this.view = view;
    }

    @Override
    public void run() {
        Log.i(
                "DemoMainActivity",
                "showText text=" + text
        );
        // 清空text
        if (TextUtils.isEmpty(text)) {
            Log.w("DemoMainActivity", "asr text is empty");
            if (view == activity.kwsText) {
                view.setText("激活词");
            } else {
                view.setText("识别文本");
            }
        } else {
            view.setText(text);
        }
    }
}
