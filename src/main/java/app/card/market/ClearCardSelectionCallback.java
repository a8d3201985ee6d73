/*
 * Resets the list fragment's adapter so no card is marked as playing: the playing position becomes
 * -1, every row is redrawn, and playVideo receives null.
 */
package app.card.market;

import app.card.adapter.CardAdapter;

public class ClearCardSelectionCallback implements CardAdapter.CardActionListener {
    public final ModelCardListFragment owner;



    public ClearCardSelectionCallback(ModelCardListFragment owner) {
        this.owner = owner;
    }

    public void clearSelection() {
        ModelCardListFragment fragment = this.owner;

        fragment.adapter.playingPosition = -1;
        fragment.adapter.notifyDataSetChanged();
        fragment.adapter.playVideo(null);
    }
}
