/*
 * Shows the children of one directory script as a paged, pull-to-refresh list. Views are bound in
 * the first onResume after onCreateView, which then resets paging and fetches the first page
 * through ScriptHelper. Each reply reaches ScriptLoadCallback, which hands the records back
 * through postScriptList so that ApplyListTask runs on the UI thread. The page counter, loading
 * flag and scripts list are shared with those tasks. A notification is registered under the
 * fragment's hash code once the first request is out, and it is removed with the same key in
 * onDestroy.
 */
package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.RecordVideoParam;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.bean.script.ScriptModeEnum;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.PopScriptActivity;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.RefreshHelper;
import app.carousel.BaseFragment;
import app.dialog.ScriptDialog;
import app.ui.dialog.ActionListDialog;
import app.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 台本列表
 */
public class ScriptDirFragment extends BaseFragment implements ScriptDialog.ScriptSelectListener {

    public static final Object LOCK = new Object();

    public View contentView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView tipsText;
    public View emptyView;
    public View noNetworkView;
    public ScriptDialog createVideoDialog;
    public ActionListDialog scriptOptionsDialog;
    public ConfirmDialog deleteDialog;
    public RefreshHelper refreshHelper;
    public ScriptAdapter scriptAdapter;

    /**
     * Next page to request; it starts at 1 and loadScripts advances it each time it sends a
     * request.
     */
    public int page = 1;
    public int pageSize = 10;
    /**
     * While true, loadScripts sends no request; reloadScripts clears it before fetching page 1.
     */
    public boolean loading = false;
    public ScriptHelper.Script targetScript;
    public ArrayList<ScriptHelper.Script> scripts = new ArrayList<>();

    /**
     * Set in onCreateView so that the next onResume binds views and reloads; cleared after that
     * reload.
     */
    public boolean needsRefresh = true;
    public boolean scrollToTop = false;
    /**
     * Passed through to the list fetch. It stays null unless the arguments carry a true autocue
     * flag, in which case it is false.
     */
    public Boolean autoCue = null;

    /**
     * Asks the next onResume to reload the list with the refresh spinner showing, when no full
     * rebind is due.
     */
    public boolean pendingRefresh = false;

    /**
     * Wraps the fetched records in ApplyListTask and posts it to the refresh layout, so the list
     * and view updates run on the UI thread. When refreshLayout is still null, the result is
     * dropped.
     */
    public static void postScriptList(ScriptDirFragment fragment, boolean clear, List list, boolean networkError) {
        ApplyListTask applyListTask = new ApplyListTask(fragment, list, clear, networkError);
        ViewGroup refreshLayout = fragment.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.post(applyListTask);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_script_dir, container, false);

        needsRefresh = true;

        return contentView;
    }

    @Override
    public void onScriptSelected(ScriptHelper.Script script) {
        refreshHelper.useScript(script);
    }

    @Override
    public void openRecordVideo(ScriptHelper.Script script) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        RecordVideoParam recordVideoParam = new RecordVideoParam();
        recordVideoParam.setMScript(script);

        intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", recordVideoParam);
        startActivity(intent);
    }

    @Override
    public void openScriptPop(ScriptHelper.Script script) {
        Intent intent = new Intent(activity, PopScriptActivity.class);
        intent.putExtra("INTENT_KEY_SCRIPT_OBJECT", script);
        startActivity(intent);
    }

    /**
     * Requests the current page and then advances it: page 1 is requested and page becomes 2 for
     * the next call. targetScript must already be set, which reloadScripts checks.
     */
    public final void loadScripts(boolean clear) {
        if (loading) {
            return;
        }

        ScriptHelper.getInstance().fetchScriptListByParent(targetScript.id, page++, pageSize, new ScriptLoadCallback(this, clear), autoCue);
    }

    /**
     * Restarts paging from page 1: it stops any playing voice, empties the list and asks for a
     * clearing load. It returns early when no directory script is set, because loadScripts reads
     * that script's id.
     */
    public final void reloadScripts() {
        if (targetScript == null) {
            return;
        }

        this.page = 1;
        this.loading = false;
        if (scriptAdapter != null){
            scriptAdapter.stopVoice();
        }

        scripts.clear();
        loadScripts(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after the view is created, this branch reads the arguments, binds
        // views and listeners, then loads from page 1.
        if (needsRefresh) {
            if (contentView != null) {
                Bundle arguments = getArguments();
                if (arguments != null) {
                    // The directory whose children are listed; it is left unchanged when the key
                    // is absent.
                    if (arguments.containsKey("INTENT_KEY_SCRIPT_OBJECT")) {
                        targetScript = (ScriptHelper.Script) arguments.getSerializable("INTENT_KEY_SCRIPT_OBJECT");
                    }

                    autoCue = null;
                    if (arguments.containsKey("INTENT_SCRIPT_DIR_AUTOCUE") && arguments.getBoolean("INTENT_SCRIPT_DIR_AUTOCUE")){
                        autoCue = false;
                    }
                }

                refreshLayout = contentView.findViewById(R.id.srl_script);
                recyclerView = contentView.findViewById(R.id.rv_script);
                emptyView = contentView.findViewById(R.id.layout_empty);
                tipsText = contentView.findViewById(R.id.tv_add_tips);
                noNetworkView = contentView.findViewById(R.id.layout_no_network);

                tipsText.addOnLayoutChangeListener(new TextPaddingLayoutListener(this));
                tipsText.setOnClickListener(new AddTipsClickListener(this));

                scriptAdapter = new ScriptAdapter(activity, new ScriptItemActions(this), true);
                recyclerView.setAdapter(scriptAdapter);
                refreshLayout.setOnRefreshListener(new ReloadListener(this));
                refreshHelper = new RefreshHelper(activity, refreshLayout);
                createVideoDialog = new ScriptDialog(activity, this, ScriptModeEnum.getAutocueScriptEnum());
            }

            // needsRefresh is cleared only after the reload starts, so the notification below is
            // registered once per created view.
            reloadScripts();
            needsRefresh = false;

            //发起台本列表请求后,再注册台本刷新的通知
            SiScript.addNotify(this.hashCode(), new NotifyBean(emptyView, NotifyEnum.SCRIPT, new RefreshWhenResumed(this)));
        }else if (pendingRefresh) {
            // A pending refresh turns the spinner on before the reload so it shows during the
            // fetch, and it sets scrollToTop.
            refreshLayout.setRefreshing(true);
            reloadScripts();
            scrollToTop = true;
            pendingRefresh = false;
        }

        // Runs on every resume and rebinds the adapter's player after any pause.
        if (scriptAdapter != null) {
            scriptAdapter.rebindPlayer();
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null) {
            return;
        }

        Log.d(tag, "onViewStateRestored");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops voice playback whenever the fragment leaves the foreground.
        if (scriptAdapter != null) {
            scriptAdapter.stopVoice();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Uses the same hash-code key that onResume passed to addNotify.
        SiScript.removeNotify(this.hashCode());

        if (this.scriptAdapter != null) {
            this.scriptAdapter.releasePlayer();
        }
    }
}
