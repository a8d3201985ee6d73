package app.script.dir;

import ai.cyvato.si_script.bean.main.MoreCreateLabelEnum;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.script.ScriptDirActivity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.home.ui.CreateFragment;

import java.io.Serializable;
import java.util.List;

/**
 * Applies one loaded page to ScriptListFragment2 on the thread it is posted to. It first forwards
 * the total count to a parent CreateFragment. Then, under the shared lock, it updates the loading
 * flag, the empty and no-network views, the scripts list and the adapter. Last, it may open the
 * first record when that record is a directory.
 */
public final class ScriptLoadRunnable
implements Runnable {

    public final ScriptListFragment2 fragment;
    public final int count;
    public final List list;
    public final boolean clear;
    public final boolean showEmpty;
    public final Object[] args;

    @Override
    public final void run() {
        ScriptListFragment2 scriptListFragment = this.fragment;
        int totalCount = this.count;
        List recordList = this.list;
        boolean needClear = this.clear;
        boolean isEmpty = this.showEmpty;
        Object[] params = this.args;
        Fragment parentFragment = scriptListFragment.getParentFragment();
        if (parentFragment instanceof CreateFragment) {

            ((CreateFragment)parentFragment).postScrollToLabel(MoreCreateLabelEnum.SCRIPT, totalCount);
        }

        synchronized (ScriptListFragment2.LOCK) {
            // A short or missing page marks the end. With pageSize 10, a page of 7 gives true, and
            // that value is kept in loading so loadMore stops asking; a full page of 10 gives
            // false.
            boolean isLastPage = (recordList == null || recordList.size() < scriptListFragment.pageSize) ;
            scriptListFragment.loading = isLastPage;
            // Both status views are hidden first and are shown again only by the checks below.
            scriptListFragment.noNetworkView.setVisibility(View.INVISIBLE);
            scriptListFragment.emptyView.setVisibility(View.INVISIBLE);
            // A clearing load replaces the list, and showEmpty then decides whether the no-network
            // view is visible.
            if (needClear) {
                scriptListFragment.scripts.clear();
                scriptListFragment.noNetworkView.setVisibility(isEmpty ? View.VISIBLE : View.INVISIBLE);
            }
            if (recordList != null) {
                scriptListFragment.scripts.addAll(recordList);
                // 4 is View.INVISIBLE. The empty view appears only when showEmpty is false and the
                // list is still empty after this page is added; with a null list it stays hidden.
                int emptyVisibility = 4;

                if(!isEmpty&&scriptListFragment.scripts.isEmpty()){
                    emptyVisibility = View.VISIBLE;
                }

                scriptListFragment.emptyView.setVisibility(emptyVisibility);
            }

            // On every run the spinner is stopped and the adapter receives the whole list.
            scriptListFragment.swipeRefresh.setRefreshing(false);
            scriptListFragment.adapter.setScripts(scriptListFragment.scripts, false, scriptListFragment.listBean.getMCanAdd());
            // A pending refresh scrolls back to the top once and is then cleared.
            if (scriptListFragment.pendingRefresh) {
                scriptListFragment.recyclerView.scrollToPosition(0);
                scriptListFragment.pendingRefresh = false;
            }
        }

        //参数为true且第一条记录是目录(type为1)时,打开目录页面
        if (params!=null&&params.length>0&&params[0] instanceof Boolean && (boolean) params[0]){
            // These checks guard against a null or empty record list; the cast expects the list to
            // hold Script objects.
            if (recordList!=null&&recordList.size()>0&&recordList.get(0) !=null&&1 == ((ScriptHelper.Script)recordList.get(0)).type){
                Intent intent = new Intent(scriptListFragment.activity, ScriptDirActivity.class);
                intent.putExtra("dirScript", (Serializable)recordList.get(0));
                intent.putExtra("autocue", scriptListFragment.listBean.getMAutocue());

                scriptListFragment.startActivity(intent);
            }
        }
    }

    public ScriptLoadRunnable(ScriptListFragment2 scriptListFragment, int totalCount, List recordList,
                              boolean needClear, boolean isEmpty, Object[] params) {
        this.fragment = scriptListFragment;
        this.count = totalCount;
        this.list = recordList;
        this.clear = needClear;
        this.showEmpty = isEmpty;
        this.args = params;
    }
}
