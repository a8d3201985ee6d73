/*
 * Shows the scripts inside one parent folder as a paged list with pull-to-refresh. The first
 * onResume binds the views and adapter and calls refresh, which resets paging and asks
 * ScriptHelper for page one. ScriptDirLoadCallback then fills scripts under LOCK and posts adapter
 * updates through scheduleRefresh. SelectScriptItemListener drives later pages and item actions. A
 * script notification is registered on the first resume under this fragment's hashCode and removed
 * in onDestroy.
 */
package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.carousel.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ScriptDirFragment2 extends BaseFragment {

    /**
     * Static, so one monitor guards the scripts list of every instance while load callbacks clear
     * it or append to it.
     */
    public static final Object LOCK = new Object();

    public View rootView, rootLayout, emptyView;
    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView recyclerView;
    public ScriptAdapter adapter;
    public boolean hasMore;
    public ScriptDirListener listener;
    public List<ScriptHelper.Script> scripts = new ArrayList<>();
    /**
     * Zero-based page counter. loadPage sends page + 1, so page 0 requests server page 1 with 10
     * items.
     */
    public int page = 0;

    /**
     * Folder to list. While it stays negative, loadPage sends nothing, so no data loads until a
     * folder id of 0 or more is set.
     */
    public long parentId = -1;

    /**
     * Passed unchanged as the sort option of every folder list request.
     */
    public Boolean sortFlag = null;

    public boolean firstResume = true, pendingRefresh = false, refreshNeeded = false;

    /**
     * Applied to the root layout on the first resume, and only when it differs from white.
     */
    public int bgColor = Color.WHITE;

    public boolean selectable = false;

    public interface ScriptDirListener {
    }

    /**
     * Posts an UpdateAdapterTask on the RecyclerView, so the update runs on the UI thread;
     * recyclerView must already be bound by the first onResume.
     */
    public static void scheduleRefresh(ScriptDirFragment2 fragment) {
        fragment.recyclerView.post(new UpdateAdapterTask(fragment));
    }

    public final void loadPage() {
        if (parentId < 0) {
            return;
        }
        ScriptHelper.getInstance().fetchScriptListByParent(parentId, page + 1, 10,
                new ScriptDirLoadCallback(this), sortFlag);
    }

    /**
     * Shows the spinner and resets page to 0 before loading, so the callback treats the response
     * as a fresh first page and clears the old list.
     */
    public final void refresh() {
        swipeRefresh.setRefreshing(true);
        page = 0;
        hasMore = true;
        loadPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_script_dir, container, false);
        // A new view means the next onResume must look up the views and build the adapter again.
        firstResume = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SiScript.removeNotify(hashCode());
        if (adapter != null) {
            adapter.releasePlayer();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Any change of visibility returns a non-empty list to its top.
        if (adapter != null && adapter.getItemCount() > 0 && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (!hidden) {
            Log.d(tag, "show dir script fragment");
            if (adapter != null) {
                adapter.rebindPlayer();
            }
            // Becoming visible always reloads from the first page, so the folder contents are
            // current after the fragment was hidden.
            refresh();
        } else {
            if (adapter != null) {
                adapter.stopVoice();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isVisible()) {
            if (adapter != null) {
                adapter.stopVoice();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            if (rootView != null) {
                rootLayout = rootView.findViewById(R.id.layout_root);
                swipeRefresh = rootView.findViewById(R.id.srl_script);
                swipeRefresh.setOnRefreshListener(new ReloadOnRefresh(this));
                recyclerView = rootView.findViewById(R.id.rv_script);
                emptyView = rootView.findViewById(R.id.layout_empty);
                if (Color.WHITE != bgColor) {
                    rootLayout.setBackgroundColor(bgColor);
                }
                adapter = new ScriptAdapter(activity, new SelectScriptItemListener(this), selectable);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                recyclerView.setAdapter(adapter);
                refresh();
            }
            firstResume = false;
            // Registered only after the views are looked up, so emptyView is bound when rootView
            // existed; onDestroy removes the notification by the same hashCode key.
            SiScript.addNotify(hashCode(), new NotifyBean(emptyView, NotifyEnum.SCRIPT, new DeferredRefresh(this)));
        } else {
            // A refresh requested while the fragment was away runs on the next resume.
            // refreshNeeded records that it ran, and clearing pendingRefresh keeps it to one run.
            if (pendingRefresh) {
                refresh();
                refreshNeeded = true;
                pendingRefresh = false;
            }
        }
    }
}
