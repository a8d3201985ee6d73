/*
 * Exercises ScriptListFragment2 opened through StandInSession.openScriptList against the backend.
 * The first test saves a folder and a script, picks the script, runs the Edit option and checks
 * the editor opens editable. It then runs Move to folder, picks the first row of
 * MoveScriptDirDialog, and checks through getListByParentId that the script is in the folder. The
 * second test replays seek-bar drag releases with an out-of-range and then a valid position and
 * checks which row stays selected.
 */
package app.script.dir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;
import ai.cyvato.si_script.ui.activity.script.EditScriptActivity;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.dialog.MoveScriptDirDialog;
import app.login.util.TouchUtil;
import app.ui.adapter.script.ScriptSeekBarListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A script the user saved opens editable from More -> Edit, and More -> Move to folder puts it into the user's folder. */
@RunWith(RobolectricTestRunner.class)
public class ScriptListFragment2Test {

    @Test
    public void savedScriptIsEditableAndMovesIntoAFolder() throws Exception {
        StandInSession.signIn("13800001801");
        String save = "https://api.example/prompter-manager/prompterInfo/save";
        // With type 1 the save creates a folder, and the returned "data" is its id, used at the
        // end to list its contents.
        long folder = StandInSession.post(save, "{\"prompterTextTitle\":\"Talks\",\"type\":1}").getLongValue("data");
        StandInSession.post(save, "{\"prompterTextTitle\":\"Morning talk\",\"prompterText\":\"Good morning\",\"type\":0}");
        ScriptListFragment2 list = StandInSession.openScriptList();
        // The list loads from the network; both the folder and the script must be present before
        // indexing.
        StandInSession.waitFor(() -> list.scripts.size() == 2);
        // The test takes the second entry as the saved script.
        ScriptHelper.Script script = list.scripts.get(1);

        // Options act on the selected script, so selection has to come before each
        // onOptionSelected call.
        list.adapter.listener.onScriptSelected(script);
        list.dataSource.listener.onOptionSelected(list.getString(R.string.si_opt_edit), list.dataSource.extras);
        // The editor is built from the intent the fragment's activity just started, so it receives
        // whatever the Edit option put in it.
        EditScriptActivity editor = Robolectric.buildActivity(EditScriptActivity.class,
                shadowOf(list.getActivity()).getNextStartedActivity()).setup().get();
        assertTrue(editor.findViewById(R.id.et_content).isEnabled());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.si_btn_save).getVisibility());

        list.adapter.listener.onScriptSelected(script);
        list.dataSource.listener.onOptionSelected(list.getString(R.string.tv_move_into_script_dir), list.dataSource.extras);
        // The folder picker opens after its folder list is fetched, so the test waits until it is
        // the latest dialog.
        StandInSession.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MoveScriptDirDialog);
        Dialog dirs = ShadowDialog.getLatestDialog();
        RecyclerView rows = dirs.findViewById(R.id.rv_content);
        rows.measure(0, 0);
        // Rows of the dialog's RecyclerView exist only after a layout pass; the first row is the
        // one folder the user saved.
        rows.layout(0, 0, 1080, 1920);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        TouchUtil.lastClickTime = 0;
        rows.getChildAt(0).performClick();
        dirs.findViewById(R.id.tv_confirm).performClick();
        // The success toast is shown after the move request answers, so it marks the point when
        // the server can be queried.
        StandInSession.waitFor(() -> list.getString(R.string.tv_move_into_dir_success).equals(ShadowToast.getTextOfLatestToast()));
        // The first record under the folder must be the moved script's title, so the move is
        // checked on the server rather than on screen.
        assertEquals("Morning talk", StandInSession.post("https://api.example/prompter-manager/prompterInfo/getListByParentId",
                "{\"id\":" + folder + "}").getJSONObject("data").getJSONArray("records").getJSONObject(0).getString("title"));
    }

    @Test
    public void draggingARowAfterTheListShrankPlaysThatRow() throws Exception {
        StandInSession.signIn("13800001809");
        StandInSession.post("https://api.example/prompter-manager/prompterInfo/save", "{\"prompterTextTitle\":\"Evening talk\",\"prompterText\":\"Good evening\",\"type\":0}");
        ScriptListFragment2 list = StandInSession.openScriptList();
        StandInSession.waitFor(() -> list.scripts.size() == 1);
        ScriptAdapter adapter = list.adapter;
        // The adapter's own index of the script is used because it may differ from its index in
        // the fragment's list.
        int position = adapter.scripts.indexOf(list.scripts.get(0));
        // A holder is created but never bound, which is enough to supply the seek bar the listener
        // acts on.
        ScriptAdapter.ViewHolder row = (ScriptAdapter.ViewHolder) adapter.onCreateViewHolder(new FrameLayout(list.requireContext()), 0);
        // a drag released on a row of the longer list that a refresh replaced leaves its position selected
        new ScriptSeekBarListener(adapter, list.scripts.get(0), row, position + 5).onStopTrackingTouch(row.seekBar);
        // With one script, position + 5 names a row beyond the list; the following release at the
        // real position must still leave that position selected.
        new ScriptSeekBarListener(adapter, list.scripts.get(0), row, position).onStopTrackingTouch(row.seekBar);
        assertEquals(position, adapter.selectedPosition);
    }
}
