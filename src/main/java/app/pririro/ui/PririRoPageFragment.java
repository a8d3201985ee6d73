/*
 * Shows one group's store items in a two-column grid inside the parent store pager. Views are
 * bound on the first resume rather than in onCreateView, and refresh then requests page 1. The
 * response returns through PageRequestCallback and PageRecordsLoadTask, which update items,
 * hasMore and the empty view. A notification registered under this fragment's hash code triggers a
 * refresh, deferred through pendingRefresh while the fragment is not resumed, and is removed in
 * onDestroy.
 */
package app.pririro.ui;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreGroup;
import ai.cyvato.si_script.bean.pririro.TorreVioStoreItem;
import ai.cyvato.si_script.bean.pririro.GreenBgSupportTypeEnum;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.ui.fragment.pririro.PririRoFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ApiClient;
import app.carousel.BaseFragment;
import app.digital.store.TorreVioStoreAdapter;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PririRoPageFragment extends BaseFragment implements TorreVioStoreAdapter.OnBottomReachedListener {
    /**
     * Assigned to pageIndex by refresh; 0 marks the first page.
     */
    public static final int NO_CODE = 0;
    public TorreVioStoreAdapter adapter;
    public boolean firstLoad = true;
    public View emptyView;
    public TorreVioStoreGroup group;
    /**
     * Set to true by refresh and recomputed by PageRecordsLoadTask from whether the last page came
     * back full.
     */
    public boolean hasMore;
    public List<TorreVioStoreItem> items = new ArrayList();
    /**
     * Zero-based. The request sends pageIndex + 1, and PageRecordsLoadTask clears items when this
     * is 0.
     */
    public int pageIndex = 0;
    /**
     * Set by ResumeRefreshCallback when a refresh arrives while the fragment is not resumed, and
     * consumed on the next onResume.
     */
    public boolean pendingRefresh = false;
    public SwipeRefreshLayout refreshLayout;
    public View rootView;

    /**
     * Posts to the activity's UI thread only while the fragment is added; otherwise the runnable
     * is dropped and never runs.
     */
    public static void runOnUi(PririRoPageFragment pririRoPageFragment, Runnable runnable) {
        if (pririRoPageFragment.isAdded()) {
            pririRoPageFragment.requireActivity().runOnUiThread(runnable);
        }
    }

    public void refresh() {
        // Resets paging to the first page and shows the spinner before requesting. Ignored when
        // the fragment is not added.
        if (isAdded()) {
            Log.d(this.tag, "refresh");
            this.pageIndex = NO_CODE;
            this.hasMore = true;
            this.refreshLayout.setRefreshing(true);
            loadPage();
        }
    }

    public final void loadPage() {
        JSONObject params = new JSONObject();
        // The server page is one-based: pageIndex 0 requests page 1, and pageIndex 2 requests page
        // 3.
        params.put("page", Integer.valueOf(this.pageIndex + 1));
        params.put("size", 15);
        TorreVioStoreGroup torreVioStoreGroup = this.group;
        // groupId is sent only for a group with a positive id, so a null group or an id of 0 lists
        // items without a group filter.
        if (torreVioStoreGroup != null && torreVioStoreGroup.id > 0) {
            params.put("groupId", Integer.valueOf(this.group.id));
        }
        params.put("showLimit", false);
        // Groups that isFree reports as free add freeFlag true and payFlag false.
        if (TorreVioStoreGroup.isFree(this.group)) {
            params.put("freeFlag", true);
            params.put("payFlag", false);
        }
        JSONObject sceneFilter = new JSONObject();
        GreenBgSupportTypeEnum greenBgSupportTypeEnum = GreenBgSupportTypeEnum.ALL;
        GreenBgSupportTypeEnum selectedType;
        // falls back to ALL when the parent has no green background filter selected
        if (!(getParentFragment() instanceof PririRoFragment)
                || (selectedType = ((PririRoFragment) getParentFragment()).selectedGreenType) == null) {
            selectedType = greenBgSupportTypeEnum;
        }
        // ALL sends a null sceneType, SUPPORT sends 0, and any other type sends 1.
        sceneFilter.put("sceneType", selectedType == GreenBgSupportTypeEnum.ALL ? null : selectedType == GreenBgSupportTypeEnum.SUPPORT ? 0 : 1);
        sceneFilter.put("applicationType", 1);
        params.put("sceneFilter", sceneFilter);
        ApiClient.getInstance().postJson("https://api.example/prompter-manager/robotMarket/listRobotMarket", params.toJSONString(), new PageRequestCallback(this), -1);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Log.d(this.tag, "onCreateView");
        this.rootView = layoutInflater.cloneInContext(SiScript.applyMainTheme(this.activity)).inflate(R.layout.fragment_digital_man_store, viewGroup, false);
        // A recreated view must be bound again, so this reruns the first-load path in onResume.
        this.firstLoad = true;
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SiScript.removeNotify(hashCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(this.tag, "onResume");
        if (this.firstLoad) {
            View view = this.rootView;
            // The group comes from the arguments GroupPagerAdapter sets; without them, group keeps
            // its previous value.
            if (getArguments() != null && getArguments().containsKey("INTENT_KEY_ACTIVITY_BEAN")) {
                this.group = ((ActivityBean) getArguments().getSerializable("INTENT_KEY_ACTIVITY_BEAN")).mTorreVioStoreGroup;
            }
            this.emptyView = view.findViewById(R.id.layout_empty);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
            this.adapter = new TorreVioStoreAdapter(this.activity, this);
            recyclerView.setAdapter(this.adapter);
            this.refreshLayout = this.rootView.findViewById(R.id.refreshLayout);
            // Pull to refresh and the first load both go through refresh, so each restarts at page
            // 1.
            this.refreshLayout.setOnRefreshListener(this::refresh);
            refresh();
            this.firstLoad = false;
            // Registered after the first refresh, under the same key that onDestroy removes.
            SiScript.addNotify(hashCode(), new NotifyBean(this.emptyView, NotifyEnum.DIGITAL_STORE, new ResumeRefreshCallback(this)));
        } else if (this.pendingRefresh) {
            refresh();
            this.pendingRefresh = false;
        }
    }

}
