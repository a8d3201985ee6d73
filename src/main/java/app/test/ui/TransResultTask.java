/*
 * Shows file transcription results in the test activity's file text view by joining the result
 * strings in list order.
 */
package app.test.ui;

import ai.cyvato.si_script.ui.activity.test.TestFileTransActivity;

import java.util.Iterator;
import java.util.List;

public final class TransResultTask implements Runnable {
    public final TestFileTransActivity.RecognitionCallback callback;

    public final List results;

    public TransResultTask(TestFileTransActivity.RecognitionCallback recognitionCallback, List list) {
        this.callback = recognitionCallback;
        this.results = list;
    }

    @Override
    public final void run() {
        TestFileTransActivity.RecognitionCallback recognitionCallback = this.callback;
        List list = this.results;
        recognitionCallback.getClass();
        // A null or empty list leaves the view unchanged.
        if (list != null) {
            if (list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Each element is cast to String. The view is set again after every append, so
                    // ["ab","cd"] shows "ab" and then "abcd".
                    sb.append((String) it.next());
                    recognitionCallback.activity.tvFile.setText(sb.toString());
                }
            }
        }
    }
}
