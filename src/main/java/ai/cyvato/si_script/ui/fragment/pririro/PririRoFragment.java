/*
 * Shows a store screen of grouped items, with tabs, a pager and a green-background filter. On the
 * first onResume after each onCreateView it binds the views and attaches a FilterClickListener to
 * two views. It picks the tab adapter by host activity, gives the tabs a horizontal
 * CenterLayoutManager2 and calls loadGroups. Pull-to-refresh calls loadGroups again, and
 * StoreRequestCallback receives each response. onPause folds the green-background type list away,
 * and onViewStateRestored only records whether a saved state arrived.
 */
package ai.cyvato.si_script.ui.fragment.pririro;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup;
import ai.cyvato.si_script.bean.pririro.GreenBgSupportTypeEnum;
import ai.cyvato.si_script.ui.activity.main.MainActivity;
import ai.cyvato.si_script.ui.view.CenterLayoutManager2;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import app.callback.HttpClient;
import app.torrevio.ui.DigitalGroupAdapter;
import app.torrevio.ui.DigitalTabAdapter;
import app.digital.store.GreenBgTypeAdapter;
import app.carousel.BaseFragment;
import app.pririro.ui.FilterClickListener;
import app.pririro.ui.PageChangeListener;
import app.pririro.ui.StoreFragmentListener;
import app.pririro.ui.StoreRequestCallback;
import app.pririro.ui.TabSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字人商店
 */
public class PririRoFragment extends BaseFragment {
    public View rootView;
    /**
     * layoutTab gets a 12dp top margin when hosted by MainActivity; layoutNoNetwork is only looked
     * up here.
     */
    public View layoutTitle, layoutTab, layoutNoNetwork;
    public RecyclerView tabRecycler;
    public TextView tvIsSupportGreen;
    public SwipeRefreshLayout refreshLayout;

    public GreenBgTypeAdapter greenBgHelper;
    public RecyclerView greenBgTypeRecycler;
    public GreenBgSupportTypeEnum selectedGreenType;

    public DigitalGroupAdapter tabAdapter;
    public DigitalTabAdapter torreVioAdapter;
    public ViewPager2 torreVioPager;
    public PageChangeListener pageChangeListener;

    /**
     * Starts empty and is not filled in this class.
     */
    public List<TorreVioStoreGroup> groups = new ArrayList<TorreVioStoreGroup>();

    /**
     * Starts at -1, outside any list index.
     */
    public int selectedIndex = -1;

    public CenterLayoutManager2 layoutManager;

    public boolean needInit = true;
    /**
     * Set only when onViewStateRestored receives a non-null bundle, and never cleared here.
     */
    public boolean stateRestored = false;
    /**
     * Read once during setup, so a later change shows only after the view is created again.
     */
    public boolean titleHidden = false;
    public static final int initialValue = 0;

    // Posts the task on the tab list once its view exists
    public static void runOnTabView(PririRoFragment fragment, Runnable runnable) {
        // tabRecycler stays null until the first onResume, and a task posted before that is
        // dropped.
        ViewGroup tabView = fragment.tabRecycler;
        if (tabView != null) {
            tabView.post(runnable);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.cloneInContext(SiScript.applyMainTheme(activity)).inflate(R.layout.fragment_digital_store, container, false);
        // Makes the next onResume bind the new view tree.
        needInit = true;
        return rootView;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Hides the green-background type list on leaving, so it is closed when the screen comes
        // back.
        if(greenBgTypeRecycler.getVisibility() == View.VISIBLE){
            greenBgTypeRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs once per created view; later resumes skip it.
        if(needInit) {
            layoutTitle = rootView.findViewById(R.id.layout_title);
            tabRecycler = rootView.findViewById(R.id.rv_tab);
            greenBgTypeRecycler = rootView.findViewById(R.id.rl_green_bg_type);
            torreVioPager = rootView.findViewById(R.id.vp_digital_man);
            layoutNoNetwork = rootView.findViewById(R.id.layout_no_network);
            layoutTab = rootView.findViewById(R.id.layout_tab);
            refreshLayout = rootView.findViewById(R.id.srl_digital_store);
            tvIsSupportGreen = rootView.findViewById(R.id.tv_is_support_green);
            // The course entry and the green-support toggle each get their own FilterClickListener
            // instance.
            rootView.findViewById(R.id.layout_digital_course).setOnClickListener(new FilterClickListener(this));
            rootView.findViewById(R.id.ll_select_is_support_green).setOnClickListener(new FilterClickListener(this));
            layoutTitle.setVisibility(titleHidden ? View.GONE : View.VISIBLE);
            // Each pull-to-refresh sends the same request as the first load.
            refreshLayout.setOnRefreshListener(PririRoFragment.this::loadGroups);

            // Inside MainActivity the tabs get a 12dp top margin and a DigitalTabAdapter;
            // elsewhere they use a DigitalGroupAdapter. Only one of torreVioAdapter and
            // tabAdapter is assigned per view.
            if (getActivity() instanceof MainActivity) {
                ((ConstraintLayout.LayoutParams) layoutTab.getLayoutParams()).topMargin = getResources().getDimensionPixelOffset(R.dimen.dp12);

                torreVioAdapter = new DigitalTabAdapter(activity, new StoreFragmentListener(this));
                tabRecycler.setAdapter(torreVioAdapter);
            } else {
                tabAdapter = new DigitalGroupAdapter(activity, new TabSelectListener(this));
                tabRecycler.setAdapter(tabAdapter);
            }

            // Set after the adapter, horizontal and not reversed.
            layoutManager = new CenterLayoutManager2(activity, RecyclerView.HORIZONTAL, false);
            tabRecycler.setLayoutManager(layoutManager);

            // Sent only after every view and adapter above exists.
            loadGroups();
            needInit = false;
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(tag, "onViewStateRestored");
        // A first creation passes null and leaves stateRestored false.
        if(savedInstanceState == null) return;
        stateRestored = true;
    }

    public void loadGroups() {
        // Sends no request when the fragment is not attached, such as after it is detached.
        if (!isAdded() || isDetached()) return;
        HttpClient.getInstance().get("https://service.example/prompter-manager/robotMarket/listGroupByType?key=robotMarketType",
                new StoreRequestCallback(this));
    }
}
