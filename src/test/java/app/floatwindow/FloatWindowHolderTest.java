package app.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.cyvato.si_script.common.floatwindow.FloatActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.script.core.common.floatwindow.FloatWindowListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

/**
 * The floating prompter shows over other apps only with the overlay permission: without it the
 * permission screen opens, and the window appears once the user allows it.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowHolderTest {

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
    public void withoutOverlayPermissionAsksFirstAndShowsWhenAllowed() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        FloatWindowManager.FloatWindowConfig config = new FloatWindowManager.FloatWindowConfig(app);
        config.view = new View(app);
        Result result = new Result();
        FloatWindowHolder holder = new FloatWindowHolder(config);
        holder.setCallbacks(null, result);

        holder.show();
        assertFalse(holder.isShowing());
        Intent asked = shadowOf(app).getNextStartedActivity();
        assertEquals(FloatActivity.class.getName(), asked.getComponent().getClassName());

        // the permission screen comes back, allowed
        ShadowSettings.setCanDrawOverlays(true);
        Activity permission = Robolectric.buildActivity(FloatActivity.class, asked).setup().get();
        shadowOf(permission).receiveResult(shadowOf(permission).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(holder.isShowing());
        assertEquals(1, result.successes);

        holder.close();
        assertFalse(holder.isShowing());
    }

    @Test
    public void refusedPermissionTellsTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(false);
        FloatWindowManager.FloatWindowConfig config = new FloatWindowManager.FloatWindowConfig(app);
        config.view = new View(app);
        Result result = new Result();
        FloatWindowHolder holder = new FloatWindowHolder(config);
        holder.setCallbacks(null, result);

        holder.show();
        Intent asked = shadowOf(app).getNextStartedActivity();
        Activity permission = Robolectric.buildActivity(FloatActivity.class, asked).setup().get();
        shadowOf(permission).receiveResult(shadowOf(permission).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(holder.isShowing());
        assertEquals(1, result.failures);
    }
}
