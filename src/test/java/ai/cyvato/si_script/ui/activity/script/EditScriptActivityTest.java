package ai.cyvato.si_script.ui.activity.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;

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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Job 33: from the create tab's empty script list, a new script typed in the editor is saved to the server and the editor closes. */
@RunWith(RobolectricTestRunner.class)
public class EditScriptActivityTest {

    @Test
    public void newScriptIsSavedAndEditorCloses() throws Exception {
        StandInSession.signIn("13800003301");
        ScriptListFragment2 scripts = StandInSession.openScriptList();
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
        JSONObject first = list.getJSONObject("data").getJSONArray("records").getJSONObject(0);
        assertEquals("Morning talk", first.getString("title"));
        assertEquals("Good morning everyone", first.getString("content"));
        assertTrue(activity.isFinishing());
    }

    private static void tap(View view) {
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
