/*
 * One tab of the script store: a swipe-refresh list of EvneDorItem rows for a single EvneDorType.
 * onResume or a pull triggers loadScripts, which posts a paged query whose response
 * EvneDorCallback merges into items. refreshList then copies items into the adapter and posts
 * UpdateListRunnable to redraw the list and toggle the empty view. pageNum is zero-based and is
 * sent as pageNum + 1. The static LOCK guarding items is shared by every instance.
 */
package c.a.a.b.b.evnedor;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.evnedor.EvneDorItem;
import ai.cyvato.si_script.bean.evnedor.EvneDorType;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.HttpClient;
import app.carousel.BaseFragment;
import app.evnedor.adapter.EvneDorAdapter;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EvneDorFragment extends BaseFragment {
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyView;

    /**
     * Null only after the no-argument constructor; loadScripts then stops the spinner and sends no
     * request.
     */
    public EvneDorType scriptType;
    public List<EvneDorItem> items = new ArrayList<>();
    public EvneDorAdapter scriptAdapter;
    public int pageNum = 0;
    public boolean hasMore;

    public static final Object LOCK = new Object();

    public EvneDorFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_script_store, container, false);
        refreshLayout = v.findViewById(R.id.srl_script);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        recyclerView = v.findViewById(R.id.rv_script);
        emptyView = v.findViewById(R.id.layout_empty);
        scriptAdapter = new EvneDorAdapter(activity);
        scriptAdapter.loadMoreListener = new EvneDorListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(scriptAdapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list starts a fresh load from page 0; otherwise the rows already held are shown
        // without a network call.
        if (items.size() == 0) {
            refreshLayout.setRefreshing(true);
            pageNum = 0;
            hasMore = true;
            loadScripts();
        } else {
            refreshList();
        }
    }

    public final void loadScripts() {
        if (this.scriptType == null) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        JSONObject param = new JSONObject();
        // This page size must match the 15 used by EvneDorCallback for its duplicate check and
        // its hasMore check.
        param.put("pageSize", 15);
        // pageNum is zero-based while the request is one-based, so pageNum 0 is sent as 1.
        param.put("pageNum", pageNum + 1);
        param.put("queryType", scriptType.catType);
        // category type 4 is filtered by type id
        if (4 == scriptType.catType) {
            param.put("typeId", scriptType.type);
        }
        HttpClient.getInstance().postJson("https://api.example/prompter-manager//infoMarket/listV2",
                param.toJSONString(), new EvneDorCallback(this),
                -1);
    }

    public final void refreshList() {
        // Skipped while the fragment is not visible; onResume calls it again once the tab returns
        // with rows loaded.
        if (!isVisible()) {
            return;
        }
        Object[] params = new Object[0];
        scriptAdapter.items.clear();
        if (items != null) {
            scriptAdapter.items.addAll(items);
        }
        scriptAdapter.flags = params;
        postToUi(this, new UpdateListRunnable(this));
    }

    public static void postToUi(EvneDorFragment fragment, Runnable asyncCall) {
        // The runnable is dropped without notice when the view has not been created yet.
        if (fragment.recyclerView != null) {
            fragment.recyclerView.post(asyncCall);
        }
    }

    /**
     * Used for a real tab; the no-argument constructor leaves scriptType null.
     */
    public EvneDorFragment(EvneDorType scriptType) {
        this.scriptType = scriptType;
    }

    /**
     * The list's load-more listener; the adapter reaches this fragment through it.
     */
    public class EvneDorListener implements EvneDorAdapter.LoadMoreListener {
        public final EvneDorFragment fragment = EvneDorFragment.this;
    }
}
