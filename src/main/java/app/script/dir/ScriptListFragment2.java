/*
 * Shows the user's scripts as a paged, pull-to-refresh list that can switch into a multi-select
 * mode. onCreateView reads the ScriptListShowBean from the arguments and sends a first count
 * request. The first onResume binds the views, builds the adapter and its listeners, and calls
 * reload, which resets to page one. ScriptLoadCallback turns each response into deliverResult,
 * which posts a ScriptLoadRunnable on the SwipeRefreshLayout. Script and digital notifications,
 * registered under this fragment's hashCode and removed in onDestroy, act at once when the
 * fragment is resumed; otherwise they set flags that the next onResume consumes.
 */
package app.script.dir;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.RecordVideoParam;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.bean.script.ScriptListShowBean;
import ai.cyvato.si_script.bean.script.ScriptModeEnum;
import ai.cyvato.si_script.common.video2.RecordVideoActivity;
import ai.cyvato.si_script.manager.ScriptHelper;
import ai.cyvato.si_script.ui.activity.common.PopScriptActivity;
import ai.cyvato.si_script.ui.adapter.script.ScriptAdapter;

import android.content.Intent;
import android.util.Log;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.RefreshHelper;
import app.dialog.ScriptDialog;
import app.ui.dialog.ActionListDialog;
import app.ui.dialog.ConfirmDialog;
import app.carousel.BaseFragment;
import app.home.ui.CreateFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ScriptListFragment2 extends BaseFragment implements ScriptDialog.ScriptSelectListener {

    public static final Object LOCK = new Object();

    public View rootView;
    public SwipeRefreshLayout swipeRefresh;//下拉刷新
    public RecyclerView recyclerView;//列表
    public View emptyView;//列表为空时的提示界面
    public TextView tipsText;//提示如何创建台本
    public View noNetworkView;//无网络视图
    /**
     * Read in onCreateView and loadPage without a null check, so the INTENT_SCRIPT_LIST_BEAN
     * argument has to be present.
     */
    public ScriptListShowBean listBean;
    public ConfirmDialog deleteDialog;
    /**
     * One-based and post-incremented by each request: reload sets it to 1, then loadPage sends
     * page 1 and leaves 2 for the next call. The count request in onCreateView also advances it,
     * and reload later undoes that.
     */
    public int pageIndex = 1;
    public int pageSize = 10;
    public ScriptDialog listPresenter;
    /**
     * loadPage does nothing while this is true; reload clears it so that a reset load is never
     * blocked.
     */
    public boolean loading = false;
    public ScriptAdapter adapter;
    public ArrayList<ScriptHelper.Script> scripts = new ArrayList<>();
    public RefreshHelper refreshHelper;
    public boolean firstResume = true;
    public ActionListDialog dataSource;
    /**
     * Copied to the adapter's select mode on the first resume, so a value set before the view
     * exists still applies.
     */
    public boolean selectable = false;
    /**
     * Set after each notification-driven reload, whether it runs at once or on the next resume.
     */
    public boolean pendingRefresh = false;
    /**
     * Set by ScriptChangeListener when a script change arrives while the fragment is paused; the
     * next onResume reloads and clears it.
     */
    public boolean refreshPending = false;
    /**
     * Set by DigitalChangeListener while the fragment is paused; the next onResume refreshes the
     * digital content and clears it.
     */
    public boolean digitalPending = false;

    // Hands a loaded page to the list on the UI thread
    public static void deliverResult(ScriptListFragment2 fragment, boolean reset, List list, boolean failed,
                                     int total, Object[] args) {
        // The runnable carries the page, the reset and failure flags, the total and the caller's
        // arguments. Before the first onResume binds swipeRefresh, the result is dropped.
        ScriptLoadRunnable task = new ScriptLoadRunnable(fragment, total, list, reset, failed, args);
        ViewGroup view = fragment.swipeRefresh;
        if (view != null) {
            view.post(task);
        }
    }

    public static void postToView(ScriptListFragment2 fragment, Runnable runnable) {
        ViewGroup view = fragment.swipeRefresh;
        // As in deliverResult, a runnable passed before swipeRefresh is bound is silently dropped.
        if (view != null) {
            view.post(runnable);
        }
    }

    @Override
    public void onScriptSelected(ScriptHelper.Script script) {
        // refreshHelper is created in the first onResume, so this needs the view to have been
        // resumed once.
        refreshHelper.useScript(script);
    }

    @Override
    public void openRecordVideo(ScriptHelper.Script script) {
        Intent intent = new Intent(activity, RecordVideoActivity.class);
        RecordVideoParam param = new RecordVideoParam();
        param.setMScript(script);
        // The script is wrapped in a RecordVideoParam rather than put into the intent directly.
        intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", param);
        startActivity(intent);
    }

    @Override
    public void openScriptPop(ScriptHelper.Script script) {
        Intent intent = new Intent(activity, PopScriptActivity.class);
        intent.putExtra("INTENT_KEY_SCRIPT_OBJECT", script);
        intent.putExtra("INTENT_KEY_TO_POP_FROM_AUTOCUE", "autocue_start_record_autocue_start");
        startActivity(intent);
    }

    public final void loadPage(boolean reset, Object... args) {
        if (loading) {
            return;
        }
        // The page number is taken before the increment, so consecutive calls walk pages 1, 2, 3;
        // the audio-support flag from listBean is passed along with each request.
        ScriptHelper.getInstance().fetchScriptList(pageIndex++, pageSize,
                new ScriptLoadCallback(this, reset, args), listBean.getMSupportAudioScript());
    }

    /**
     * Stops playback and, in select mode, drops the current selection and passes null to a
     * CreateFragment parent before requesting page one as a reset.
     */
    public final void reload(Object... args) {
        pageIndex = 1;
        loading = false;
        if (adapter != null) {
            adapter.stopVoice();
            if (adapter.isSelectMode) {
                adapter.selectedScripts.clear();
                if (getParentFragment() instanceof CreateFragment) {
                    ((CreateFragment) getParentFragment()).updateEnableState(null);
                }
                adapter.notifyDataSetChanged();
            }
        }
        loadPage(true, args);
    }

    public void setSelectable(boolean selectable) {
        // With the same value the list only redraws. A new value switches the adapter's mode and
        // clears its selection, so no stale picks survive the switch.
        if (this.selectable == selectable) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            this.selectable = selectable;
            if (adapter != null) {
                adapter.isSelectMode = selectable;
                adapter.selectedScripts.clear();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_script_list, container, false);
        firstResume = true;
        if (getArguments() != null && getArguments().containsKey("INTENT_SCRIPT_LIST_BEAN")) {
            listBean = (ScriptListShowBean) getArguments().getSerializable("INTENT_SCRIPT_LIST_BEAN");
        }
        // This early request uses ScriptCountCallback and moves pageIndex to 2; reload resets it
        // before the list's own first load.
        ScriptHelper.getInstance().fetchScriptList(pageIndex++, pageSize,
                new ScriptCountCallback(this), listBean.getMSupportAudioScript());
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
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.stopVoice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            swipeRefresh = rootView.findViewById(R.id.srl_script);
            recyclerView = rootView.findViewById(R.id.rv_script);
            emptyView = rootView.findViewById(R.id.layout_empty);
            tipsText = rootView.findViewById(R.id.tv_add_tips);
            noNetworkView = rootView.findViewById(R.id.layout_no_network);

            tipsText.addOnLayoutChangeListener(new TitleLayoutListener(this));
            tipsText.setOnClickListener(new ScriptListAddTipsClickListener(this));
            listPresenter = new ScriptDialog(activity, this, ScriptModeEnum.getAutocueScriptEnum());
            adapter = new ScriptAdapter(activity, new ScriptItemListener(this), true);
            adapter.managerListener = new ManagerListenerImp(this);
            adapter.isSelectMode = selectable;
            recyclerView.setAdapter(adapter);
            swipeRefresh.setOnRefreshListener(new RefreshListener(this));
            refreshHelper = new RefreshHelper(activity, swipeRefresh);
            // The first load runs only after the adapter and refreshHelper exist, because its
            // results are posted into these views.
            reload();
            firstResume = false;
            // Both notifications are keyed by hashCode, so onDestroy removes them together.
            SiScript.addNotify(hashCode(),
                    new NotifyBean(emptyView, NotifyEnum.SCRIPT, new ScriptChangeListener(this)),
                    new NotifyBean(emptyView, NotifyEnum.DIGITAL, new DigitalChangeListener(this)));
        } else {
            // A script change that arrived while the fragment was paused triggers one reload here,
            // shown with the spinner.
            if (refreshPending) {
                swipeRefresh.setRefreshing(true);
                reload();
                pendingRefresh = true;
                refreshPending = false;
            }
            if (digitalPending) {
                if (refreshHelper != null) {
                    refreshHelper.refreshDigital();
                }
                digitalPending = false;
            }
        }
        // Every resume redraws the rows and rebinds the audio player after onPause stopped
        // playback.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.rebindPlayer();
        }
    }

    /**
     * Maps each list response onto deliverResult. The reset flag and the caller's options travel
     * from loadPage to the posted ScriptLoadRunnable.
     */
    public static class ScriptLoadCallback extends BaseFragment.ResponseHandler {
        public final ScriptListFragment2 fragment;
        public final boolean reset;
        public final Object[] options;

        public ScriptLoadCallback(ScriptListFragment2 fragment, boolean reset, Object[] options) {
            fragment.super();
            this.fragment = fragment;
            this.reset = reset;
            this.options = options;
        }

        @Override
        public void onFailure(String msg) {
            super.onFailure(msg);
            // A transport failure delivers no list, with failed set and a total of 0.
            ScriptListFragment2.deliverResult(this.fragment, this.reset, null, true, 0, new Object[0]);
        }

        @Override
        public void onAuthError(JSONObject response) {
            super.onAuthError(response);
            // An empty result that is not marked failed is still delivered.
            ScriptListFragment2.deliverResult(this.fragment, this.reset, null, false, 0, new Object[0]);
        }

        @Override
        public void onSuccess(JSONObject response) {
            BaseFragment baseFragment = this.fragment;
            Object lock = ScriptListFragment2.LOCK;
            Log.i(baseFragment.tag, "onResult" + response);
            try {
                // A missing code makes castToInt return null, and intValue then throws into the
                // catch below, which reports a failed load.
                if (com.alibaba.fastjson.util.TypeUtils.castToInt(response.get("code")).intValue() == 0) {
                    JSONObject data = response.getJSONObject("data");
                    List list = com.alibaba.fastjson.JSON.parseArray(data.getString("records"), ScriptHelper.Script.class);
                    // Only this path forwards the caller's options; every other outcome sends an
                    // empty array.
                    ScriptListFragment2.deliverResult(this.fragment, this.reset, list, false, com.alibaba.fastjson.util.TypeUtils.castToInt(data.get("total")), this.options);
                    return;
                }
                // A non-zero code still delivers an empty, non-failed result before
                // ShowServerMsgTask is posted with the response.
                ScriptListFragment2.deliverResult(this.fragment, this.reset, null, false, 0, new Object[0]);
                ScriptListFragment2.postToView(this.fragment, new ShowServerMsgTask(this, response));
            } catch (Exception e) {
                // Any parse error, such as missing data or records, is reported as a failed load.
                ScriptListFragment2.deliverResult(this.fragment, this.reset, null, true, 0, new Object[0]);
            }
        }
    }
}
