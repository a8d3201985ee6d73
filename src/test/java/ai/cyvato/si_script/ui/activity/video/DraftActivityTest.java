/*
 * Drafts are seeded through the player itself: openDrafts opens VideoPlayerActivity as a training
 * preview, backs out, then builds DraftActivity and waits for its first fragment to list that
 * draft. pick opens the row's more menu and taps an option by its label. tap waits out the click
 * guard, clicks and drains the main looper. One test covers preview, rename and delete against
 * both the list and the stored drafts; the other re-records a draft and checks that the new take
 * replaces the old file.
 */
package ai.cyvato.si_script.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.Constant;
import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.DraftRemark;
import ai.cyvato.si_script.bean.common.RecordVideoParam;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.digital.video.handlers.DraftFragment;
import app.login.util.TouchUtil;
import app.media.MediaUtil;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** A training take left in its preview is listed on the drafts screen, previews, renames and deletes. */
@RunWith(RobolectricTestRunner.class)
public class DraftActivityTest {

    @After
    public void quietMicrophone() {
        // Clears any audio source set on ShadowAudioRecord, so microphone input fed in one test
        // cannot reach the next.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void draftIsListedPreviewedRenamedAndDeleted() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "draft.mp4");
        DraftFragment fragment = openDrafts("13900000038", clip);
        DraftActivity activity = (DraftActivity) fragment.requireActivity();
        // Drafts are stored per user, so the stored list is read with the signed-in user's id.
        String userId = MediaUtil.getUserInfo().userId;
        RecyclerView list = fragment.recyclerView;
        assertEquals("First take", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_empty).getVisibility());

        // Preview: the player gets the draft's file.
        tap(list.getChildAt(0).findViewById(R.id.layout_main));
        Intent preview = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(clip.getPath(), preview.getStringExtra("path"));

        // Rename through the item's menu.
        pick(list, R.string.tv_draft_rename);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("Second take");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        StandInSession.waitFor(() -> "Second take".equals(((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("Second take", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The stored remark is text, so a contains check finds the new name inside it.
        assertTrue(MediaUtil.loadNetworkMedia(userId).get(0).getRemark().contains("Second take"));

        // Delete after confirming.
        pick(list, R.string.tv_draft_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        StandInSession.waitFor(() -> list.getChildCount() == 0);
        // Deletion must reach storage too, not just the list view.
        assertEquals(0, MediaUtil.loadNetworkMedia(userId).size());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }

    /** Re-recording records the draft's template script for the package's fixed length; the take ends by itself, previews as that draft's retry and replaces its file. */
    @Test
    public void reRecordedDraftPreviewsAsItsRetry() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.mp4");
        DraftFragment fragment = openDrafts("13900000138", clip);
        pick(fragment.recyclerView, R.string.tv_draft_record);
        ShadowActivity shadow = shadowOf(fragment.requireActivity());
        Intent record = shadow.getNextStartedActivityForResult().intent;
        // The recorder gets the draft's template script, which must match the first template the
        // fragment loaded.
        RecordVideoParam param = (RecordVideoParam) record.getSerializableExtra("INTENT_KEY_ACTIVITY_BEAN");
        assertEquals(fragment.templates.get(0).content, param.getMScript().content);
        // The shared static timeout is checked right after the record option is picked; the 16
        // buffers below are sized to outlast it.
        assertEquals(1, Constant.timeoutSeconds);

        // The fixed-length take records for the package's second and ends by itself.
        RecordVideoActivity recorder = StandInSession.startRecording(record, 16); // 16 buffers of 64 ms: just past the take's one second
        StandInSession.waitFor(recorder::isFinishing);
        // Robolectric does not pass results between separately built activities, so the recorder's
        // result is handed to the drafts screen by hand.
        shadow.receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        File take = new File(shadowOf(recorder).getResultIntent().getStringExtra("path"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = shadow.getNextStartedActivityForResult().intent;
        // The follow-up preview carries type 7, not the 6 used when the draft was made, and it
        // names the old clip as the file being retried.
        assertEquals(7, preview.getIntExtra("INTENT_KEY_PREVIEW_TYPE", 0));
        assertEquals(clip.getPath(), preview.getStringExtra("INTENT_KEY_RETRY_DRAFT_LAST_PATH"));

        // Left uncommitted, the draft keeps the new take in place of the old file.
        leavePreview(preview);
        // The old file goes away after the preview is left, so the test waits for that before
        // checking storage.
        StandInSession.waitFor(() -> !clip.exists());
        assertEquals(1, MediaUtil.loadNetworkMedia(MediaUtil.getUserInfo().userId).size());
        assertEquals(take.getPath(), MediaUtil.loadNetworkMedia(MediaUtil.getUserInfo().userId).get(0).getPath());
        assertTrue(take.exists() && !clip.exists());
    }

    /** A training take (type 6, as the figure screen opens it) is previewed and left with back: it becomes a draft. */
    private static DraftFragment openDrafts(String phone, File clip) throws Exception {
        StandInSession.signIn(phone);
        // An empty file is enough, because the tests only compare its path and check whether it
        // still exists.
        clip.createNewFile();
        DraftRemark remark = new DraftRemark();
        remark.videoName = "First take";
        remark.infoTemplateId = "1";
        remark.pkgLevel = 1;
        // The remark travels as Gson JSON, and its videoName becomes the draft name the first test
        // reads from the list.
        leavePreview(new Intent().putExtra("INTENT_KEY_PREVIEW_TYPE", 6).putExtra("path", clip.getPath())
                .putExtra("INTENT_KEY_SCRIPT_DRAFT_VIDEO_INFO", new Gson().toJson(remark)));

        DraftActivity activity = Robolectric.buildActivity(DraftActivity.class).setup().get();
        // The fragment is added after setup, so the test waits for the fragment manager to hold
        // it.
        StandInSession.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        DraftFragment fragment = (DraftFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // All three must hold: the list view exists, it shows exactly the one seeded draft, and
        // templates have loaded for the re-record test.
        StandInSession.waitFor(() -> fragment.recyclerView != null && fragment.recyclerView.getChildCount() == 1 && !fragment.templates.isEmpty());
        return fragment;
    }

    /** Opens the preview with the intent's extras and leaves it with back, committing nothing. */
    private static void leavePreview(Intent intent) {
        // Setting the class gives the bare intent from openDrafts a component, so the same extras
        // can be used to build the player.
        intent.setClass(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get().onBackPressed();
        // Idling after back lets the work that saves the draft run before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the draft's "more" menu and taps the option with this label. */
    private static void pick(RecyclerView list, int label) throws Exception {
        tap(list.getChildAt(0).findViewById(R.id.iv_more));
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        String text = list.getContext().getString(label);
        // The options bind after the dialog appears, so the search waits for at least one row.
        StandInSession.waitFor(() -> options.getChildCount() > 0);
        // Rows are matched by their label text, so the order of the menu does not matter; if
        // nothing matches, the test fails and names the label.
        for (int i = 0; i < options.getChildCount(); i++) {
            TextView option = options.getChildAt(i).findViewById(R.id.tv_content);
            if (text.equals(option.getText().toString())) {
                tap(option);
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    /** A tap, past the app's double-tap guard. */
    private static void tap(View view) {
        TouchUtil.lastClickTime = 0;
        // Half a second of main-looper time passes before the click, and the looper is drained
        // after it so the click's posted work runs.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
