/*
 * Runnable that decides whether the purchase lock layout must appear, once the chapter content has
 * a measured bottom. It compares the free space below the content, less 56dp, with the lock
 * layout's height. When that space is too small and the chapter is not bought, it clears
 * needsLayout, which ChapterTouchBlocker reads to start consuming touches. It also shows the
 * no-edit notice only when canEdit is false.
 */
package app.listener.evnedor;

import ai.cyvato.si_script.ui.activity.evnedor.EvneDorChapterDetailActivity;

import android.view.View;

import java.util.Objects;

public final class ChapterScrollCheckTask implements Runnable {
    public final EvneDorChapterDetailActivity activity;

    public ChapterScrollCheckTask(EvneDorChapterDetailActivity evneDorChapterDetailActivity) {
        this.activity = evneDorChapterDetailActivity;
    }

    @Override
    public final void run() {
        EvneDorChapterDetailActivity evneDorChapterDetailActivity = this.activity;
        Objects.requireNonNull(evneDorChapterDetailActivity);
        try {
            // Show the bottom layout when the space below the content (minus 56dp) is smaller than it
            if (evneDorChapterDetailActivity.touchHelper.screenHeight - (evneDorChapterDetailActivity.contentView.getBottom() + evneDorChapterDetailActivity.touchHelper.dpToPx(56.0f)) < evneDorChapterDetailActivity.lockLayout.getHeight()) {
                if (!evneDorChapterDetailActivity.isBuyed) {
                    evneDorChapterDetailActivity.needsLayout = false;
                    evneDorChapterDetailActivity.lockLayout.setVisibility(View.VISIBLE);
                    evneDorChapterDetailActivity.cannotEditView.setVisibility(evneDorChapterDetailActivity.canEdit ? View.GONE : View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
