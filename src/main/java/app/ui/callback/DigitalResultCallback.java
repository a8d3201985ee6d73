package app.ui.callback;

import ai.cyvato.si_script.ui.activity.common.DigitalActivity;

import androidx.activity.result.ActivityResult;

import java.util.Objects;

//activity跳转
public final class DigitalResultCallback implements o.a.g.a {

    public final DigitalActivity activity;

    public DigitalResultCallback(DigitalActivity activity2) {
        this.activity = activity2;
    }

    /**
     * Refreshes the time manager only when the result field equals -1 and the manager exists. Any
     * other result does nothing.
     */
    @Override
    public final void a(Object obj) {
        DigitalActivity activity = this.activity;
        ActivityResult activityResult = (ActivityResult) obj;
        Objects.requireNonNull(activity);
        if (activityResult.a_4 == -1 && activity.digitalTimeManager != null) {
            activity.digitalTimeManager.refresh();
        }

    }
}
