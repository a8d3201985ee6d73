/*
 * Shows the cards of one category, taken from the fragment arguments, as a grid with one column in
 * landscape and two in portrait. The view is bound and the first load starts on the first onResume
 * after onCreateView. The category ordinal decides which of three requests runs. Each request's
 * callback posts its results to the recycler view, and the page lands in applyPageData, which
 * fills the shared cards list, advances currentPage and switches between the list and the empty
 * view. The empty state is reported to a hosting SelectMyModelActivity and replayed on later
 * resumes.
 */
package app.card.market;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.card.ModelOrientationEnum;
import ai.cyvato.si_script.bean.card.MyModelFragmentBean;
import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean;
import ai.cyvato.si_script.ui.activity.model.SelectMyModelActivity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ApiClient;
import app.carousel.BaseFragment;
import app.card.adapter.ModelCardAdapter;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ModelMarketFragment extends BaseFragment {
    /**
     * Paging is 0-based here, but requests send currentPage + 1, so the first request asks for
     * page 1.
     */
    public static final int initialPage = 0;

    public View rootView;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView marketLink;
    public View bottomBar;
    public View emptyView;
    public View netErrorView;

    public ModelCardAdapter adapter;
    public boolean landscape;

    /**
     * Set by applyPageData when a page returns fewer than pageSize items.
     */
    public boolean noMoreData;
    /**
     * Reset to initialPage by loadByCategory and raised by one each time applyPageData takes a
     * non-null page.
     */
    public int currentPage;

    // default
    public int pageSize = 10;

    public MyModelFragmentBean modelBean;
    /**
     * Set by onCreateView so that the next onResume binds views and loads data; cleared afterwards
     * so that later resumes only re-report the empty state.
     */
    public boolean needsInit;
    /**
     * Guarded by synchronizing on the list itself in applyPageData, and handed to the adapter by
     * setItems.
     */
    public List<PriteRixStoreBean> cards = new ArrayList<>();
    /**
     * The last value passed to notifyClearModel, replayed to the host on later resumes.
     */
    public boolean emptyState = false;

    /**
     * Posting to the recycler view runs the task on the UI thread; before the first onResume binds
     * recyclerView, the task is silently dropped.
     */
    public static void runOnView(ModelMarketFragment fragment, Runnable r) {
        if (fragment.recyclerView != null) {
            fragment.recyclerView.post(r);
        }
    }

    /**
     * A page is applied only when position equals cards.size() - 1. With position -1, which
     * loadByCategory's requests pass, this holds only while cards is empty, for example right
     * after the clear on page 0.
     */
    public static void applyPageData(ModelMarketFragment fragment, List items, int position) {
        synchronized (fragment.cards) {
            if (fragment.currentPage == initialPage) {
                fragment.cards.clear();
            }
            if (position == fragment.cards.size() - 1) {
                if (items != null) {
                    // With pageSize 10, a page of 7 items sets noMoreData to true, while a page of
                    // 10 items leaves it false.
                    fragment.noMoreData = items.size() < fragment.pageSize;
                    fragment.cards.addAll(items);

                    // notify adapter
                    String ratio = fragment.landscape ? "16:9" : "9:16";
                    fragment.adapter.aspectRatio = ratio;
                    fragment.adapter.setItems(fragment.cards);

                    fragment.adapter.notifyDataSetChanged();
                    // Raised only when items is non-null, so the next request asks for the
                    // following page.
                    fragment.currentPage++;


                }
                // The network error view is hidden in both branches, and only one of the empty
                // view and the list is shown.
                if (fragment.cards.size() == 0) {
                    fragment.netErrorView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                } else {
                    fragment.netErrorView.setVisibility(View.GONE);
                    fragment.emptyView.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                }
                fragment.notifyClearModel(fragment.cards.size() == 0);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 填充布局文件
        rootView = inflater.inflate(R.layout.fragment_model_with_buy_video, container, false);
        // Marks the freshly inflated view as unbound for the next onResume.
        needsInit = true;
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs once per created view; later resumes take the else branch and only re-send
        // emptyState to the host.
        if (needsInit) {
            // 获取参数
            if (getArguments() != null && getArguments().containsKey("INTENT_KEY_MODEL_CATEGORY")) {
                modelBean = (MyModelFragmentBean) getArguments().getSerializable("INTENT_KEY_MODEL_CATEGORY");
                // Without the argument, modelBean stays null and loadByCategory stops before any
                // request.
                landscape = modelBean.getMModelOrientationEnum() == ModelOrientationEnum.ORI_HOR;
            }

            // 获取控件
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
            recyclerView = rootView.findViewById(R.id.recyclerview);
            netErrorView = rootView.findViewById(R.id.layout_net_err);
            emptyView = rootView.findViewById(R.id.layout_empty);

            marketLink = rootView.findViewById(R.id.tv_goto_model_video_market);
            bottomBar = rootView.findViewById(R.id.layout_bottom);

            // bind events
            refreshLayout.setOnRefreshListener(this::loadByCategory);
            marketLink.setOnClickListener(new GotoModelMarketClickListener(this));

            // The bottom bar with the market link is hidden when SelectMyModelActivity hosts the
            // fragment.
            bottomBar.setVisibility(getActivity() instanceof SelectMyModelActivity ? View.GONE : View.VISIBLE);



            // The listener lets the adapter reset its selection through resetSelection.
            adapter = new ModelCardAdapter(activity, getLifecycle(), new ClearCardSelectionListener(this));
            recyclerView.setAdapter(adapter);
            // Must follow the adapter and view setup, because loadByCategory uses the adapter,
            // recyclerView and refreshLayout.
            loadByCategory();

            needsInit = false;
        } else {
            // notify clear
            notifyClearModel(emptyState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(tag, "onPause: ");
        // Leaving the screen clears the playing card.
        resetAdapterSelection(-1, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(tag, "onHiddenChanged: ");
        if (hidden) {
            resetAdapterSelection(-1, null);
        }
    }

    /**
     * Sets the playing position, redraws all rows and passes null to playVideo; the callers here
     * pass -1.
     */
    public final void resetAdapterSelection(int position, String url) {
        adapter.playingPosition = position;
        adapter.notifyDataSetChanged();
        adapter.playVideo(null);
    }

    /**
     * Static form of the reset that passes the url through to playVideo;
     * ClearCardSelectionListener calls it with -1 and null.
     */
    public static void resetSelection(ModelMarketFragment fragment, int position, String url) {
        fragment.adapter.playingPosition = position;
        fragment.adapter.notifyDataSetChanged();
        fragment.adapter.playVideo(url);
    }

    /**
     * Stores the flag in every case, but reports it to the activity only when the host is
     * SelectMyModelActivity.
     */
    public final void notifyClearModel(boolean clear) {
        this.emptyState = clear;
        if (getActivity() instanceof SelectMyModelActivity) {
            ((SelectMyModelActivity) getActivity()).clearModel(false, clear);
        }
    }

    /**
     * Starts a fresh first-page load. It resets paging, replaces the layout manager for the
     * current orientation, clears the playing card, and then picks the request from the category.
     */
    public final void loadByCategory() {
        noMoreData = false;
        currentPage = initialPage;
        // reset to load new...data
        recyclerView.setLayoutManager(new GridLayoutManager(activity, landscape ? 1 : 2));
        adapter.playingPosition = -1;
        adapter.playVideo(null);

        // Without a category nothing loads, and the spinner is stopped.
        if (modelBean == null || modelBean.getMCategoryEnum() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }

        // The ordinal picks the request: 0 loads templates, 1 loads private themes with shareType
        // 0, 2 with shareType 1, and 3 loads market themes; reordering the enum changes this
        // mapping.
        switch (modelBean.getMCategoryEnum().ordinal()) {

            case 0:
                adapter.showRestTime = true;
                loadTemplates();
                break;
            case 1:
                adapter.showRestTime = false;
                loadPrivateThemes(-1, 0);
                break;
            case 2:
                adapter.showRestTime = true;
                loadPrivateThemes(-1, 1);
                break;
            case 3:
                adapter.showRestTime = false;
                loadMarketThemes(-1);
                break;
        }
    }

    /**
     * Sends one request for the top 10 templates with no page number; TemplateCallback handles the
     * reply.
     */
    public final void loadTemplates() {
        refreshLayout.setRefreshing(true);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("platform", "2");
        jsonParam.put("source", "APP");
        jsonParam.put("topN", 10);
        jsonParam.put("proportion", landscape ? "16:9" : "9:16");
        jsonParam.put("type", 5);
        ApiClient.getInstance().postJson("https://api.example/biz-api/data/template", jsonParam.toJSONString(), new TemplateCallback(this), -1);

    }

    /**
     * A null shareType leaves the field out of the request; the page is sent 1-based as
     * currentPage + 1.
     */
    public void loadPrivateThemes(int position, Integer shareType) {
        refreshLayout.setRefreshing(true);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("themeType", 5);
        jsonParam.put("proportion", landscape ? "16:9" : "9:16");
        jsonParam.put("page", currentPage + 1);
        jsonParam.put("size", pageSize);
        jsonParam.put("platform", 2);
        if (shareType != null) {
            jsonParam.put("shareType", shareType);
        }
        // The corpId comes from the current user's info.
        jsonParam.put("corpId", MediaUtil.getUserInfo().corpId);
        ApiClient.getInstance().postJson("https://api.example/digital-api/robot/listThemePrivate", jsonParam.toJSONString(), new PrivateThemeCallback(this, position), -1);
    }

    /**
     * Same paging fields as loadPrivateThemes, plus payFlag false and no shareType.
     */
    public final void loadMarketThemes(int position) {
        refreshLayout.setRefreshing(true);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("themeType", 5);
        jsonParam.put("proportion", landscape ? "16:9" : "9:16");
        jsonParam.put("page", currentPage + 1);
        jsonParam.put("size", pageSize);
        jsonParam.put("platform", 2);
        jsonParam.put("payFlag", false);
        jsonParam.put("corpId", MediaUtil.getUserInfo().corpId);
        ApiClient.getInstance().postJson("https://api.example/guiyu-prompter-manager/card/themeMarketList", jsonParam.toJSONString(), new MarketCallback(this, position), -1);
    }


}
