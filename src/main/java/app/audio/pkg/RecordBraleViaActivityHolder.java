package app.audio.pkg;

import app.script.core.ui.fragment.tts.RecordBraleViaFragment;

/**
 * The word pages' link back to the record screen, through the pager adapter.
 */
public final class RecordBraleViaActivityHolder implements RecordBraleViaFragment.RecordBraleViaCallback {
    public final RecordPagerAdapter owner;

    public RecordBraleViaActivityHolder(RecordPagerAdapter owner) {
        this.owner = owner;
    }
}
