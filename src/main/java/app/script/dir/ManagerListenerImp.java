package app.script.dir;

import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import androidx.fragment.app.Fragment;

/**
 * Tells the script adapter which fragment holds its list, so a changed selection reaches the
 * CreateFragment around it.
 */
public class ManagerListenerImp implements ScriptAdapter.OnManagerListener {
    public final transient Fragment fragment;

    public ManagerListenerImp(Fragment fragment) {
        this.fragment = fragment;
    }
}
