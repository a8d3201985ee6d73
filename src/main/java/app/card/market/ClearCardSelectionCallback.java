package app.card.market;

import app.card.adapter.CardAdapter;

public class ClearCardSelectionCallback implements CardAdapter.CardActionListener {
    public final MyModelFragment owner;



    public ClearCardSelectionCallback(MyModelFragment owner) {
        this.owner = owner;
    }

    public void clearSelection() {
        MyModelFragment fragment = this.owner;

        // -1 means no card is playing. It is cleared before the redraw, and playback is stopped.
        fragment.adapter.playingPosition = -1;
        fragment.adapter.notifyDataSetChanged();
        fragment.adapter.playVideo(null);
    }
}
