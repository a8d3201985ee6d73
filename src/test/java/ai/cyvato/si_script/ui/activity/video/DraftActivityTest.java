package ai.cyvato.si_script.ui.activity.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.common.DraftRemark;
import ai.cyvato.si_script.bean.common.NetworkMedia;
import ai.cyvato.si_script.ui.activity.common.VideoPlayerActivity;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.digital.video.handlers.DraftFragment;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import app.script.db.ScriptDatabase;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Job 38: a saved draft is listed on the drafts screen, previews, renames and deletes. */
@RunWith(RobolectricTestRunner.class)
public class DraftActivityTest {

    @Test
    public void draftIsListedPreviewedRenamedAndDeleted() throws Exception {
        StandInSession.signIn("13900000038");
        String userId = MediaUtil.getUserInfo().userId;
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "draft.mp4");
        clip.createNewFile();
        DraftRemark remark = new DraftRemark();
        remark.videoName = "First take";
        remark.infoTemplateId = "1";
        // Stored as the draft list reads it: a type-4 row of network_media holding the remark JSON.
        NetworkMedia draft = NetworkMedia.buildDraftModeVideo(userId, clip.getPath(), new Gson().toJson(remark));
        ContentValues values = new ContentValues();
        values.put("type", draft.getType());
        values.put("user", draft.getUser());
        values.put("code", draft.getCode());
        values.put("path", draft.getPath());
        values.put("url", draft.getUrl());
        values.put("status", draft.getStatus());
        values.put("create_time", draft.getCreate_time());
        values.put("update_time", draft.getUpdate_time());
        values.put("remark", draft.getRemark());
        ScriptDatabase.getInstance().getWritableDatabase().insert("network_media", null, values);

        DraftActivity activity = Robolectric.buildActivity(DraftActivity.class).setup().get();
        StandInSession.waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        DraftFragment fragment = (DraftFragment) activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = fragment.recyclerView;
        StandInSession.waitFor(() -> list.getChildCount() == 1);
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
        assertTrue(MediaUtil.loadNetworkMedia(userId).get(0).getRemark().contains("Second take"));

        // Delete after confirming.
        pick(list, R.string.tv_draft_delete);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_right));
        StandInSession.waitFor(() -> list.getChildCount() == 0);
        assertEquals(0, MediaUtil.loadNetworkMedia(userId).size());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }

    /** Opens the draft's "more" menu and taps the option with this label. */
    private static void pick(RecyclerView list, int label) throws Exception {
        tap(list.getChildAt(0).findViewById(R.id.iv_more));
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        String text = list.getContext().getString(label);
        StandInSession.waitFor(() -> options.getChildCount() > 0);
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
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
