/*
 * Finishes the activity it was built with when the attached view is clicked, closing that screen.
 */
package app.lib.client.ui.activity;

import android.app.Activity;
import android.view.View;

/**
 * The back arrow: closes the screen.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
