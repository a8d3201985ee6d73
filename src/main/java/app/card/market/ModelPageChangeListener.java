/*
 * Keeps the tab strip and layout chooser in step with the ViewPager2 page. On each selection it
 * stores the index as the tab adapter's selectedPosition, redraws the tabs, and hides typeGroup on
 * page 1.
 */
package app.card.market;

import ai.cyvato.si_script.ui.fragment.card.ModelListWithBuyFragment;
import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import app.card.adapter.ModelTabAdapter;

public class ModelPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final ModelListWithBuyFragment fragment;

    public ModelPageChangeListener(ModelListWithBuyFragment modelListWithBuyFragment) {
        super();
        this.fragment = modelListWithBuyFragment;
    }

    @Override
    public void onPageSelected(int i) {
        super.onPageSelected(i);
        ModelTabAdapter adapter = this.fragment.cardAdapter;
        // A full notifyDataSetChanged rebinds every tab, so both the old and the new selection are
        // redrawn.
        adapter.selectedPosition = i;
        adapter.notifyDataSetChanged();
        // the layout choice is hidden on the second page
        this.fragment.typeGroup.setVisibility(i == 1 ? View.GONE : View.VISIBLE);
    }
}
