/*
 * Lists the user's prompt scripts page by page and shows a two-step first-use guide. Each onResume
 * clears the list and asks for page 1 through loadPage. PromptListCallback appends the returned
 * records to scripts and, on an empty page, sets loadingComplete, which blocks later loadPage
 * calls until the next reset. Which guide overlay shows depends on the stored "isNewUser"
 * preference, which the guide buttons rewrite. onCreate also requests a token, handled by
 * OnTokenResultCallback.
 */
package ai.cyvato.si_script.ui.activity;

import app.callback.ApiClient;
import app.common.core.net.PromptData;
import app.common.core.ui.activity.OnAdapterItemClickListener;
import app.common.core.ui.activity.OnTokenResultCallback;
import app.common.core.ui.activity.ReloadRunnable;
import app.common.core.ui.activity.ScriptRefreshListener;
import app.common.core.ui.adapter.PromptAdapter;
import app.dialog.LoadingDialog;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class ScriptActivity extends BaseActivity {

    public static final int REQUEST_FIRST_PAGE = 0;

    public PromptAdapter scriptAdapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    /**
     * This is the number of the next page to request. It starts at 1 and loadPage advances it.
     */
    public int pageNo = 1;
    public int pageSize = 10;

    /**
     * PromptListCallback sets this when a page comes back empty. Once it is true, loadPage returns
     * without a request until resetAndLoad clears it.
     */
    public boolean loadingComplete = false;

    public LoadingDialog loadingDialog;

    public View guideStep1View;
    public View guideStep3View;

    /**
     * Holds the items of every page loaded since the last reset, in the order they arrived.
     */
    public ArrayList<PromptData.PromptItem> scripts = new ArrayList<PromptData.PromptItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_script);
        loadingDialog = new LoadingDialog(activity);
        recyclerView = (RecyclerView) findViewById(R.id.si_main_list);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.si_main_srl);

        guideStep1View = findViewById(R.id.layout_guide_1);
        guideStep3View = findViewById(R.id.layout_guide_3);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        scriptAdapter = new PromptAdapter(activity, new OnAdapterItemClickListener(this));
        recyclerView.setAdapter(scriptAdapter);
        refreshLayout.setOnRefreshListener(new ScriptRefreshListener(this));
        ApiClient.getInstance().request("https://api.prompter.example:6443/prompter-manager/api/AI/getAliToken", new HashMap<String, String>(), new OnTokenResultCallback(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // runOnUiThread runs ReloadRunnable at once here, since onResume is on the UI thread.
        // Paging then restarts from page 1, so every return to this screen reloads the whole list.
        runOnUiThread(new ReloadRunnable(this));
        resetAndLoad();
        updateGuideVisibility();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClickEvent(View v) {
        if (R.id.si_script_add == v.getId()) {
            Intent toAdd = new Intent(this, EditScriptActivity.class);
            startActivity(toAdd);
        } else if (R.id.guide_next_1 == v.getId()) {
            SharedPreferences preferences = SiScript.getPreferences();
            // Value 2 keeps the step-1 guide visible, by updateGuideVisibility, while the editor
            // opens.
            preferences.edit()
                    .putInt("isNewUser", 2)
                    .apply();
            Intent toAdd = new Intent(this, EditScriptActivity.class);
            startActivity(toAdd);
        } else if (R.id.guide_next_3 == v.getId()) {
            SharedPreferences preferences = SiScript.getPreferences();
            // Value 0, which is also the default for an absent key, hides both guide steps.
            preferences.edit()
                    .putInt("isNewUser", 0)
                    .apply();
            updateGuideVisibility();
        } else {
            super.onClickEvent(v);
        }
    }

    /**
     * Mapping: 1 or 2 shows step 1, 3 shows step 3, and anything else, including the default 0,
     * hides both. INVISIBLE keeps the hidden views' layout space.
     */
    public final void updateGuideVisibility() {
        SharedPreferences preferences = SiScript.getPreferences();
        int isNew = preferences.getInt("isNewUser", 0);
        if (isNew == 1 || isNew == 2) {
            guideStep1View.setVisibility(View.VISIBLE);
            guideStep3View.setVisibility(View.INVISIBLE);
        } else if (isNew == 3) {
            guideStep1View.setVisibility(View.INVISIBLE);
            guideStep3View.setVisibility(View.VISIBLE);
        } else {
            guideStep1View.setVisibility(View.INVISIBLE);
            guideStep3View.setVisibility(View.INVISIBLE);
        }
    }

    public final void loadPage() {
        if (loadingComplete) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // The post-increment sends the current number and then advances it. After a reset the
        // first call sends "1" and leaves pageNo at 2, so the next call asks for page 2.
        params.put("pageNo", String.valueOf(pageNo++));
        params.put("pageSize", String.valueOf(pageSize));
        ApiClient.getInstance().request("https://api.prompter.example:6443/prompter-manager/prompterInfo/getList", params, new PromptListCallback(this));
    }

    /**
     * The order matters: the flag and list are reset before loadPage. Otherwise an earlier empty
     * page would block the request, and old items would stay ahead of the new ones.
     */
    public final void resetAndLoad() {
        pageNo = 1;
        loadingComplete = false;
        scripts.clear();
        loadPage();
    }

    @Override
    public void clearNewVersionFlag() {
        newVersionShown = false;
        resetAndLoad();
    }
}
