/*
 * Sends a tap on a function row to the fragment held by the HomeTabListener, as a permission
 * request for the row's MineEnum entry.
 */
package app.main.ui;

import ai.cyvato.si_script.bean.main.MineEnum;

import android.view.View;

import app.carousel.BaseFragment;
import app.home.ui.HomeTabListener;
import app.login.util.TouchUtil;

public final class OtherFunctionClickListener implements View.OnClickListener {
    public final OtherFunctionAdapter adapter;
    public final MineEnum item;

    public OtherFunctionClickListener(OtherFunctionAdapter otherFunctionAdapter, MineEnum mineEnum) {
        this.adapter = otherFunctionAdapter;
        this.item = mineEnum;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only a true result from TouchUtil.isFastClickWithin(200) lets the tap through.
        if (TouchUtil.isFastClickWithin(200)) {
            OtherFunctionAdapter.OtherFunctionAdapterListener otherFunctionAdapterListener = this.adapter.listener;
            if (otherFunctionAdapterListener != null) {
                // The adapter's listener must be a HomeTabListener, otherwise this cast throws.
                BaseFragment fragment = ((HomeTabListener) otherFunctionAdapterListener).host;
                fragment.askPermissions(this.item.getPermissions(), this.item.getType());
            }
        }
    }
}
