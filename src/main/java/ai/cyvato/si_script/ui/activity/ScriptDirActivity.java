/*
 * Lists the scripts inside one directory script, which arrives in the intent as dirScript; without
 * it, the activity finishes. Pages are fetched through ScriptHelper.loadChildScripts with a
 * ScriptListCallback. Its result, or a null list after a failure, is posted onto refreshLayout as
 * a PostListRunnable that carries isRefresh. reload starts again from page 1 with an empty list;
 * it runs at creation, on reloadFromStart, and on resume when the edit_script preference is 1. The
 * adapter's playback is stopped on pause, on loss of window focus and before a reload, and its
 * player is released on destroy.
 */
package ai.cyvato.si_script.ui.activity;

import app.core.script.data.prefs.PrivacyStore;
import app.core.script.ui.activity.DirBackListener;
import app.core.script.ui.activity.PostListRunnable;
import app.core.script.ui.activity.RefreshListener;
import app.core.script.ui.activity.ResumeRunnable;
import app.core.script.ui.activity.ScriptItemListener;
import app.core.script.ui.activity.StartupRunnable;
import app.core.script.ui.adapter.ScriptListAdapter;
import app.ui.dialog.ConfirmDialog;
import app.core.script.ui.dialog.DraftActionDialog;
import app.core.script.ui.dialog.ScriptPreviewDialog;
import app.core.script.ui.dialog.ToolbarHelper;
import app.login.util.TouchUtil;
import app.core.script.util.Player;
import app.core.script.util.ScriptOperator;
import app.media.MediaUtil;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.model.ScriptHelper;
import ai.cyvato.si_script.video.VideoFactoryActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ScriptDirActivity extends BaseActivity implements ScriptPreviewDialog.Callback {

    public static final Object lock = new Object();

    public View emptyLayout;
    /**
     * Read from the isEdit extra and defaults to 1; only the value 1 allows adding from
     * onClickEvent.
     */
    public int editMode = 1;

    public ImageView emptyIcon;

    public TextView tipsText;
    public TextView titleText;

    public ScriptListAdapter scriptAdapter;

    public DraftActionDialog optionMenu;

    // 列表的控制
    public int page = 1;
    /**
     * Each request asks for pageSize records from the current page, and loadScripts advances page
     * after every request.
     */
    public int pageSize = 10;
    /**
     * While this is true, loadScripts sends no request; reload clears it so a restart is never
     * blocked.
     */
    public boolean loading = false;
    public ArrayList<ScriptHelper.Script> scripts = new ArrayList<>();

    public ScriptHelper.Script script;

    public ConfirmDialog pageLoader;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;

    public ScriptOperator scriptOperator;

    public ScriptPreviewDialog dirHelper;


    /**
     * Passes a fetched page, or null after a failure, to PostListRunnable on refreshLayout's
     * queue. If refreshLayout is null, the result is dropped.
     */
    public static void postScriptList(ScriptDirActivity owner, boolean isRefresh, List<ScriptHelper.Script> scripts) {
        ViewGroup view = owner.refreshLayout;
        if (view != null) {
            view.post(new PostListRunnable(owner, scripts, isRefresh));
        }
    }




    public final SpannableString createEmptyHint() {
        SpannableString spannableString = new SpannableString("\u6682\u65e0\u63d0\u8bcd\u53f0\u672c\uff0c\u5feb\u53bb\u6dfb\u52a0\u53f0\u672c\u5427");
        // Only the span set below is clickable. It calls ScriptHelper.launchScript with the
        // directory's own id, not the id of a listed item.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ScriptHelper.launchScript(context, script.id, null);
            }

        };
        // Characters 9 through 12 (end index 13 is exclusive) get both the click handler and an
        // opaque colour, so both ranges must move together if the text changes.
        spannableString.setSpan(clickableSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFF4349A9), 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 加载台本目录（列表）
     */
    public final void loadScripts(boolean isRefresh) {
        if (loading) {
            return;
        }
        // page++ sends the current page and then advances it. For example, after reload the first
        // call asks for page 1 and the next asks for page 2. isRefresh travels with the callback
        // to PostListRunnable.
        ScriptHelper.getInstance().loadChildScripts(
                script.id,
                page++,
                pageSize, new ScriptListCallback(this, isRefresh));
    }


    public final void reload() {
        // Resets paging, stops playback and empties the list, then asks for page 1 with isRefresh
        // set to true.
        page = 1;
        loading = false;

        if (scriptAdapter != null) {
            scriptAdapter.stop();
        }
        scripts.clear();
        loadScripts(true);
    }


    @Override
    public void reloadFromStart() {
        // Also clears the loaded flag held by BaseActivity before reloading.
        loaded = false;
        reload();
    }

    @Override
    public void openVideoFactory(ScriptHelper.Script script) {
        Intent intent = new Intent(ScriptDirActivity.this.context, VideoFactoryActivity.class);
        intent.putExtra("INTENT_KEY_SCRIPT_OBJECT", script);
        startActivity(intent);
    }

    @Override
    public void onClickEvent(View view) {
        // Clicks that TouchUtil.allowClick rejects are ignored entirely, including clicks meant
        // for the base class.
        if (!TouchUtil.allowClick()) {
            return;
        }

        if (R.id.si_script_add == view.getId()) {
            ScriptHelper helper = ScriptHelper.getInstance();
            Objects.requireNonNull(helper);
            // 只有编辑模式 1 允许添加台本
            boolean isEdit = 1 == editMode;

            if (isEdit) {
                ScriptHelper.launchScript(context, script.id, null);
            } else {
                MediaUtil.show(getString(R.string.tv_script_dir_can_not_add));
            }
        } else {
            // Every other view id is handled by BaseActivity.
            super.onClickEvent(view);
        }
    }

    /**
     * Queues any runnable the same way postScriptList does; it is dropped when refreshLayout is
     * null.
     */
    public static void postRunnable(ScriptDirActivity owner, Runnable action) {
        ViewGroup refreshView = owner.refreshLayout;
        if (refreshView != null) {
            refreshView.post(action);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script);

        new ToolbarHelper(this.context);

        recyclerView = findViewById(R.id.si_main_list);
        refreshLayout = findViewById(R.id.si_main_srl);
        tipsText = findViewById(R.id.tv_add_tips);

        emptyIcon = findViewById(R.id.iv_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        titleText = findViewById(R.id.tv_title);

        DirBackListener backListener = new DirBackListener(this);
        findViewById(R.id.iv_back).setOnClickListener(backListener);

        ArrayList<String> optionList = new ArrayList<>();
        optionList.add(getString(R.string.si_opt_edit));
        optionList.add(getString(R.string.si_opt_delete));
        optionList.add(getString(R.string.si_opt_cancel));
        optionMenu = new DraftActionDialog(context, optionList, null);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        scriptAdapter = new ScriptListAdapter(context, new ScriptItemListener(this), true);
        recyclerView.setAdapter(scriptAdapter);

        SwipeRefreshLayout.OnRefreshListener refreshListener = new RefreshListener(this);
        refreshLayout.setOnRefreshListener(refreshListener);

        Intent intent = getIntent();
        // A missing isEdit extra means mode 1, which allows adding.
        editMode = intent.getIntExtra("isEdit", 1);

        Bundle bundle = intent.getExtras();

        if (bundle != null && bundle.containsKey("dirScript")) {
            Serializable serializableExtra = intent.getSerializableExtra("dirScript");
            script = (ScriptHelper.Script) serializableExtra;
        }

        // Finishing here is needed because createEmptyHint, loadScripts and the add button all
        // read script.id.
        if (script == null){
            finish();
            return;
        } else {
            titleText.setText(script.title);
        }

        // 同意隐私协议后才启动推送
        if (PrivacyStore.getInstance(this).prefs.getBoolean("privacy_agreement", false)) {
            PushAgent.getInstance(this).onAppStart();
        }

        // The startup runnable is queued before reload sends its first request, so it runs on a
        // later pass of the UI thread, not inside onCreate.
        Runnable runnable = new StartupRunnable(this);
        postRunnable(this, runnable);
        reload();
        // onItemAction depends on this operator, which is created only once per activity.
        if (scriptOperator == null) {
            scriptOperator = new ScriptOperator(this.context);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scriptAdapter != null) {
            // Pause and focus loss only stop playback; the player is released only here.
            Player player = scriptAdapter.player;
            if (player != null) {
                player.release();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (scriptAdapter != null) {
            scriptAdapter.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Playback stops when the window loses focus, even if the activity is still resumed.
        if (!hasFocus && scriptAdapter != null) {
            scriptAdapter.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the edit_script preference is 1, returning to this screen queues ResumeRunnable and
        // reloads from page 1. This method does not reset the preference.
        if (SiScript.getPrefs().getInt("edit_script", 0) == 1) {
            ResumeRunnable resumeRunnable = new ResumeRunnable(this);
            postRunnable(this, resumeRunnable);
            reload();
        }
    }

    @Override
    public void onItemAction(ScriptHelper.Script script, int type) {
        scriptOperator.operate(script, type);
    }
}
