/*
 * Shows one category of model cards in a pull-to-refresh list, loading them from one of three HTTP
 * endpoints chosen in reloadData. Setup waits for the first onResume after onCreateView, when
 * pendingInit is set, and creates the views and adapter that later methods use. reloadData then
 * runs at startup, on each pull and on each DIGITAL_CARD notification. Each response callback
 * hands its UI work to postToUi as Runnable tasks, which either merge a page through applyCards or
 * replace the whole list, then switch between the error, empty and list layouts. Whether the list
 * ended empty is kept in modelCleared and forwarded to a hosting SelectMyModelActivity.
 */
package app.card.market;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.card.DigitalMyCardBean;
import ai.cyvato.si_script.bean.card.ModelOrientationEnum;
import ai.cyvato.si_script.bean.card.MyModelFragmentBean;
import ai.cyvato.si_script.bean.notify.NotifyBean;
import ai.cyvato.si_script.bean.notify.NotifyEnum;
import ai.cyvato.si_script.ui.activity.model.SelectMyModelActivity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.HttpClient;
import app.callback2.Callback;
import app.carousel.BaseFragment;
import app.card.adapter.CardAdapter;
import app.media.MediaUtil;

import com.alibaba.fastjson.JSONObject;

import ai.cyvato.si_script.bean.card.DigitalMyCardListBean;

import java.util.ArrayList;
import java.util.List;

import app.json.JsonParser;
import app.json.util.JsonUtil;

public class ModelCardListFragment extends BaseFragment {

    public static final int DEFAULT_TYPE = 0;
    public View rootView;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public CardAdapter adapter;
    public View netErrLayout;
    public View emptyLayout;
    public MyModelFragmentBean category;
    /**
     * Handed to the adapter through setCards after each change; applyCards locks on this list, so
     * it must stay the same instance.
     */
    public List<DigitalMyCardBean> cards = new ArrayList<>();
    /**
     * Number of pages merged since the last reload; requests send page + 1, so the first request
     * after reloadData asks for page 1.
     */
    public int page;
    public int pageSize = 10;
    /**
     * Set when a merged page held fewer than pageSize cards, e.g. 7 of 10; reset to false by
     * reloadData.
     */
    public boolean reachedEnd;
    /**
     * True only when the category's orientation is ORI_HOR; when false, reloadData shows the empty
     * layout without sending any request.
     */
    public boolean isHorizontal;

    public TextView marketButton;
    public View bottomLayout;

    /**
     * Set in onCreateView so that the next onResume builds the views and sends the first request;
     * cleared once that is done.
     */
    public boolean pendingInit;

    /**
     * Last empty-state result, sent to the host activity again on each later onResume.
     */
    public boolean modelCleared = false;

    /**
     * Merges a loaded page into the list, but only when it answers the current request.
     */
    public static void applyCards(ModelCardListFragment fragment, List<DigitalMyCardBean> list, int num) {
        synchronized (fragment.cards) {
            // For page 0 the old cards stay on screen until a response arrives, and they are
            // cleared only here.
            if (fragment.page == 0) {
                fragment.cards.clear();
            }
            int size = fragment.cards.size();
            // num must equal the index of the last held card. After the page-0 clear the size is
            // 0, so only num -1 passes, which is what reloadData's loaders send; with 10 cards
            // held only num 9 would pass. On a mismatch the page is dropped and the layouts stay
            // untouched.
            if (num == size - 1) {
                if (list != null) {
                    // A short page marks the end: 7 records with pageSize 10 set reachedEnd, while
                    // exactly 10 leave it false.
                    fragment.reachedEnd = list.size() < fragment.pageSize;
                    fragment.cards.addAll(list);
                    fragment.adapter.setCards(fragment.cards);
                    fragment.adapter.notifyDataSetChanged();
                    // page advances only when a list arrived, so a null list leaves the page
                    // number unchanged, although the layouts below are still updated.
                    fragment.page++;
                }
                if (fragment.cards.size() == 0) {
                    fragment.netErrLayout.setVisibility(View.GONE);
                    fragment.emptyLayout.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                } else {
                    fragment.netErrLayout.setVisibility(View.GONE);
                    fragment.emptyLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                }
                fragment.setModelCleared(fragment.cards.size() == 0);
            }
        }
    }

    /**
     * Runs the task on the UI thread through the list view, if it still exists.
     */
    public static void postToUi(ModelCardListFragment fragment, Runnable runnable) {
        ViewGroup recyclerView = fragment.recyclerView;
        // Before onResume has found the views, recyclerView is null and the task is dropped.
        // View.post queues tasks in order, so a callback's stop-refresh task runs after its apply
        // task.
        if (recyclerView != null) {
            recyclerView.post(runnable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_model_with_buy_card, container, false);
        // Defers setup to onResume; each newly created view sets this again, so setup repeats for
        // every new view.
        pendingInit = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the same hashCode key that onResume registered with, which ends the reloads
        // triggered by DIGITAL_CARD notifications.
        SiScript.removeNotify(hashCode());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback and clears the playing position whenever the fragment leaves the
        // foreground.
        updateAdapterState(-1, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only hiding stops playback; showing again does not restart anything.
        if (hidden) {
            updateAdapterState(-1, null);
        }
    }

    public final void updateAdapterState(int position, String videoId) {
        // Position -1 means no item is playing; notifyDataSetChanged rebinds every item with the
        // new playingPosition before the player is stopped with null.
        adapter.playingPosition = position;
        adapter.notifyDataSetChanged();
        adapter.playVideo(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingInit) {
            // Without this argument, category stays null and isHorizontal stays false, so
            // reloadData takes its non-horizontal branch, which never reads category.
            if (getArguments() != null && getArguments().containsKey("INTENT_KEY_MODEL_CATEGORY")) {
                category = (MyModelFragmentBean) getArguments().getSerializable("INTENT_KEY_MODEL_CATEGORY");
                isHorizontal = category.getMModelOrientationEnum() == ModelOrientationEnum.ORI_HOR;
            }
            refreshLayout = rootView.findViewById(R.id.refreshLayout);
            refreshLayout.setOnRefreshListener(this::reloadData);
            recyclerView = rootView.findViewById(R.id.recyclerview);
            netErrLayout = rootView.findViewById(R.id.layout_net_err);
            emptyLayout = rootView.findViewById(R.id.layout_empty);
            marketButton = rootView.findViewById(R.id.tv_goto_model_card_market);
            bottomLayout = rootView.findViewById(R.id.layout_bottom);
            marketButton.setOnClickListener(new GotoCardMarketClickListener(this));

            // The bottom bar with the market button is hidden when this list is used to pick a
            // model inside SelectMyModelActivity.
            bottomLayout.setVisibility(getActivity() instanceof SelectMyModelActivity ? View.GONE : View.VISIBLE);
            // The adapter must exist before reloadData runs, because reloadData writes adapter
            // fields on its first lines.
            adapter = new CardAdapter(activity, getLifecycle(), new ClearCardSelectionCallback(this));

            recyclerView.setAdapter(adapter);
            reloadData();
            // Keyed by hashCode so that onDestroyView can remove it; each DIGITAL_CARD
            // notification reloads from page 0.
            SiScript.addNotify(this.hashCode(), new NotifyBean(refreshLayout, NotifyEnum.DIGITAL_CARD, new Callback() {
                @Override
                public void call(Object... objs) {
                    reloadData();
                }
            }));

            pendingInit = false;
        } else {
            // Later resumes send no request and only repeat the last empty state to the host
            // activity.
            setModelCleared(modelCleared);
        }

    }

    public final void setModelCleared(boolean cleared) {
        modelCleared = cleared;
        // Only a SelectMyModelActivity host is told; with any other host the flag is only stored.
        if (getActivity() instanceof SelectMyModelActivity) {
            SelectMyModelActivity selectMyModelActivity = (SelectMyModelActivity) getActivity();
            selectMyModelActivity.clearModel(cleared, false);
        }
    }

    public void loadPrivateThemes(int num, Integer mineType) {
        refreshLayout.setRefreshing(true);
        JSONObject param = new JSONObject();
        // Sends page + 1, so page 0 right after reloadData asks for page 1.
        param.put("page", page + 1);
        param.put("size", pageSize);
        param.put("themeType", 3);
        param.put("functionType", 2);
        param.put("corpId", MediaUtil.getUserInfo().corpId);
        param.put("platform", 2);
        // shareType is sent only for a non-null mineType; reloadData passes 0 or 1.
        if (mineType != null) {
            param.put("shareType", mineType);
        }
        // num travels to applyCards, which uses it to decide whether the response still fits the
        // list.
        HttpClient.getInstance().postJson("https://api.example/digital-api/robot/listThemePrivate", param.toJSONString(), new ModelCardCallbackB(this, num), -1);
    }

    public void reloadData() {
        // Resetting page to 0 makes the next applied page replace the list instead of appending to
        // it.
        reachedEnd = false;
        page = 0;
        adapter.playingPosition = -1;
        adapter.playVideo(null);
        // Non-horizontal categories never send a request; they show the empty layout and report
        // the list as cleared.
        if (!isHorizontal) {
            refreshLayout.setRefreshing(false);
            cards.clear();
            adapter.setCards(cards);
            adapter.notifyDataSetChanged();
            netErrLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            setModelCleared(true);
            return;
        }
        // Only the spinner is stopped; the current cards stay on screen.
        if (category.getMCategoryEnum() == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // The source to load from follows the category's position in its enum
        switch (category.getMCategoryEnum().ordinal()) {
            // Ordinal 0 loads the unpaged template list; an ordinal above 3 matches no case and
            // sends no request.
            case 0:
                adapter.showRestTime = true;
                loadTemplates();
                break;
            // Ordinals 1 and 2 call the same endpoint and differ only in shareType (0 or 1) and in
            // showRestTime.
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
                loadThemeMarket(-1);
                break;
        }
    }

    public final void loadThemeMarket(int num) {
        refreshLayout.setRefreshing(true);
        JSONObject param = new JSONObject();
        param.put("page", page + 1);
        param.put("size", pageSize);
        param.put("themeType", 3);
        param.put("functionType", 2);
        param.put("corpId", MediaUtil.getUserInfo().corpId);
        param.put("platform", 2);
        // Differs from loadPrivateThemes in its endpoint, in sending payFlag false and in having
        // no shareType; its result also goes through applyCards.
        param.put("payFlag", false);
        HttpClient.getInstance().postJson("https://api.example/prompter-manager/card/themeMarketList", param.toJSONString(), new ModelCardRefreshCallback(this, num), -1);
    }

    /**
     * Handles loadThemeMarket responses. Every path of onSuccess, including the early returns and
     * exceptions, ends with the finally block posting a stop-refresh task.
     */
    public class ModelCardRefreshCallback extends ResponseHandler {

        private final int num;
        private final ModelCardListFragment fragment;

        public ModelCardRefreshCallback(ModelCardListFragment fragment, int num) {
            this.fragment = fragment;
            this.num = num;
        }

        @Override
        public void onFailure(String err) {
            super.onFailure(err);
            // After a failure the network-error layout shows only if no cards are held; cards
            // already loaded stay visible.
            postToUi(fragment, new CardEmptyStateTaskB(this));

        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                int code = JsonUtil.toInt(jsonObject.get("code"));
                final String msg = jsonObject.getString("message");
                // Accepts code 0 or 200 with a non-null data field. Anything else only shows the
                // server message as a toast, so for example code 500 leaves the list as it was.
                if (!(code == 0 || 200 == code) || jsonObject.getString("data") == null) {
                    postToUi(fragment, () -> MediaUtil.showToast(msg));
                    return;
                }
                DigitalMyCardListBean myCardList = JsonParser.parseObject(jsonObject.getString("data"), DigitalMyCardListBean.class);
                List<DigitalMyCardBean> myCardBeans = myCardList.getRecords();
                // A missing records list is ignored: no task is posted, so neither the cards nor
                // the layouts change.
                if (myCardBeans == null) {
                    return;
                }

                // Posted before the finally block's task, so the merge runs before the spinner
                // stops.
                postToUi(fragment, new ApplyCardListTask(this, myCardBeans, num));
            } catch (Exception e) {
                e.printStackTrace();
                // A parse error is handled the same way as a network failure.
                onFailure(e.getMessage());
            } finally {
                postToUi(fragment, new StopRefreshTaskB(this));
            }
        }
    }

    private class StopRefreshTaskB implements Runnable {

        final ModelCardRefreshCallback modelCardCallback;

        StopRefreshTaskB(ModelCardRefreshCallback modelCardCallback) {
            this.modelCardCallback = modelCardCallback;
        }

        @Override
        public void run() {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Failure path of loadThemeMarket responses: it picks the error or list layout by card count
     * and reports an empty list as cleared.
     */
    private class CardEmptyStateTaskB implements Runnable {

        final ModelCardRefreshCallback modelCardCallback;

        CardEmptyStateTaskB(ModelCardRefreshCallback modelCardCallback) {
            this.modelCardCallback = modelCardCallback;
        }

        @Override
        public void run() {
            if (cards.size() == 0) {
                netErrLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                netErrLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            setModelCleared(cards.size() == 0);
        }
    }

    /**
     * Merges a loadPrivateThemes page on the UI thread, using the num that was captured when the
     * request was sent.
     */
    private class ApplyCardListTaskB implements Runnable {

        final ModelCardCallbackB modelCardCallbackB;
        final List<DigitalMyCardBean> digitalMyCardBeans;
        private final int num;

        ApplyCardListTaskB(ModelCardCallbackB modelCardCallbackB, List<DigitalMyCardBean> digitalMyCardBeans, int num) {
            this.modelCardCallbackB = modelCardCallbackB;
            this.digitalMyCardBeans = digitalMyCardBeans;
            this.num = num;
        }

        @Override
        public void run() {
            applyCards(modelCardCallbackB.fragment, digitalMyCardBeans, num);
        }
    }

    private class StopRefreshTaskC implements Runnable {

        final ModelCardCallbackB modelCardCallbackB;

        StopRefreshTaskC(ModelCardCallbackB modelCardCallbackB) {
            this.modelCardCallbackB = modelCardCallbackB;
        }

        @Override
        public void run() {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Failure path of loadPrivateThemes responses; it behaves the same way as CardEmptyStateTaskB.
     */
    private class CardEmptyStateTaskC implements Runnable {

        final ModelCardCallbackB modelCardCallbackB;

        CardEmptyStateTaskC(ModelCardCallbackB modelCardCallbackB) {
            this.modelCardCallbackB = modelCardCallbackB;
        }

        @Override
        public void run() {
            if (cards.size() == 0) {
                netErrLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                netErrLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            setModelCleared(cards.size() == 0);
        }
    }

    /**
     * Merges a loadThemeMarket page on the UI thread, using the num that was captured when the
     * request was sent.
     */
    private class ApplyCardListTask implements Runnable {

        final ModelCardRefreshCallback modelCardRefreshCallback;
        final List<DigitalMyCardBean> digitalMyCardBeans;
        private final int num;

        ApplyCardListTask(ModelCardRefreshCallback modelCardRefreshCallback, List<DigitalMyCardBean> digitalMyCardBeans, int num) {
            this.modelCardRefreshCallback = modelCardRefreshCallback;
            this.digitalMyCardBeans = digitalMyCardBeans;
            this.num = num;
        }

        @Override
        public void run() {
            applyCards(modelCardRefreshCallback.fragment, digitalMyCardBeans, num);
        }
    }

    private class StopRefreshTask2 implements Runnable {

        final ModelCardCallback modelCardCallback;

        StopRefreshTask2(ModelCardCallback modelCardCallback) {
            this.modelCardCallback = modelCardCallback;
        }

        @Override
        public void run() {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Failure path of loadTemplates responses; it behaves the same way as the other empty-state
     * tasks.
     */
    private class CardEmptyStateTask2 implements Runnable {

        final ModelCardCallback modelCardCallback;

        CardEmptyStateTask2(ModelCardCallback modelCardCallback) {
            this.modelCardCallback = modelCardCallback;
        }

        @Override
        public void run() {
            if (cards.size() == 0) {
                netErrLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                netErrLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
            setModelCleared(cards.size() == 0);
        }
    }

    /**
     * Loads a fixed top-10 template list with no page parameter; the response replaces the list
     * instead of being merged.
     */
    public final void loadTemplates() {
        refreshLayout.setRefreshing(true);
        JSONObject param = new JSONObject();
        param.put("platform", "2");
        param.put("source", "APP");
        param.put("topN", 10);
        param.put("type", 3);
        HttpClient.getInstance().postJson("https://api.example/biz-api/data/template", param.toJSONString(), new ModelCardCallback(this), -1);
    }

    /**
     * Handles loadTemplates responses. Unlike the other two callbacks, it accepts only code 200
     * and reads the list from object rather than data.
     */
    public class ModelCardCallback extends ResponseHandler {

        private final ModelCardListFragment fragment;

        public ModelCardCallback(ModelCardListFragment biModelMarketFragment) {
            this.fragment = biModelMarketFragment;
        }

        @Override
        public void onFailure(String err) {
            super.onFailure(err);
            postToUi(fragment, new CardEmptyStateTask2(this));

        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                int code = JsonUtil.toInt(jsonObject.get("code"));
                final String msg = jsonObject.getString("message");
                // A 200 with a non-null object replaces the whole list.
                if (200 == code && jsonObject.getString("object") != null) {
                    List<DigitalMyCardBean> myCardBeans = JsonParser.parseList(jsonObject.getString("object"), DigitalMyCardBean.class);
                    if (myCardBeans == null) {
                        return;
                    }
                    postToUi(fragment, new ReplaceModelListTask(this, myCardBeans));
                } else if (502 == code) {
                    final ShowModelListTask showTask = new ShowModelListTask(this);
                    postToUi(fragment, () -> {
                        // Clearing inside the posted task keeps this change to cards on the UI
                        // thread, ahead of the adapter rebind.
                        fragment.cards.clear();
                        showTask.run();
                    });
                } else {
                    // Any other code only shows the server message.
                    postToUi(fragment, () -> MediaUtil.showToast(msg));
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(e.getMessage());
            } finally {
                // The spinner stops in every case, including after a toast or a null list.
                postToUi(fragment, new StopRefreshTask2(this));
            }
        }
    }

    /**
     * Rebinds the adapter to the current cards without touching the layouts or the cleared flag.
     */
    private class ShowModelListTask implements Runnable {

        final ModelCardCallback modelCardCallback;

        ShowModelListTask(ModelCardCallback modelCardCallback) {
            this.modelCardCallback = modelCardCallback;
        }

        @Override
        public void run() {
            adapter.setCards(cards);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole list and updates the layouts and the cleared flag; unlike applyCards it
     * does not touch page.
     */
    private class ReplaceModelListTask implements Runnable {

        final ModelCardCallback modelCardCallback;
        final List<DigitalMyCardBean> digitalMyCardBeans;

        ReplaceModelListTask(ModelCardCallback modelCardCallback, List<DigitalMyCardBean> digitalMyCardBeans) {
            this.modelCardCallback = modelCardCallback;
            this.digitalMyCardBeans = digitalMyCardBeans;
        }

        @Override
        public void run() {
            // Refills the same list instance, so cards stays the object that applyCards locks on.
            cards.clear();
            cards.addAll(digitalMyCardBeans);
            adapter.setCards(cards);
            adapter.notifyDataSetChanged();
            netErrLayout.setVisibility(View.GONE);
            // A successful response never shows the error layout; an empty result shows the empty
            // layout, so 0 templates hide the list and report cleared as true.
            emptyLayout.setVisibility(cards.size() == 0 ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(cards.size() == 0 ? View.GONE : View.VISIBLE);
            setModelCleared(cards.size() == 0);
        }
    }

    /**
     * Handles loadPrivateThemes responses with the same rules as ModelCardRefreshCallback and
     * keeps num as position for applyCards.
     */
    public class ModelCardCallbackB extends ResponseHandler {

        private final ModelCardListFragment fragment;

        public ModelCardCallbackB(ModelCardListFragment biModelMarketFragment, int num) {
            this.fragment = biModelMarketFragment;
            this.position = num;
        }

        @Override
        public void onFailure(String err) {
            super.onFailure(err);
            postToUi(fragment, new CardEmptyStateTaskC(this));

        }

        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                int code = JsonUtil.toInt(jsonObject.get("code"));
                final String msg = jsonObject.getString("message");
                if (!(code == 0 || 200 == code) || jsonObject.getString("data") == null) {
                    postToUi(fragment, () -> MediaUtil.showToast(msg));
                    return;
                }
                DigitalMyCardListBean myCardList = JsonParser.parseObject(jsonObject.getString("data"), DigitalMyCardListBean.class);
                List<DigitalMyCardBean> myCardBeans = myCardList.getRecords();
                if (myCardBeans == null) {
                    return;
                }

                postToUi(fragment, new ApplyCardListTaskB(this, myCardBeans, position));
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(e.getMessage());
            } finally {
                postToUi(fragment, new StopRefreshTaskC(this));
            }
        }

        /**
         * Set once in the constructor; reloadData always passes -1, which matches an empty list
         * after a page-0 clear.
         */
        final int position;
    }
}
