/*
 * Routes a tap on a card-store row to the adapter's CardActionListener, and kind picks the final
 * callback. Every kind runs the same steps. It acts only when TouchUtil.isFastClick() returns
 * true, then compares the adapter's playingPosition with this row's position and sends onRefresh
 * before, or instead of, the row action. Tapping the row equal to playingPosition only refreshes.
 * Tapping another row refreshes first when some row is marked, then reports the action. All
 * adapter state is read at tap time, so the result depends on playingPosition when the tap
 * arrives, not when the listener was built.
 */
package unnamed;

import ai.cyvato.si_script.bean.card.store.PriteRixStoreBean;

import android.view.View;

import app.card.adapter.PriteRixAdapter;
import app.login.util.TouchUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler for one card in the digital card store list. kind picks the action (0 status, 1
 * card, 2 unlock), position is the card's adapter index, store holds the PriteRixStoreBean and
 * holder the PriteRixAdapter. extra is never read here.
 */
public final class CardStoreClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; any value outside 0 to 2 reaches the default branch,
     * whose throw null raises a NullPointerException.
     */
    public final int kind;
    public final Object store;
    public final int position;
    public final Object holder;
    public final Object extra;

    /**
     * Arguments come as kind, position, store, holder, extra, which is not the field order; store
     * must be a PriteRixStoreBean and holder a PriteRixAdapter, or the casts in onClick throw
     * ClassCastException.
     */
    public CardStoreClickListener(int kind, int position, Object store, Object holder, Object extra) {
        this.kind = kind;
        this.position = position;
        this.store = store;
        this.holder = holder;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PriteRixAdapter.CardActionListener cardActionListener;
        PriteRixAdapter.CardActionListener cardActionListener2;
        PriteRixAdapter.CardActionListener cardActionListener3;
        switch (this.kind) {
            // Example: with playingPosition 4, a tap on row 4 only calls onRefresh; a tap on row 7
            // calls onRefresh, then onStatusClick; with playingPosition -1, a tap on row 7 skips
            // the refresh and calls onStatusClick alone.
            case 0:
                if (TouchUtil.isFastClick()) {
                    // The tapped row is the marked one, so the tap acts as a refresh and no status
                    // action is sent.
                    if (((PriteRixAdapter) this.holder).playingPosition == this.position) {
                        PriteRixAdapter.CardActionListener cardActionListener4 = ((PriteRixAdapter) this.holder).listener;
                        if (cardActionListener4 != null) {
                            cardActionListener4.onRefresh();
                            return;
                        }
                        return;
                    }
                    // A playingPosition of -1 means no row is marked, so the refresh is skipped;
                    // any other marked row is refreshed before this row's action.
                    if (((PriteRixAdapter) this.holder).playingPosition > -1 && (cardActionListener2 = ((PriteRixAdapter) this.holder).listener) != null) {
                        cardActionListener2.onRefresh();
                    }
                    PriteRixAdapter.CardActionListener cardActionListener5 = ((PriteRixAdapter) this.holder).listener;
                    if (cardActionListener5 != null) {
                        PriteRixStoreBean mCardStore = (PriteRixStoreBean) this.store;
                        // Throws a Kotlin null-check exception if store is null, before any
                        // listener call for this tap.
                        Intrinsics.checkNotNullExpressionValue(mCardStore, "this");
                        cardActionListener5.onStatusClick(mCardStore);
                        return;
                    }
                    return;
                }
                return;
            // Same gate and refresh steps as kind 0; only the final call differs, and onCardClick
            // also receives the position.
            case 1:
                if (TouchUtil.isFastClick()) {
                    if (((PriteRixAdapter) this.holder).playingPosition == this.position) {
                        PriteRixAdapter.CardActionListener cardActionListener6 = ((PriteRixAdapter) this.holder).listener;
                        if (cardActionListener6 != null) {
                            cardActionListener6.onRefresh();
                            return;
                        }
                        return;
                    }
                    if (((PriteRixAdapter) this.holder).playingPosition > -1 && (cardActionListener3 = ((PriteRixAdapter) this.holder).listener) != null) {
                        cardActionListener3.onRefresh();
                    }
                    PriteRixAdapter.CardActionListener cardActionListener7 = ((PriteRixAdapter) this.holder).listener;
                    if (cardActionListener7 != null) {
                        int position = this.position;
                        PriteRixStoreBean mCardStore2 = (PriteRixStoreBean) this.store;
                        Intrinsics.checkNotNullExpressionValue(mCardStore2, "this");
                        cardActionListener7.onCardClick(position, mCardStore2);
                        return;
                    }
                    return;
                }
                return;
            // Same gate and refresh steps again, ending in onUnlockClick.
            case 2:
                if (TouchUtil.isFastClick()) {
                    if (((PriteRixAdapter) this.holder).playingPosition == this.position) {
                        PriteRixAdapter.CardActionListener cardActionListener8 = ((PriteRixAdapter) this.holder).listener;
                        if (cardActionListener8 != null) {
                            cardActionListener8.onRefresh();
                            return;
                        }
                        return;
                    }
                    if (((PriteRixAdapter) this.holder).playingPosition > -1 && (cardActionListener = ((PriteRixAdapter) this.holder).listener) != null) {
                        cardActionListener.onRefresh();
                    }
                    PriteRixAdapter.CardActionListener cardActionListener9 = ((PriteRixAdapter) this.holder).listener;
                    if (cardActionListener9 != null) {
                        PriteRixStoreBean mCardStore3 = (PriteRixStoreBean) this.store;
                        Intrinsics.checkNotNullExpressionValue(mCardStore3, "this");
                        cardActionListener9.onUnlockClick(mCardStore3);
                        return;
                    }
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
