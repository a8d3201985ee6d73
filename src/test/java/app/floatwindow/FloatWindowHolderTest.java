/*
 * Checks the float-window path end to end with the overlay permission switched through
 * ShadowSettings. The first test goes from the AutocueActivity script list's mode dialog to
 * PopScriptActivity and its confirm button. It expects FloatWindowManager's current holder to
 * carry the script text but stay hidden, and FloatActivity to be started. Feeding FloatActivity a
 * result after allowing overlays must show the window. The second test builds a FloatWindowHolder
 * by hand and expects a cancelled permission result to reach its FloatWindowListener as one
 * failure.
 */
package app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.common.floatwindow.FloatActivity;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.PopScriptActivity;
import ai.cyvato.si_script.ui.activity.script.AutocueActivity;
import ai.cyvato.si_script.ui.view.PopScriptView;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.custom.StandInSession;
import app.dialog.ScriptDialog;
import app.login.util.TouchUtil;
import app.script.dir.ScriptListFragment2;

import app.script.core.common.floatwindow.FloatWindowListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The prompter list's "float" mode opens the float screen; its button floats the script
 * over other apps, only with the overlay permission: without it the permission screen opens, and
 * the window appears once the user allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowHolderTest {

    /**
     * Counts the listener's callbacks so a test can assert how many successes or failures the
     * holder reported.
     */
    static class Result implements FloatWindowListener {
        int successes, failures;

        @Override
        public void onSuccess() {
            successes++;
        }

        @Override
        public void onFail() {
            failures++;
        }
    }

    @Test
    public void withoutOverlayPermissionAsksFirstAndShowsWhenAllowed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInSession.signIn("13800003701");
        // Overlays are refused before any screen is built, so the holder's first show has to ask
        // for the permission.
        ShadowSettings.setCanDrawOverlays(false);
        AutocueActivity autocue = Robolectric.buildActivity(AutocueActivity.class).setup().get();
        // The first fragment of AutocueActivity is cast to ScriptListFragment2; its listPresenter
        // is the mode dialog being driven.
        ScriptDialog modes = ((ScriptListFragment2) autocue.getSupportFragmentManager().getFragments().get(0)).listPresenter;
        // The script is set directly on the dialog instead of being picked from a loaded list, so
        // no server data is needed for it.
        modes.script = new ScriptHelper.Script();
        modes.script.content = "Float me";
        modes.show();
        // A row is created and bound by hand at position 1 rather than laid out, so no measure or
        // layout pass is needed before clicking it.
        RecyclerView.ViewHolder pop = modes.adapter.createViewHolder(modes.recyclerView, 0);
        modes.adapter.bindViewHolder(pop, 1); // POP_VIEW
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        pop.itemView.performClick();
        Intent started = shadowOf(autocue).getNextStartedActivity();
        assertEquals(PopScriptActivity.class.getName(), started.getComponent().getClassName());
        PopScriptActivity popScript = Robolectric.buildActivity(PopScriptActivity.class, started).setup().get();
        TouchUtil.lastClickTime = 0;
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        popScript.findViewById(R.id.tv_confirm).performClick();
        // The holder is fetched from FloatWindowManager because the confirm button creates it
        // inside PopScriptActivity.
        FloatWindowHolder holder = FloatWindowManager.getCurrent();
        assertEquals("Float me", ((PopScriptView) holder.getView()).textView.getText().toString());
        assertFalse(holder.isShowing());
        // The permission screen is recorded on the application's shadow, not on an activity's, so
        // it was started from the application context.
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatActivity.class.getName(), asked.getComponent().getClassName());

        // the permission screen comes back, allowed
        ShadowSettings.setCanDrawOverlays(true);
        Activity permission = Robolectric.buildActivity(FloatActivity.class, asked).setup().get();
        // FloatActivity itself starts a screen for result; the test replays that screen's own
        // intent with RESULT_OK to simulate the user's return.
        shadowOf(permission).receiveResult(shadowOf(permission).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(holder.isShowing());

        holder.close();
        assertFalse(holder.isShowing());
    }

    @Test
    public void refusedPermissionTellsTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        // A bare View is enough content here because only the permission branch is under test.
        FloatWindowManager.FloatWindowConfig config = new FloatWindowManager.FloatWindowConfig(app);
        config.view = new View(app);
        Result result = new Result();
        FloatWindowHolder holder = new FloatWindowHolder(config);
        // Only the second callback slot receives the counting listener; the first is left null.
        holder.setCallbacks(null, result);

        holder.show();
        Intent asked = shadowOf(app).getNextStartedActivity();
        Activity permission = Robolectric.buildActivity(FloatActivity.class, asked).setup().get();
        // RESULT_CANCELED stands for the user refusing, after which the window must stay hidden
        // and the listener must record exactly one failure.
        shadowOf(permission).receiveResult(shadowOf(permission).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(holder.isShowing());
        assertEquals(1, result.failures);
    }
}
