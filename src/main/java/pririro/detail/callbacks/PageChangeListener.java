/*
 * Reacts to paging in the scene video list. Releasing a page records its index and pauses the
 * shared player. Selecting a page updates the index label, the source path, the player and the
 * change background.
 */
package pririro.detail.callbacks;

import ai.cyvato.si_script.ui.activity.pririro.PririRoDetailActivity;

import android.annotation.SuppressLint;
import android.util.Log;

import app.script.view.ScriptMarker;

public class PageChangeListener implements ScriptMarker {
    public final PririRoDetailActivity activity;

    public PageChangeListener(PririRoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        Log.e(this.activity.TAG, "onPageRelease:" + position + " isNext: " + isNext);

        PririRoDetailActivity activity = this.activity;
        // selectedIndex tracks released pages and is separate from currentPosition, so a repeated
        // release of the same page is ignored.
        if (activity.selectedIndex == position) return;

        activity.selectedIndex = position;
        Log.e(activity.TAG, "releaseVideo: " + position);

        activity.player.setPlayWhenReady(false);
        activity.updateCoverAlpha(position, false);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onPageSelected(int position, boolean isBottom) {
        Log.e(this.activity.TAG, "onPageSelected:" + position + "  isBottom: " + isBottom);

        PririRoDetailActivity activity = this.activity;
        // Repeated selection of the current page returns before touching the player.
        if (activity.currentPosition == position) return;

        activity.currentPosition = position;
        // The label is 1-based: position 2 of 5 scenes shows "3/5".
        activity.tvIndex.setText((activity.currentPosition + 1) + "/" + activity.scenes.size());
        // sourcePath is updated before restartPlayer is called for the same position.
        activity.sourcePath = activity.scenes.get(position).exampleUrl;

        PririRoDetailActivity.restartPlayer(this.activity, position);
        this.activity.updateSupportChangeBg(position);
    }
}
