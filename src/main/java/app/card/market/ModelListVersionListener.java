/*
 * Reacts to the layout radio group on ModelListWithBuyFragment. It finds the first
 * ModelMarketFragment among the child fragments, sets its landscape flag, hides its list and
 * reloads by category. Other children are skipped, and if none is a ModelMarketFragment the change
 * has no effect.
 */
package app.card.market;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.ui.fragment.card.ModelListWithBuyFragment;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

public final class ModelListVersionListener implements RadioGroup.OnCheckedChangeListener {
    public final ModelListWithBuyFragment fragment;

    public ModelListVersionListener(ModelListWithBuyFragment modelListWithBuyFragment) {
        this.fragment = modelListWithBuyFragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        Fragment parent = this.fragment;
        // every choice except the vertical list switches the market to 16:9 cards
        boolean horizontal = checkedId != R.id.rb_card_list_ver;
        // Iterates the child fragment manager's fragments; the break after the first match means
        // at most one market reloads per change.
        for (Fragment child : parent.getChildFragmentManager().getFragments()) {
            if (!(child instanceof ModelMarketFragment)) {
                continue;
            }
            ModelMarketFragment market = (ModelMarketFragment) child;
            // landscape is set before the reload, and ApplyRatioListTask reads it to choose "16:9"
            // or "9:16" when results are applied.
            market.landscape = horizontal;
            market.recyclerView.setVisibility(View.GONE);
            market.loadByCategory();
            break;
        }
    }
}
