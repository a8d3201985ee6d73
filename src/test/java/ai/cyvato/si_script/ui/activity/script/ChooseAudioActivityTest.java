/*
 * Checks that an audio file picked from the media store goes back to the video maker as a path.
 * AudioStore is registered under the MediaStore authority and answers every query with one row
 * describing its static file, so ChooseAudioActivity sees a single known audio item. The test
 * opens the maker, takes its go-to-record row and then the third edit-audio item, and builds the
 * ChooseAudioActivity the maker started. It then taps the list's last child twice, confirms the
 * upload dialog and reads the intent that returns to the maker.
 */
package ai.cyvato.si_script.ui.activity.script;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.RecordScriptBean;
import ai.cyvato.si_script.bean.common.RecordScriptTypeEnum;
import ai.cyvato.si_script.bean.digital.DigitalDetailEditAudioEnum;
import ai.cyvato.si_script.bean.digital.bean.DigitalBean;
import ai.cyvato.si_script.ui.activity.digital.UseDigitalMakeVideoActivity;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import app.login.util.TouchUtil;

import app.custom.StandInSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.nio.file.Files;

/** From the video maker, an audio file from the device's media store is picked and handed back to it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseAudioActivityTest {

    /** The device's audio store holding one file. */
    public static class AudioStore extends ContentProvider {
        /**
         * Set by the test before the provider is queried; query reads its path, length and name,
         * so it must be non-null by then.
         */
        public static File file;
        /**
         * Reported as the DURATION of every row; because it is static, a test can change it before
         * the store is read.
         */
        public static long duration = 1000L;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and sort order, and returns a fresh one-row
         * cursor on each call, with album Voice and album id 7.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DISPLAY_NAME});
            c.addRow(new Object[]{1L, "Voice", 7L, file.getPath(), duration, file.length(), file.getName()});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private static void tapRow(RecyclerView list) {
        list.measure(0, 0);
        // Laying the list out at screen size gives it child views; the last child is tapped after
        // the guard is reset and the looper is idled for a second.
        list.layout(0, 0, 1080, 1920);
        TouchUtil.lastClickTime = 0;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        list.getChildAt(list.getChildCount() - 1).performClick();
    }

    /** Taps the row at the position as the list binds it. */
    private static void tapRow(RecyclerView list, int position) {
        // Binding a holder for the position by hand lets a row be tapped without a layout, with
        // the same listeners the list would attach.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        TouchUtil.lastClickTime = 0;
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        row.itemView.performClick();
    }

    @Test
    public void pickedAudioIsHandedBackToTheMaker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioStore.file = File.createTempFile("speech", ".wav");
        // The written bytes give the file a nonzero length, which AudioStore reports as SIZE.
        Files.write(AudioStore.file.toPath(), new byte[16044]);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new AudioStore());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StandInSession.signIn("13800002401");
        // the maker's "go to record" -> "upload a recording" (MakeDigitalVideoManager.openChooseAudio)
        UseDigitalMakeVideoActivity maker = Robolectric.buildActivity(UseDigitalMakeVideoActivity.class, new Intent(app, UseDigitalMakeVideoActivity.class)
                .putExtra("INTENT_KEY_DIGITAL_RECORD_BEAN", new RecordScriptBean(new DigitalBean(), null, RecordScriptTypeEnum.NULL))).setup().get();
        // Drains every activity the maker started during setup, so the next started activity read
        // is the one the taps open.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        // The dub-content row is found by GO_TO_RECORD's ordinal, so this tap follows the enum's
        // order; item 2 of the edit-audio list then opens the audio chooser.
        tapRow(maker.findViewById(R.id.rv_dub_content), DigitalDetailEditAudioEnum.GO_TO_RECORD.ordinal());
        tapRow(maker.findViewById(R.id.rv_edit_audio_items), 2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ChooseAudioActivity.class.getName(), intent.getComponent().getClassName());
        ChooseAudioActivity activity = Robolectric.buildActivity(ChooseAudioActivity.class, intent).setup().get();
        // The folder list is filled after setup, so the test waits for more than one folder before
        // tapping.
        StandInSession.waitFor(() -> activity.folderAdapter != null && activity.folderAdapter.folders.size() > 1);
        RecyclerView list = activity.findViewById(R.id.rv_audio);
        // The list is laid out afresh and its last child tapped twice, once per call, before the
        // upload dialog is expected.
        tapRow(list);
        tapRow(list);
        activity.uploadDialog.findViewById(R.id.tv_confirm).performClick();
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(UseDigitalMakeVideoActivity.class.getName(), back.getComponent().getClassName());
        // The chooser hands back the file's own path under audio_path, which is the same path
        // AudioStore reported in its DATA column.
        assertEquals(AudioStore.file.getPath(), back.getStringExtra("audio_path"));
    }
}
