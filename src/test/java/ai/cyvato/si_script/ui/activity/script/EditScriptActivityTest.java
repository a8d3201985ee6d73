/*
 * Covers the script editor. One test reaches the editor from the empty script list's tip, types a
 * title and body, saves, and reads the script back from the server's list. The other opens the
 * editor on an existing script, changes only a letter's case in the title and presses back. The
 * tap helper resets the click guard, advances the clock and idles the main looper after each
 * click, so dialogs and started activities are visible as soon as it returns.
 */
package ai.cyvato.si_script.ui.activity.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import app.custom.StandInSession;
import app.login.util.TouchUtil;
import app.script.dir.ScriptListFragment2;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** From the create tab's empty script list, a new script typed in the editor is saved to the server and the editor closes. */
@RunWith(RobolectricTestRunner.class)
public class EditScriptActivityTest {

    @Test
    public void newScriptIsSavedAndEditorCloses() throws Exception {
        StandInSession.signIn("13800003301");
        ScriptListFragment2 scripts = StandInSession.openScriptList();
        // The tip is only tapped once the empty view shows, which means the list load for this
        // account has finished and found no scripts.
        StandInSession.waitFor(() -> scripts.emptyView.getVisibility() == View.VISIBLE);
        tap(scripts.tipsText);
        Intent started = shadowOf(scripts.getActivity()).getNextStartedActivity();
        assertEquals(EditScriptActivity.class.getName(), started.getComponent().getClassName());
        EditScriptActivity activity = Robolectric.buildActivity(EditScriptActivity.class, started).setup().get();
        activity.<EditText>findViewById(R.id.et_title).setText("Morning talk");
        activity.<EditText>findViewById(R.id.et_content).setText("Good morning everyone");
        tap(activity.findViewById(R.id.si_btn_save));
        StandInSession.waitFor(activity::isFinishing);
        JSONObject list = StandInSession.post("https://api.example/prompter-manager/prompterInfo/getList", "{}");
        // Record 0 is read because the list was empty before the save, so the new script is the
        // only record.
        JSONObject first = list.getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("Morning talk", first.getString("title"));
        assertEquals("Good morning everyone", first.getString("content"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changeOfLetterCaseAsksBeforeClosing() throws Exception {
        StandInSession.signIn("13800003302");
        ScriptHelper.Script script = new ScriptHelper.Script();
        script.id = 1;
        script.isEdit = 1;
        script.title = "Morning talk";
        script.content = "Good morning everyone";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditScriptActivity.class).putExtra("script", script);
        EditScriptActivity activity = Robolectric.buildActivity(EditScriptActivity.class, intent).setup().get();
        // Changing Morning talk to Morning Talk differs only in letter case; the editor must count
        // that as a change, stay open on back and show popupMenu.
        activity.<EditText>findViewById(R.id.et_title).setText("Morning Talk");
        tap(activity.findViewById(R.id.iv_title_back));
        assertFalse(activity.isFinishing());
        assertTrue(activity.popupMenu.isShowing());
    }

    private static void tap(View view) {
        // Zeroing lastClickTime and advancing the clock by a second gets each tap past the click
        // guard; idling then runs what the click posted.
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
