/*
 * Shows a swipe-to-refresh list of AldaTorBean items with a preview player. On the first onResume
 * after each onCreateView it binds the views, adapter and listeners, then calls refreshList.
 * refreshList resets paging and either posts a fixed top-10 request or, for the CUSTOM category,
 * asks for work-order page 1. ListCallback parses each work-order page: it hands the first page to
 * a single-thread worker and posts later pages to the UI thread through emptyLayout. appendItems
 * merges a page into items and the adapter. The app-wide VoiceMediaPlayer is shared, so its
 * listener is pointed back at this list on each resume and before each play.
 */
package ai.cyvato.si_script.ui.fragment.aldator;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.common.PropertyCategoryEnum;
import ai.cyvato.si_script.bean.aldator.AldaTorBean;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.DigitalCountProvider;
import app.callback.VoiceMediaPlayer;
import c.a.a.b.d.sounddemo.AldaTorAdapter;
import app.carousel.BaseFragment;
import app.aldator.async.CustomDigitalClickListener;
import app.aldator.async.PlayerStateListener;
import app.aldator.async.AldaTorCallback;
import app.aldator.async.SoundItemListener;
import app.aldator.async.SoundRefreshListener;
import app.media.MediaUtil;
import app.text.TextHelper;
import java.util.concurrent.Executors;
import app.json.util.JsonUtil;
import app.json.JsonParser;
import app.aldator.async.UpdateEmptyStateTask;
import app.aldator.async.StopLoaderRefreshTask;
import app.aldator.async.RefreshSoundsTask;
import app.aldator.async.LoadSoundsTask;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class SelectAldaTorFragment extends BaseFragment {

    /**
     * Inflated in onCreateView; every child view is looked up from it in onResume.
     */
    public View rootView;

    public TextView makeNowButton;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public View emptyLayout;
    public DigitalCountProvider emptyViewHelper;
    /**
     * Replaced by the INTENT_KEY_PROPERTY_CATEGORY argument when present; CUSTOM switches
     * refreshList to the paged work-order request.
     */
    public PropertyCategoryEnum category = PropertyCategoryEnum.RECENTLY;

    /**
     * Still null until the first onResume ends, and playAudition returns at once while it is null.
     */
    public VoiceMediaPlayer audioPlayer;
    public VoiceMediaPlayer.PlayerListener playerListener;
    public boolean hasMore;
    /**
     * Copied into the adapter's currentPosition on every append, and on the first page makes one
     * item count less against pageSize.
     */
    public int sortMode;
    /**
     * Reset to 0 by refreshList and raised once per non-null page. loadWorkOrders asks for page
     * loadedPages + 1, and ListCallback treats 0 as the first page.
     */
    public int loadedPages;

    public AldaTorAdapter aldaTorAdapter;

    /**
     * Set back to true by every onCreateView, so a recreated view is bound again in the next
     * onResume.
     */
    public Boolean needsInit = true;

    /**
     * Sent as pageSize in work-order requests and compared with each page's length in appendItems.
     */
    public int pageSize = 10;
    /**
     * Holds every page loaded since the last refreshList, which clears it.
     */
    public List<AldaTorBean> items = new ArrayList<>();
    /**
     * Created lazily on the first first-page response and shut down in onDestroy.
     */
    public ExecutorService worker;

    public int unusedX = 0;
    public int unusedY = 0;
    public static int initialValue;

    /**
     * post runs the task on the UI thread. Before the first onResume emptyLayout is null and the
     * task is dropped without running.
     */
    public static void runOnEmptyView(SelectAldaTorFragment fragment, Runnable runnable) {
        View emptyLayout = fragment.emptyLayout;
        if (emptyLayout != null) {
            emptyLayout.post(runnable);
        }
    }

    /**
     * A page is applied only when index equals the position of the last held item. refreshList
     * clears items and passes -1, which matches the empty list (size 0 minus 1). A response whose
     * index no longer matches is ignored.
     */
    public static void appendItems(SelectAldaTorFragment fragment, List<AldaTorBean> list, int index) {
        if (index == fragment.items.size() - 1) {
            if (list != null) {
                // With sortMode set, the first page counts one item less against the page size
                if (fragment.loadedPages == 0 && fragment.sortMode > 0) {
                    // With pageSize 10, a 10-item first page gives 9 < 10, so true; the branch
                    // below would give 10 < 10, so false.
                    fragment.hasMore = list.size() - 1 < fragment.pageSize;
                } else {
                    fragment.hasMore = list.size() < fragment.pageSize;
                }
                fragment.items.addAll(list);
                AldaTorAdapter adapter = fragment.aldaTorAdapter;
                List<AldaTorBean> items = fragment.items;
                adapter.currentPosition = fragment.sortMode;
                // The adapter's list is emptied and refilled with everything accumulated, not only
                // the new page.
                adapter.items.clear();
                if (items != null) {
                    adapter.items.addAll(items);
                }
                adapter.notifyDataSetChanged();
                fragment.aldaTorAdapter.notifyDataSetChanged();
                // Counted only for a non-null page, so a null list leaves the next requested
                // pageNum unchanged.
                fragment.loadedPages++;
            }
            // Runs even when list is null, so an empty result still shows the empty layout instead
            // of the list.
            if (fragment.items.size() == 0) {
                fragment.emptyLayout.setVisibility(View.VISIBLE);
                fragment.recyclerView.setVisibility(View.GONE);
            } else {
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through a themed copy of the inflater, so the layout picks up the theme from
        // SiScript.applyMainTheme.
        rootView = inflater.cloneInContext(SiScript.applyMainTheme(activity)).inflate(R.layout.fragment_select_sound_clone, container, false);
        needsInit = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (needsInit) {
            // Without the argument, category keeps its earlier or default value.
            if(getArguments() != null && getArguments().containsKey("INTENT_KEY_PROPERTY_CATEGORY")) {
                category = (PropertyCategoryEnum) getArguments().getSerializable("INTENT_KEY_PROPERTY_CATEGORY");
            }

            makeNowButton = rootView.findViewById(R.id.tv_make_now);
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
            recyclerView = rootView.findViewById(R.id.recyclerview);
            emptyLayout = rootView.findViewById(R.id.layout_empty);
            makeNowButton.setOnClickListener(new CustomDigitalClickListener(this));

            refreshLayout.setOnRefreshListener(new SoundRefreshListener(this));

            aldaTorAdapter = new AldaTorAdapter(activity, new SoundItemListener(this));
            recyclerView.setAdapter(aldaTorAdapter);

            emptyViewHelper = new DigitalCountProvider(activity, emptyLayout, null);

            playerListener = new PlayerStateListener(this);

            // Has to follow the setup above, because refreshList uses refreshLayout. On this first
            // pass audioPlayer is still null, so its playAudition(null) does nothing.
            refreshList();
            needsInit = false;
        }
        // Done on every resume, not only at setup, so the shared player reports to this list again
        // after another screen used it.
        audioPlayer = SiScript.instance.voicePlayer;
        audioPlayer.listener = playerListener;
    }

    @Override
    public void onPause() {
        // Stops playback and clears the playing mark whenever the screen is left.
        playAudition(null);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        playAudition(null);
        // The listener is cleared only if it is still this list's own, so another screen's
        // listener is left in place.
        if (audioPlayer != null && audioPlayer.listener == playerListener) {
            audioPlayer.listener = null;
        }
        if (worker != null) {
            worker.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Resets paging and playback and empties items before sending a new request. Only the CUSTOM
     * branch is paged; the other always asks for topN 10.
     */
    public final void refreshList() {
        refreshLayout.setRefreshing(true);
        hasMore = false;
        loadedPages = 0;
        playAudition(null);
        items.clear();
        if (category == PropertyCategoryEnum.CUSTOM) {
            loadWorkOrders(-1);
        } else {
            JSONObject json = new JSONObject();
            // json.toJSONString() is evaluated after putIntResult runs, so whatever it puts into
            // json is in the posted body.
            TextHelper.putIntResult(10, json, "topN")
                    .post("https://service.example/biz-api/data/tts", json.toJSONString(), new AldaTorCallback(this), -1);
        }
    }

    public final void loadWorkOrders(int index) {
        JSONObject json = new JSONObject();
        json.put("userId", MediaUtil.getUserInfo().userId);
        json.put("phone", MediaUtil.getUserInfo().phone);
        json.put("createBy", "client_app_android");
        // pageNum starts at 1; after two loaded pages it asks for page 3.
        json.put("pageNum", loadedPages + 1);
        TextHelper.putIntResult(pageSize, json, "pageSize")
                .post("https://service.example/tts-train/openapi/workorder/list", json.toJSONString(),
                        new ListCallback(this, index), -1);
    }

    /**
     * A null item stops playback. Tapping the item that is playing stops it, and any other item
     * with a non-empty auditionUrl starts playing. playingPosition holds the item's id, not its
     * position in the adapter.
     */
    public final void playAudition(AldaTorBean item) {
        if(audioPlayer == null) return;
        if (item == null) {
            aldaTorAdapter.playingPosition = -1;
            aldaTorAdapter.notifyDataSetChanged();
            audioPlayer.stop();
            return;
        }
        if (item.id == aldaTorAdapter.playingPosition) {
            aldaTorAdapter.playingPosition = -1;
            audioPlayer.stop();
        } else {
            // An item with an empty auditionUrl changes nothing, though the adapter is still
            // refreshed below.
            if(!TextUtils.isEmpty(item.auditionUrl)){
               aldaTorAdapter.playingPosition = item.id;
               String url;
               // The "http" prefix also covers https; any other value is treated as a path under
               // SiScript.baseUrl.
               if(item.auditionUrl.startsWith("http")){
                   url = item.auditionUrl;
               } else {
                   url = SiScript.baseUrl + item.auditionUrl;
               }
               // Another screen may have taken the shared player since onResume (the clone
               // screens' upload list does), so this list takes it back to hear its own play.
               audioPlayer.listener = playerListener;
               audioPlayer.play(url);
            }
        }
        aldaTorAdapter.notifyDataSetChanged();
    }

    /**
     * Carries the index the request was made for, so the page tasks can match it against the list.
     */
    public static class ListCallback extends BaseFragment.ResponseHandler {
        public final SelectAldaTorFragment fragment;
        public final int index;

        public ListCallback(SelectAldaTorFragment fragment, int idx) {
            // ResponseHandler is an inner class of BaseFragment, so its constructor needs an
            // enclosing instance; the fragment supplies it.
            fragment.super();
            this.fragment = fragment;
            this.index = idx;
        }

        @Override
        public void onFailure(String error) {
            super.onFailure(error);
            SelectAldaTorFragment.runOnEmptyView(this.fragment, new UpdateEmptyStateTask(this));
        }

        @Override
        public void onSuccess(JSONObject result) {
            try {
                Log.i(this.fragment.tag, "onResult: " + result);
                int code = JsonUtil.toInt(result.get((Object) "code"));
                String msg = result.getString("msg");
                if (code == 0 && result.getString("data") != null) {
                    JSONObject data = result.getJSONObject("data");
                    if (data == null) {
                        // The finally block below still posts StopLoaderRefreshTask on this early
                        // return.
                        return;
                    }
                    String json = data.getString("list");
                    List<AldaTorBean> items = AldaTorBean.filter(JsonParser.parseArray(json, AldaTorBean.class));
                    // The first page goes to the background worker; each later page is posted
                    // straight to the UI thread.
                    if (this.fragment.loadedPages == 0) {
                        if (this.fragment.worker == null) {
                            this.fragment.worker = Executors.newSingleThreadExecutor();
                        }
                        this.fragment.worker.execute(new LoadSoundsTask(this, items, this.index));
                        return;
                    }
                    SelectAldaTorFragment.runOnEmptyView(this.fragment, new RefreshSoundsTask(this, items, this.index));
                    return;
                }
                // A nonzero code or missing data shows the server's msg as a toast on the UI
                // thread.
                SelectAldaTorFragment.runOnEmptyView(this.fragment, () -> {
                    MediaUtil.showToast(msg);
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including early returns and caught exceptions, so the
                // refresh indicator is always given a stop task.
                SelectAldaTorFragment.runOnEmptyView(this.fragment, new StopLoaderRefreshTask(this));
            }
        }
    }
}
