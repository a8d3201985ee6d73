/*
 * Handles taps on a model card in ModelCardAdapter, with three actions. Kinds 0 and 1 first check
 * the adapter's playingPosition. Tapping the already marked card only clears the selection, and
 * tapping another card clears any existing mark before acting. When the adapter's context is a
 * SelectMyModelActivity, kinds 0 and 2 hand the model to that activity and redraw the list.
 * Otherwise they go through the listener's owner fragment to open VideoModelDetailActivity (kind
 * 0) or VideoModelMakeActivity (kind 2). Kind 1 moves the ModelMarketFragment selection to this
 * card, using the model's cover URL.
 */
package unnamed;

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean;
import ai.cyvato.si_script.bean.common.ActivityBean;
import ai.cyvato.si_script.ui.activity.common.BaseActivity;
import ai.cyvato.si_script.ui.activity.model.SelectMyModelActivity;
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelDetailActivity;
import ai.cyvato.si_script.ui.activity.videomodel.VideoModelMakeActivity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.card.adapter.ModelCardAdapter;
import app.card.market.ClearCardSelectionListener;
import app.card.market.ModelMarketFragment;
import app.carousel.BaseFragment;
import app.login.util.TouchUtil;
import kotlin.jvm.internal.Intrinsics;

public final class ModelSelectClickListener implements View.OnClickListener {
    /**
     * Selects the action in onClick; values other than 0, 1 and 2 end in throw null, a
     * NullPointerException.
     */
    public final int kind;
    public final Object model;
    public final int position;
    public final Object holder;
    public final Object extra;

    /**
     * Arguments come as kind, position, model, holder, extra; model must be a PriteRixStoreBean
     * and holder a ModelCardAdapter, or the casts in onClick throw ClassCastException.
     */
    public ModelSelectClickListener(int kind, int position, Object model, Object holder, Object extra) {
        this.kind = kind;
        this.position = position;
        this.model = model;
        this.holder = holder;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ModelCardAdapter.LoadMoreListener loadMoreListener;
        switch (this.kind) {
            case 0: {
                if (TouchUtil.isFastClick()) {
                    ModelCardAdapter modelCardAdapter = (ModelCardAdapter) this.holder;
                    // Example: with playingPosition 2, tapping card 2 clears the selection and
                    // stops; tapping card 5 clears it and goes on; with -1, nothing is cleared and
                    // the tap goes on.
                    int playingPosition = modelCardAdapter.playingPosition;
                    if (playingPosition == this.position) {
                        // The listener is declared as LoadMoreListener but used as a
                        // ClearCardSelectionListener, so any other implementation makes this cast
                        // throw ClassCastException.
                        loadMoreListener = modelCardAdapter.listener;
                        if (loadMoreListener != null) {
                            ((ClearCardSelectionListener) loadMoreListener).clearSelection();
                        }
                        return;
                    }
                    if (playingPosition > -1) {
                        loadMoreListener = modelCardAdapter.listener;
                        if (loadMoreListener != null) {
                            ((ClearCardSelectionListener) loadMoreListener).clearSelection();
                        }
                    }
                    Context context = modelCardAdapter.context;
                    // In the picker activity, the tap stores the chosen model on the activity and
                    // redraws every row through notifyDataSetChanged.
                    if (context instanceof SelectMyModelActivity) {
                        PriteRixStoreBean model = (PriteRixStoreBean) this.model;
                        Intrinsics.checkNotNullExpressionValue(model, "this");
                        ((SelectMyModelActivity) context).setVideoModel(model);
                        ((ModelCardAdapter) this.holder).notifyDataSetChanged();
                    } else {
                        // Outside the picker, navigation needs the listener's owner fragment and
                        // its activity; with no listener the tap has no effect.
                        loadMoreListener = modelCardAdapter.listener;
                        if (loadMoreListener != null) {
                            PriteRixStoreBean model = (PriteRixStoreBean) this.model;
                            Intrinsics.checkNotNullExpressionValue(model, "this");
                            ClearCardSelectionListener selectionListener = (ClearCardSelectionListener) loadMoreListener;
                            BaseFragment fragment = selectionListener.owner;
                            int pageIndex = ModelMarketFragment.initialPage;
                            BaseActivity activity = fragment.activity;
                            Intent intent = new Intent(activity, VideoModelDetailActivity.class);
                            // The bean gets setIsSold before it goes into the ActivityBean, so the
                            // state passed to VideoModelDetailActivity already includes that
                            // change.
                            model.setIsSold();
                            ActivityBean activityBean = new ActivityBean();
                            activityBean.mVideoModelBean = model;
                            // The model travels inside the ActivityBean's mVideoModelBean field,
                            // carried as an Intent extra under INTENT_KEY_ACTIVITY_BEAN.
                            intent.putExtra("INTENT_KEY_ACTIVITY_BEAN", activityBean);
                            selectionListener.owner.activity.startActivity(intent);
                        }
                    }
                }
                return;
            }
            // Kind 1 opens no screen; after the same playingPosition checks, it passes this
            // position and the model's cover URL to ModelMarketFragment.resetSelection.
            case 1: {
                if (TouchUtil.isFastClick()) {
                    ModelCardAdapter modelCardAdapter = (ModelCardAdapter) this.holder;
                    int playingPosition = modelCardAdapter.playingPosition;
                    if (playingPosition == this.position) {
                        loadMoreListener = modelCardAdapter.listener;
                        if (loadMoreListener != null) {
                            ((ClearCardSelectionListener) loadMoreListener).clearSelection();
                        }
                        return;
                    }
                    if (playingPosition > -1) {
                        loadMoreListener = modelCardAdapter.listener;
                        if (loadMoreListener != null) {
                            ((ClearCardSelectionListener) loadMoreListener).clearSelection();
                        }
                    }
                    loadMoreListener = ((ModelCardAdapter) this.holder).listener;
                    if (loadMoreListener != null) {
                        int position = this.position;
                        PriteRixStoreBean model = (PriteRixStoreBean) this.model;
                        Intrinsics.checkNotNullExpressionValue(model, "this");
                        ModelMarketFragment.resetSelection(((ClearCardSelectionListener) loadMoreListener).owner, position, model.getVideoCoverUrl());
                    }
                }
                return;
            }
            // Kind 2 skips the playingPosition checks, so it acts even when this card is the
            // marked one.
            case 2: {
                if (TouchUtil.isFastClick()) {
                    ModelCardAdapter modelCardAdapter = (ModelCardAdapter) this.holder;
                    Context context = modelCardAdapter.context;
                    if (context instanceof SelectMyModelActivity) {
                        PriteRixStoreBean model = (PriteRixStoreBean) this.model;
                        Intrinsics.checkNotNullExpressionValue(model, "this");
                        ((SelectMyModelActivity) context).setVideoModel(model);
                        ((ModelCardAdapter) this.holder).notifyDataSetChanged();
                    } else {
                        loadMoreListener = modelCardAdapter.listener;
                        if (loadMoreListener != null) {
                            PriteRixStoreBean model = (PriteRixStoreBean) this.model;
                            Intrinsics.checkNotNullExpressionValue(model, "this");
                            ClearCardSelectionListener selectionListener = (ClearCardSelectionListener) loadMoreListener;
                            model.setIsSold();
                            // Calls resetSelection with position -1, the same value the adapter
                            // uses for no marked card, and no cover URL, before
                            // VideoModelMakeActivity starts.
                            ModelMarketFragment.resetSelection(selectionListener.owner, -1, null);
                            VideoModelMakeActivity.Companion.start(selectionListener.owner.activity, model);
                        }
                    }
                }
                return;
            }
            default:
                throw null;
        }
    }
}
