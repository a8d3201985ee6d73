/*
 * Checks two hops from the script dialog. Clicking the dialog's title starts PreviewScriptActivity
 * showing the script's title and content. The preview's modify button then starts
 * EditScriptActivity carrying the same script. The host MainActivity is built without setup() and
 * serves as the dialog's context, and its shadow records the preview intent.
 */
package ai.cyvato.si_script.ui.activity.script;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.dialog.ScriptDialog;
import app.login.util.TouchUtil;
import app.script.dir.ScriptListFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Tapping the script title in the script dialog previews it; "modify" opens the editor. */
@RunWith(RobolectricTestRunner.class)
public class PreviewScriptActivityTest {

    @Test
    public void dialogTitleOpensPreviewAndModifyOpensEditor() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).get();
        ScriptHelper.Script script = new ScriptHelper.Script();
        script.id = 7;
        script.title = "Launch day";
        script.content = "Today we launch.";
        // The dialog gets a fresh fragment and an empty script list; the script it shows is set
        // directly on its field before show().
        ScriptDialog dialog = new ScriptDialog(host, new ScriptListFragment2(), java.util.Collections.emptyList());
        dialog.script = script;
        dialog.show();
        dialog.findViewById(R.id.tv_title).performClick();
        Intent preview = shadowOf(host).getNextStartedActivity();
        PreviewScriptActivity activity = Robolectric.buildActivity(PreviewScriptActivity.class, preview).setup().get();
        assertEquals("Launch day", activity.<TextView>findViewById(R.id.tv_title).getText().toString());
        assertEquals("Today we launch.", activity.<TextView>findViewById(R.id.tv_content).getText().toString());
        // The click guard is reset and the clock moved on before the modify tap, and the looper is
        // idled afterwards so the editor's start is recorded.
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(R.id.layout_modify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditScriptActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the script as the serializable extra named script, and its title
        // must be the one that was previewed.
        assertEquals("Launch day", ((ScriptHelper.Script) edit.getSerializableExtra("script")).title);
    }
}
