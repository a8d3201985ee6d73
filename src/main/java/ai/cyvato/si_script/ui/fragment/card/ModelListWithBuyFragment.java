/*
 * Hosts a horizontal tab list and a ViewPager2 whose pages come from child fragments, plus a radio
 * group whose changes go to a version listener. onCreateView only inflates the themed layout and
 * raises needsInit. The next onResume finds the views, attaches the adapters and listeners, and
 * clears the flag, so each new view is wired once and later resumes skip this.
 */
package ai.cyvato.si_script.ui.fragment.card;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.card.ModelWithBuyTabEnum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.card.adapter.ModelTabAdapter;
import app.carousel.BaseFragment;
import app.card.market.FragmentHolder;
import app.card.market.ModelListVersionListener;
import app.card.market.ModelPageChangeListener;
import app.card.market.ModelPagerAdapter;

import java.util.List;

public class ModelListWithBuyFragment extends BaseFragment {

    public View rootView;
    public RecyclerView tabList;

    /**
     * Set by every onCreateView and cleared after wiring, so a recreated view is wired again while
     * a plain resume is not.
     */
    public Boolean needsInit = true;

    public RadioGroup typeGroup;

    public ViewPager2 pager;

    public ModelTabAdapter cardAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the main theme applied to the activity context, so the fragment's views
        // take that theme.
        LayoutInflater cloneInflater = inflater.cloneInContext(SiScript.applyMainTheme(activity));
        rootView = cloneInflater.inflate(R.layout.fragment_model_list_with_buy, container, false);
        needsInit = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsInit) {
            tabList = rootView.findViewById(R.id.rv_tab);
            typeGroup = rootView.findViewById(R.id.rg_card_list_type);
            pager = rootView.findViewById(R.id.vp_digital_and_card);

            typeGroup.setOnCheckedChangeListener(new ModelListVersionListener(this));
            cardAdapter = new ModelTabAdapter(activity, new FragmentHolder(this));
            tabList.setAdapter(cardAdapter);
            // The tab adapter's list is cleared and then filled with every tab value, so it holds
            // each value once even if wiring runs again.
            List<ModelWithBuyTabEnum> allEnum = ModelWithBuyTabEnum.Companion.getAllEnum();
            cardAdapter.tabs.clear();
            cardAdapter.tabs.addAll(allEnum);
            cardAdapter.notifyDataSetChanged();

            // Uses the child fragment manager and this fragment's lifecycle, so the pages are
            // owned by and follow this fragment.
            pager.setAdapter(new ModelPagerAdapter(this, getChildFragmentManager(), getLifecycle()));
            ViewPager2.OnPageChangeCallback callback = new ModelPageChangeListener(this);
            // The callback is registered only while needsInit is true, so a plain resume does not
            // add a second one.
            pager.registerOnPageChangeCallback(callback);

            needsInit = false;
        }
    }
}
