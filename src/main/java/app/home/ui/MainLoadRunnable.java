/*
 * Calls beginLoad() on the activity of the holder's fragment only when that activity is a
 * MainActivity. Any other activity, or a null one, is ignored.
 */
package app.home.ui;

import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.main.MainActivity;

import app.carousel.BaseFragment;

/*
 * Calls MainActivity.beginLoad() when the fragment's activity is a MainActivity.
 */
public final class MainLoadRunnable implements Runnable {

    public final FragmentHolder owner;

    public MainLoadRunnable(FragmentHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BaseFragment fragment = owner.fragment;
        BaseActivity activity = fragment.activity;
        // instanceof is false for null, so a detached fragment does nothing.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).beginLoad();
        }
    }
}
