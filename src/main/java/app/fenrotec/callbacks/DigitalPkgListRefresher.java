/*
 * Copies the activity's current package list into its adapter and redraws the list; the
 * PackageListCallback is held only to reach that activity.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;

import app.digital.typepicker.DigitalPkgAdapter;

import java.util.List;

public final class DigitalPkgListRefresher implements Runnable {
    public final PackageListCallback holder;

    @Override
    public final void run() {
        CustomAllDigitalActivity activity = this.holder.activity;
        DigitalPkgAdapter adapter = activity.adapter;
        List<DigitalPkg> pkgList = activity.pkgList;
        // Clears the list first so the adapter ends up as an exact copy; a null pkgList leaves it
        // empty, and notifyDataSetChanged still runs.
        adapter.getPkgList().clear();
        if (pkgList != null) {
            adapter.getPkgList().addAll(pkgList);
        }

        adapter.notifyDataSetChanged();
    }

    public DigitalPkgListRefresher(PackageListCallback holder) {
        this.holder = holder;
    }
}
