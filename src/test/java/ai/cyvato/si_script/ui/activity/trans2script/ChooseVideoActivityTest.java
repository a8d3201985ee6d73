/*
 * Runs the video-to-script path end to end. A WAV of spoken words is written under an .mp4 name,
 * and VideoStore is registered as the MediaStore provider so the picker lists that one clip. The
 * first grid cell is tapped, and the preview screen waits for its recogniser and completes. The
 * script editor built from the resulting intent must then hold some text. VideoStore's static
 * fields are the state the test sets before the provider is queried.
 */
package ai.cyvato.si_script.ui.activity.trans2script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.video.ChooseVideoBean;
import ai.cyvato.si_script.bean.video.ChooseVideoEnum;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore.Video.Media;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.login.util.TouchUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.time.Duration;

/** The speech of a video picked from the device becomes the text of a new script. */
@RunWith(RobolectricTestRunner.class)
public class ChooseVideoActivityTest {

    /** The device's video store holding one clip. */
    public static class VideoStore extends ContentProvider {
        /**
         * query dereferences this field, so it has to be assigned before any MediaStore query
         * reaches the provider.
         */
        public static File file;
        /**
         * Reported as MediaStore DURATION, which is in milliseconds, so the clip reads as two
         * seconds long.
         */
        public static long duration = 2000L;

        @Override public boolean onCreate() { return true; }
        /**
         * Every argument is ignored: any query against the registered authority gets the same
         * one-row cursor with these six columns.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA, Media.DURATION, Media.SIZE});
            // SIZE comes from file.length() at query time, so it reflects the audio that espeak-ng
            // has already written.
            c.addRow(new Object[]{1L, 7L, "Camera", file.getPath(), duration, file.length()});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void tap(android.view.View view) {
        // Unlike the other tap helpers, this one advances the main looper a second before clicking
        // and does not idle afterwards, so callers wait for the click's effects themselves.
        TouchUtil.lastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.performClick();
    }

    @Test
    public void spokenVideoBecomesScriptText() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInSession.signIn("13800003901");
        // a clip with a spoken sound track (the video library's stand-in reads its WAV track)
        VideoStore.file = new File(app.getExternalFilesDir("Movies"), "talk.mp4");
        // Exit code 0 shows that espeak-ng ran; the test needs that tool on the PATH, and start()
        // throws IOException without it.
        assertEquals(0, new ProcessBuilder("espeak-ng", "-w", VideoStore.file.getPath(), "open the door please").start().waitFor());
        // The provider is registered before the picker is built, so the picker's first MediaStore
        // query already sees the clip.
        ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, new VideoStore());
        // the bean the create tab's VIDEO_TO_SCRIPT entry gives
        ChooseVideoBean bean = new ChooseVideoBean();
        bean.setType(ChooseVideoEnum.VIDEO_2_SCRIPT);
        Intent intent = new Intent(app, ChooseVideoActivity.class).putExtra("INTENT_CHOOSE_VIDEO_BEAN", bean);
        ChooseVideoActivity choose = Robolectric.buildActivity(ChooseVideoActivity.class, intent).setup().get();
        StandInSession.waitFor(() -> choose.videoAdapter.getItemCount() > 0);
        RecyclerView grid = choose.findViewById(R.id.rv_video);
        // Measuring and laying out the grid makes its first cell a child that getChildAt(0) can
        // return.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        tap(grid.getChildAt(0));

        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        StandInSession.waitFor(() -> preview.asrReady);
        tap(preview.findViewById(R.id.tv_complete));
        // peekNextStartedActivity leaves the intent queued while polling, so
        // getNextStartedActivity can still take it on the next line.
        StandInSession.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(EditScriptActivity.class.getName(), edit.getComponent().getClassName());
        EditScriptActivity editor = Robolectric.buildActivity(EditScriptActivity.class, edit).setup().get();
        // what the recogniser heard of the sound track (pocketsphinx hears espeak only roughly)
        assertFalse(editor.<EditText>findViewById(R.id.et_content).getText().toString().trim().isEmpty());
    }
}
