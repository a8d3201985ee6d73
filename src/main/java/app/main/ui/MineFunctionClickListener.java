/*
 * Forwards a tap on a function cell to the hosting fragment as a permission request carrying the
 * item's permissions and type.
 */
package app.main.ui;

import ai.cyvato.si_script.bean.main.MineEnum;

import android.view.View;

import app.carousel.BaseFragment;
import app.home.ui.MineFunctionListener;
import app.login.util.TouchUtil;

public final class MineFunctionClickListener implements View.OnClickListener {
    public final MineFunctionAdapter adapter;
    public final MineEnum item;

    public MineFunctionClickListener(MineFunctionAdapter mineFunctionAdapter, MineEnum mineEnum) {
        this.adapter = mineFunctionAdapter;
        this.item = mineEnum;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Proceeds only when TouchUtil.isFastClickWithin(200) returns true; otherwise the tap is
        // ignored.
        if (TouchUtil.isFastClickWithin(200)) {
            MineFunctionAdapter.MineFunctionAdapterListener mineFunctionAdapterListener = this.adapter.listener;
            // With no listener set, the tap has nowhere to go and is dropped.
            if (mineFunctionAdapterListener != null) {
                // The listener must be a MineFunctionListener, otherwise this cast throws.
                BaseFragment fragment = ((MineFunctionListener) mineFunctionAdapterListener).host;
                // The item's type is passed together with its permissions, so the fragment
                // receives both in one call.
                fragment.askPermissions(this.item.getPermissions(), this.item.getType());
            }
        }
    }
}
