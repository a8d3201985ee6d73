/*
 * Handles a tap on a model tab. It stores the tapped position in the adapter and, through the
 * adapter's listener, switches the fragment's pager to that page with animation. It then refreshes
 * the fragment's card list.
 */
package app.card.adapter;

import ai.cyvato.si_script.bean.card.ModelWithBuyTabEnum;
import ai.cyvato.si_script.ui.fragment.card.ModelListWithBuyFragment;

import android.view.View;

import app.card.market.FragmentHolder;
import app.login.util.TouchUtil;

import java.util.Objects;

public final class ModelTabClickListener implements View.OnClickListener {
    public final ModelTabAdapter adapter;

    public final int position;

    public final ModelWithBuyTabEnum tab;

    @Override
    public final void onClick(View view) {
        ModelTabAdapter adapter = this.adapter;
        int position = this.position;
        Objects.requireNonNull(adapter);
        // Acts only when TouchUtil.isFastClick returns true; otherwise the tap is ignored.
        if (TouchUtil.isFastClick()) {
            adapter.selectedPosition = position;
            ModelTabAdapter.OnModelTabSelectListener listener = adapter.listener;
            if (listener != null) {
                // Any listener given to ModelTabAdapter must be a FragmentHolder, or this cast
                // throws.
                ModelListWithBuyFragment fragment = ((FragmentHolder) listener).fragment;
                fragment.pager.setCurrentItem(position, true);
                fragment.cardAdapter.notifyDataSetChanged();
            }
        }
    }

    public ModelTabClickListener(ModelTabAdapter adapter, int position, ModelWithBuyTabEnum tab) {
        this.adapter = adapter;
        this.position = position;
        this.tab = tab;
    }
}
