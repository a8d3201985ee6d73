/*
 * Covers the screens from naming the human to handing the two videos on. named() reads the HIGH
 * package from the server's level list, opens CustomDigitalCommitActivity with it and types the
 * name. The first test picks the training video through ChooseVideoActivity and goes on through
 * ChooseVideoToMakeActivity to RecordCheckVideoActivity. There, read() feeds spoken audio to
 * Robolectric's AudioRecord before the check clip is started and stopped. The second test returns
 * the camera and preview results by hand. Both read the MakeDigitalByVideoBean from the last
 * started intent. next() removes each started intent as it is read, so the calls must follow the
 * screens' order.
 */
package ai.cyvato.si_script.ui.activity.fenrotec;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.digital.DigitalTypeEnum;
import ai.cyvato.si_script.bean.fenrotec.MakeDigitalByVideoBean;
import ai.cyvato.si_script.common.video2.RecordCheckVideoActivity;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivity;
import ai.cyvato.si_script.ui.activity.trans2script.ChooseVideoActivityTest.VideoStore;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;

/**
 * The screens before the check-video preview (PreviewCheckVideoActivityTest goes on from
 * there): the human is named, a training video is picked from the device (or recorded and
 * previewed), and the check clip recorded next, its sentence on screen and coloured as it is read,
 * is stopped and handed to the preview with both videos and the name.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomDigitalCommitActivityTest {

    @Test
    public void pickedTrainingVideoAndCheckClipReachThePreview() throws Exception {
        StandInSession.signIn("13800002902");
        // VideoStore's static fields are shared with ChooseVideoActivityTest and must be set
        // before the provider is registered.
        VideoStore.file = File.createTempFile("train", ".mp4");
        VideoStore.duration = 120_000L; // two minutes, 1080x1920
        Files.write(VideoStore.file.toPath(), new byte[4096]);
        ShadowContentResolver.registerProviderInternal("media", new VideoStore());
        String path = VideoStore.file.getPath();
        // ShadowMediaMetadataRetriever keys its data by data source, here the file path, giving
        // rotation 0 and a 1080x1920 frame.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1080");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1920");
        // All four permissions are granted up front, so no permission request stands in the way of
        // the picker or the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        CustomDigitalCommitActivity commit = named("Me");
        // img_record_by_file starts the device video picker.
        tap(commit.findViewById(R.id.img_record_by_file));

        Intent pick = next(commit);
        ChooseVideoActivity choose = Robolectric.buildActivity(ChooseVideoActivity.class, pick).setup().get();
        // The provider lists exactly the one temporary video.
        StandInSession.waitFor(() -> choose.videoAdapter.getItemCount() == 1);
        RecyclerView grid = choose.findViewById(R.id.rv_video);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        tap(grid.getChildAt(0));
        // Robolectric does not pass results between activities built apart, so the picker's result
        // code and intent are given to the commit screen for the pick request.
        shadowOf(commit).receiveResult(pick, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        // The commit screen then starts ChooseVideoToMakeActivity; its layout_record_video opens
        // the check recorder.
        ChooseVideoToMakeActivity make = Robolectric.buildActivity(ChooseVideoToMakeActivity.class, next(commit)).setup().get();
        tap(make.findViewById(R.id.layout_record_video));

        RecordCheckVideoActivity check = Robolectric.buildActivity(RecordCheckVideoActivity.class, next(make)).setup().get();
        // The check sentence is shown unread before recording starts.
        assertEquals(check.getString(R.string.tv_record_digital_check_content), ((TextView) check.findViewById(R.id.tv_check_content)).getText().toString());
        StandInSession.waitFor(check::canStartRecord); // speech and the effect renderer are ready
        // The microphone source is set before start, so recording hears the sentence from its
        // first read.
        read(check.getString(R.string.tv_record_digital_check_content));
        tap(check.findViewById(R.id.tv_check_video_start));
        StandInSession.waitFor(() -> coloured(check) > 0); // while it is read, before the stop
        StandInSession.waitFor(() -> check.getMRecordTime() >= 5); // stop asks for five seconds
        tap(check.findViewById(R.id.tv_check_video_stop)); // speech ends with its completion event
        // Once the recorder finishes, the intent it started carries the bean.
        StandInSession.waitFor(check::isFinishing);

        MakeDigitalByVideoBean bean = (MakeDigitalByVideoBean) next(check).getSerializableExtra("INTENT_MAKE_DIGITAL_BY_VIDEO");
        assertEquals("Me", bean.getName());
        assertEquals(path, bean.getTrainVideoPath());
        // The check video path must be the one the recorder wrote, read back with getMPath.
        assertEquals(check.getMPath(), bean.getCheckVideoPath());
    }

    @Test
    public void recordedTrainingVideoIsPreviewedThenMadeFrom() throws Exception {
        StandInSession.signIn("13800002903");
        CustomDigitalCommitActivity commit = named("Me");
        // img_record_by_camera starts RecordVideoActivity instead of the picker.
        tap(commit.findViewById(R.id.img_record_by_camera));
        Intent record = next(commit);
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());

        // The recorder's path is returned by hand. The commit screen then opens the preview with
        // TYPE_CUSTOM_DIGITAL, and the preview's same path leads on to the bean.
        shadowOf(commit).receiveResult(record, Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/train.mp4"));
        Intent preview = next(commit);
        assertEquals(VideoPlayerActivity.TYPE_CUSTOM_DIGITAL, preview.getIntExtra("INTENT_KEY_PREVIEW_TYPE", 0));
        shadowOf(commit).receiveResult(preview, Activity.RESULT_OK, new Intent().putExtra("path", "/sdcard/train.mp4"));
        MakeDigitalByVideoBean bean = (MakeDigitalByVideoBean) next(commit).getSerializableExtra("INTENT_MAKE_DIGITAL_BY_VIDEO");
        assertEquals("Me", bean.getName());
        assertEquals("/sdcard/train.mp4", bean.getTrainVideoPath());
    }

    /** The naming screen as CustomAllDigitalActivity opens it for the listed professional package, with a name typed. */
    private static CustomDigitalCommitActivity named(String name) throws Exception {
        // The type parameter is left empty, and the first entry of the HIGH level list is taken as
        // the package.
        DigitalPkg pkg = StandInSession.post("https://api.example/manager/diamondPlan/getLevelDiamondCount?type=&level="
                + DigitalTypeEnum.HIGH.getTypeValue(), "").getJSONArray("data").getObject(0, DigitalPkg.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomDigitalCommitActivity.class)
                .putExtra("INTENT_DIGITAL_CUSTOM_ONLINE_BEAN", pkg);
        CustomDigitalCommitActivity commit = Robolectric.buildActivity(CustomDigitalCommitActivity.class, intent).setup().get();
        ((EditText) commit.findViewById(R.id.et_name)).setText(name);
        return commit;
    }

    /** The microphone hears the sentence read aloud (espeak-ng, at its 16 kHz), then silence. */
    private static void read(String sentence) throws Exception {
        // espeak-ng must be on the PATH. Its wav is converted to 16 kHz, 16-bit, mono, signed
        // little-endian PCM, the format the bytes are served in.
        File wav = File.createTempFile("read", ".wav");
        new ProcessBuilder("espeak-ng", "-w", wav.getPath(), sentence).start().waitFor();
        byte[] speech = AudioSystem.getAudioInputStream(new AudioFormat(16000, 16, 1, true, false),
                AudioSystem.getAudioInputStream(wav)).readAllBytes();
        int[] at = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public synchronized int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // Every read reports the full size asked for. Speech is copied while it lasts and
                // the rest is zero-filled. For example, with 1000 bytes left and a 3200-byte read,
                // 1000 speech bytes go in, then 2200 zeros. After that every read is all zeros.
                int n = Math.min(size, speech.length - at[0]);
                System.arraycopy(speech, at[0], data, offset, n);
                Arrays.fill(data, offset + n, offset + size, (byte) 0);
                // at is a one-element array so the anonymous source can move it on; synchronized
                // keeps concurrent reads from sharing a position.
                at[0] += n;
                return size;
            }
        });
    }

    /** How many leading characters of the check sentence the screen has coloured as read. */
    private static int coloured(RecordCheckVideoActivity check) {
        // Keeps only ForegroundColorSpans in colour 0xFFF7B500 and returns the largest span end,
        // or 0 when none match; spans ending at 4 and 12 give 12.
        Spanned text = (Spanned) ((TextView) check.findViewById(R.id.tv_check_content)).getText();
        return Arrays.stream(text.getSpans(0, text.length(), ForegroundColorSpan.class))
                .filter(span -> span.getForegroundColor() == 0xFFF7B500).mapToInt(text::getSpanEnd).max().orElse(0);
    }

    /**
     * Removes and returns the next started intent, or null when there is none.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Unlike the digital test's tap, this one idles the main looper after the click, so work the
     * click posts has run before the caller continues.
     */
    private static void tap(View view) {
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
