/*
 * Runs FileTransRecognizer on real audio files. One test speaks a phrase into a WAV with the
 * espeak-ng command. The other points at a file that was never created. A shared helper builds the
 * recognizer with a main-looper handler that copies every message into a list, calls init, and
 * drains the looper so the init report is present before recognizing. Collect records the upload,
 * the sentences or the error code, and releases a one-count latch on the first result or error.
 * The tests wait up to 60 seconds on that latch.
 */
package app.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Turning a recording into text (scripts from a video or a link rest on it): the engine reports it is ready to the
 * owner's handler, a spoken file comes back as sentences, and a file that can't be read as an error.
 */
@RunWith(RobolectricTestRunner.class)
public class FileTransRecognizerTest {

    /**
     * Callbacks may come from another thread; the fields are read only after the latch await,
     * which makes these writes visible to the test thread.
     */
    static class Collect implements AsrListener {
        final CountDownLatch done = new CountDownLatch(1);
        final List<String> sentences = new ArrayList<>();
        boolean uploaded;
        /**
         * error stays 0 unless onError runs, so the failure test treats any non-zero value as the
         * reported error.
         */
        int error;

        @Override
        public void onUploaded() {
            uploaded = true;
        }

        @Override
        public void onError(int code, String msg) {
            error = code;
            done.countDown();
        }

        @Override
        public void onResult(List<String> resultList) {
            sentences.addAll(resultList);
            done.countDown();
        }
    }

    private FileTransRecognizer ready(Collect collect, List<Message> owner) {
        Application app = RuntimeEnvironment.getApplication();
        // Each message is copied with Message.obtain because the looper recycles the original
        // after dispatch.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> owner.add(Message.obtain(msg)));
        FileTransRecognizer recognizer = new FileTransRecognizer(app, handler, collect);
        recognizer.init();
        // Draining the main looper runs the init work and delivers its report to the owner list
        // before ready returns.
        shadowOf(Looper.getMainLooper()).idle();
        return recognizer;
    }

    @Test
    public void spokenFileComesBackAsSentences() throws Exception {
        File wav = new File(RuntimeEnvironment.getApplication().getCacheDir(), "speech.wav");
        // The command must be on the PATH; a non-zero exit fails the test before any recognition
        // runs.
        Process espeak = new ProcessBuilder("espeak-ng", "-w", wav.getPath(), "open the door please").start();
        assertEquals(0, espeak.waitFor());
        Collect collect = new Collect();
        List<Message> owner = new ArrayList<>();
        FileTransRecognizer recognizer = ready(collect, owner);
        // The first message the owner received must be the init report, and its arg1 must be zero.
        assertEquals(FileTransRecognizer.MSG_INIT, owner.get(0).what);
        assertEquals(0, owner.get(0).arg1);

        recognizer.recognize(wav.getPath());
        // The latch opens on whichever comes first, a result or an error; after it, an upload
        // notice and at least one non-null sentence are required.
        assertTrue(collect.done.await(60, TimeUnit.SECONDS));
        assertTrue(collect.uploaded);
        assertFalse(collect.sentences.isEmpty());
        assertNotNull(collect.sentences.get(0));
    }

    @Test
    public void unreadableFileIsAnError() throws Exception {
        Collect collect = new Collect();
        FileTransRecognizer recognizer = ready(collect, new ArrayList<>());
        // The path points into the cache dir where no such file was written.
        recognizer.recognize(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.wav").getPath());
        assertTrue(collect.done.await(60, TimeUnit.SECONDS));
        assertTrue(collect.sentences.isEmpty());
        assertTrue(collect.error != 0);
    }
}
