package ai.cyvato.si_script.utils.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.login.util.TimeUtils;

/**
 * A stopped recording is a WAV file whose header tells 16 kHz mono 16-bit and the real data size,
 * which the recognition and the upload read; the callback hears of it only then.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioRecorderTest {

    @Test
    public void stopWritesWavWithItsHeader() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AudioRecorder recorder = AudioRecorder.create(context);
        boolean[] done = {false};
        recorder.callback = () -> done[0] = true;
        int[] left = {8}; // a few buffers, then silence: Robolectric's own source never stops giving data
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public synchronized int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return left[0]-- > 0 ? size : 0;
            }
        });
        recorder.prepare("unit");
        recorder.start(null);
        Thread.sleep(200);
        recorder.stop();
        ShadowAudioRecord.clearSource();

        assertTrue(done[0]);
        assertEquals(AudioRecorder.Status.STATUS_STOP, recorder.status);
        File wav = new File(TimeUtils.getAudioPath(context, "unit"));
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            byte[] h = new byte[44];
            f.readFully(h);
            assertEquals("RIFF", new String(h, 0, 4));
            assertEquals("WAVE", new String(h, 8, 4));
            assertEquals(1, h[22]);
            assertEquals(16000, (h[24] & 0xff) | (h[25] & 0xff) << 8 | (h[26] & 0xff) << 16);
            assertEquals(16, h[34]);
            long data = (h[40] & 0xff) | (h[41] & 0xff) << 8 | (h[42] & 0xff) << 16 | (long) (h[43] & 0xff) << 24;
            assertEquals(wav.length() - 44, data);
        }
    }
}
