/*
 * Sets a package detail bean on the adapter of the CustomAllDigitalActivity reached through
 * PackageListCallback.Holder. It then replaces the adapter's package list with the activity's
 * pkgList and redraws.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.bean.digital.DigitalPkg;
import ai.cyvato.si_script.bean.invite.DigitalPkgDetailBean;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;

import app.digital.typepicker.DigitalPkgAdapter;

import java.util.List;

public final class DigitalPkgRefreshRunnable implements Runnable {
    public final DigitalPkgDetailBean pkgDetail;
    public final PackageListCallback.Holder holder;

    @Override
    public final void run() {
        PackageListCallback.Holder holder = this.holder;
        DigitalPkgDetailBean pkgDetail = this.pkgDetail;
        CustomAllDigitalActivity activity = holder.owner.activity;
        DigitalPkgAdapter adapter = activity.adapter;
        // The detail is set before the list is rebuilt, so the redraw below shows both.
        adapter.setDetailBean(pkgDetail);
        List<DigitalPkg> pkgList = activity.pkgList;
        // A null pkgList leaves the adapter's list empty.
        adapter.getPkgList().clear();
        if (pkgList != null) {
            adapter.getPkgList().addAll(pkgList);
        }

        adapter.notifyDataSetChanged();
        // Reaches the same adapter again through the holder and notifies it a second time.
        holder.owner.activity.adapter.notifyDataSetChanged();
    }

    public DigitalPkgRefreshRunnable(PackageListCallback.Holder holder, DigitalPkgDetailBean pkgDetail) {
        this.holder = holder;
        this.pkgDetail = pkgDetail;
    }
}
