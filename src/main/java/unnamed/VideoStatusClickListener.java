/*
 * Forwards taps on a video row in VideoAdapter to its VideoAdapterListener. Kinds 0 and 1 report
 * the video's current status through onStatusClick, and kinds 2 and 3 call onVideoMoreClick. Every
 * branch acts only when TouchUtil.isFastClick() returns true and the adapter's listener is set.
 */
package unnamed;

import ai.cyvato.si_script.bean.card.PriteRixVideoBean;
import ai.cyvato.si_script.bean.card.PriteRixVideoStatusEnum;

import android.view.View;

import app.priterix.ui.VideoAdapter;
import app.login.util.TouchUtil;
import kotlin.jvm.internal.Intrinsics;

public final class VideoStatusClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values other than 0 to 3 end in throw null, a
     * NullPointerException.
     */
    public final int kind;
    public final Object listenerHolder;
    public final Object video;
    public final Object extra;

    /**
     * Arguments come as kind, video, listenerHolder, extra; video must be a PriteRixVideoBean and
     * listenerHolder a VideoAdapter for the casts in onClick.
     */
    public VideoStatusClickListener(int kind, Object video, Object listenerHolder, Object extra) {
        this.kind = kind;
        this.video = video;
        this.listenerHolder = listenerHolder;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoAdapter.VideoAdapterListener videoAdapterListener;
        VideoAdapter.VideoAdapterListener videoAdapterListener2;
        VideoAdapter.VideoAdapterListener videoAdapterListener3;
        VideoAdapter.VideoAdapterListener videoAdapterListener4;
        switch (this.kind) {
            case 0:
                if (TouchUtil.isFastClick()) {
                    PriteRixVideoStatusEnum mStatus = ((PriteRixVideoBean) this.video).getMStatus();
                    // The status is read from the bean at tap time; a null status, or an adapter
                    // with no listener, makes the tap do nothing.
                    if (!(mStatus == null || (videoAdapterListener4 = ((VideoAdapter) this.listenerHolder).listener) == null)) {
                        PriteRixVideoBean video = (PriteRixVideoBean) this.video;
                        Intrinsics.checkNotNullExpressionValue(video, "this");
                        videoAdapterListener4.onStatusClick(mStatus, video);
                    }
                    return;
                }
                return;
            // Identical to kind 0.
            case 1:
                if (TouchUtil.isFastClick()) {
                    PriteRixVideoStatusEnum mStatus = ((PriteRixVideoBean) this.video).getMStatus();
                    if (!(mStatus == null || (videoAdapterListener3 = ((VideoAdapter) this.listenerHolder).listener) == null)) {
                        PriteRixVideoBean video = (PriteRixVideoBean) this.video;
                        Intrinsics.checkNotNullExpressionValue(video, "this");
                        videoAdapterListener3.onStatusClick(mStatus, video);
                    }
                    return;
                }
                return;
            case 2:
                // Kinds 2 and 3 do not look at the status, so onVideoMoreClick fires for a video
                // in any state, unlike the SUCCESS-only check in VideoCardClickListener.
                if (TouchUtil.isFastClick() && (videoAdapterListener2 = ((VideoAdapter) this.listenerHolder).listener) != null) {
                    PriteRixVideoBean video = (PriteRixVideoBean) this.video;
                    Intrinsics.checkNotNullExpressionValue(video, "this");
                    videoAdapterListener2.onVideoMoreClick(video);
                    return;
                }
                return;
            // Identical to kind 2.
            case 3:
                if (TouchUtil.isFastClick() && (videoAdapterListener = ((VideoAdapter) this.listenerHolder).listener) != null) {
                    PriteRixVideoBean video = (PriteRixVideoBean) this.video;
                    Intrinsics.checkNotNullExpressionValue(video, "this");
                    videoAdapterListener.onVideoMoreClick(video);
                    return;
                }
                return;
            default:
                throw null;
        }
    }
}
