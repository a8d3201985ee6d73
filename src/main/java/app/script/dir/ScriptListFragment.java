/*
 * Provides a fragment that shows a script list with pull-to-refresh. Its views are bound lazily on
 * the first resume after each onCreateView. loadFirstPage requests page 1 with ten items through a
 * ScriptPageCallback, and the UI is later refreshed through postUpdate, which posts
 * UpdateScriptListTask to the RecyclerView. A notify registration keyed by hashCode calls
 * ReloadWhenResumed. That callback either reloads at once or sets reloadPending, which onResume
 * uses up. The registration is removed in onDestroy with the same key.
 */
package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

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

/**
 * 选择剧本的Fragment
 */
public class ScriptListFragment extends BaseFragment {

    public static final Object LOCK = new Object();

    public View rootView;
    public View rootLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    //数据
    public List<ScriptHelper.Script> scripts = new ArrayList<>();
    public boolean loading = false;
    //翻页
    public int page = 0;
    //编辑状态
    public boolean canEdit = false;
    //列表数据更新器
    public ScriptAdapter adapter;
    //目录
    public Boolean dirId = null;
    //初始化标志
    public boolean needsInit = true;
    //延迟刷新
    public boolean reloadPending = false;
    /**
     * Set after a reload triggered by a notification or a resume. UpdateScriptListTask uses it to
     * scroll to the top once and then clears it.
     */
    public boolean refreshedOnResume = false;
    //回调
    public ScriptListCallback listener;
    /**
     * Background color for the root layout. The value -1 means the color is left unchanged.
     */
    public int scrollToTop = -1;

    /**
     * 剧本列表通讯接口
     */
    public interface ScriptListCallback {
    }

    /**
     * 加载剧本列表（异步）
     */
    public final void loadFirstPage() {
        // The page counter is reset and loading is set before the request, so a refresh always
        // starts from the first page.
        refreshLayout.setRefreshing(true);
        page = 0;
        loading = true;
        ScriptPageCallback callback = new ScriptPageCallback(this);
        // The server page is one-based, so page 0 requests page 1. The dirId argument is null
        // unless it has been set.
        ScriptHelper.getInstance().fetchScriptList(page + 1, 10, callback, dirId);
    }

    public static void postUpdate(ScriptListFragment state) {
        // Posting to the RecyclerView runs the update on the UI thread after any pending layout of
        // that view.
        state.recyclerView.post(new UpdateScriptListTask(state));
    }

    //===================实现基类的生命周期=======================//
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_select_script, container, false);
        // Reset here so that a view created again is bound again on the next onResume.
        needsInit = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除通知
        SiScript.removeNotify(this.hashCode());
        //整理播放器资源
        if (null != adapter) {
            // The adapter exists only after the first onResume, so it is checked for null here.
            adapter.releasePlayer();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            Log.d(tag, "show script fragment");
            if (null != adapter) {
                adapter.rebindPlayer();
            }
        } else {
            if (null != adapter) {
                adapter.stopVoice();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Voice playback is stopped only when the fragment was visible; a hidden fragment already
        // stopped it in onHiddenChanged.
        if (isVisible()) {
            if (null != adapter) {
                adapter.stopVoice();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //初始化空间
        if (needsInit) {
            View view = rootView;
            if (null != view) {
                //背景色
                rootLayout = view.findViewById(R.id.layout_root);
                //刷新工具
                refreshLayout = view.findViewById(R.id.srl_script);
                // A pull-to-refresh gesture reloads from the first page.
                refreshLayout.setOnRefreshListener(new ScriptListRefreshListener(this));
                //列表
                recyclerView = view.findViewById(R.id.rv_script);
                //空数据视图
                emptyView = view.findViewById(R.id.layout_empty);

                //背景色
                if (-1 != scrollToTop) {
                    rootLayout.setBackgroundColor(scrollToTop);
                }

                ScriptClickListener clickListener = new ScriptClickListener(this);
                // The click listener and the edit flag are fixed when the adapter is created, so
                // canEdit must be set before the first resume.
                adapter = new ScriptAdapter(activity, clickListener, canEdit);
                //设置布局管理器
                recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                //设置适配器
                recyclerView.setAdapter(adapter);
                //加载初始列表
                loadFirstPage();

            }
            // Cleared even when rootView is null, so views missing at that point are not bound
            // later.
            needsInit = false;

            //通知绑定
            NotifyBean notifyBean = new NotifyBean(emptyView, NotifyEnum.SCRIPT, new ReloadWhenResumed(this));
            // The same hashCode key is used by removeNotify in onDestroy.
            SiScript.addNotify(this.hashCode(), notifyBean);
            // The first resume already loaded page 1, so the reloadPending check below is skipped.
            return;
        }

        //延迟刷新
        if (reloadPending) {
            // Handles a notification that arrived while the fragment was not resumed.
            loadFirstPage();
            refreshedOnResume = true;
            reloadPending = false;
        }

    }

}
