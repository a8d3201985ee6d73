/*
 * Handles taps on a card in VideoCardAdapter by kind. Kind 0 toggles the video in the adapter's
 * selected list. Kinds 1 and 2 report the video's status. Kind 3 reports onVideoMoreClick for
 * finished videos. Kind 4 selects a finished video or shows a status toast. Every branch acts only
 * when TouchUtil.isFastClick() returns true, and listener calls are skipped when the adapter has
 * no VideoCardListener. The video's status from getMStatus, read at tap time, decides kinds 1 to
 * 4.
 */
package unnamed;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.bean.card.PriteRixVideoBean;
import ai.cyvato.si_script.bean.card.PriteRixVideoStatusEnum;

import android.content.Context;
import android.view.View;

import app.card.adapter.VideoCardAdapter;
import app.login.util.TouchUtil;
import app.media.MediaUtil;
import kotlin.jvm.internal.Intrinsics;

public final class VideoCardClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values other than 0 to 4 end in throw null, a
     * NullPointerException.
     */
    public final int kind;
    public final Object adapter;
    public final Object video;
    public final Object owner;

    /**
     * Arguments come as kind, video, adapter, owner; video must be a PriteRixVideoBean and adapter
     * a VideoCardAdapter, or the casts in onClick throw ClassCastException.
     */
    public VideoCardClickListener(int kind, Object video, Object adapter, Object owner) {
        this.kind = kind;
        this.video = video;
        this.adapter = adapter;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VideoCardAdapter.VideoCardListener listener;
        switch (this.kind) {
            case 0: {
                if (TouchUtil.isFastClick()) {
                    VideoCardAdapter videoCardAdapter = (VideoCardAdapter) this.adapter;
                    PriteRixVideoBean video = (PriteRixVideoBean) this.video;
                    Intrinsics.checkNotNullExpressionValue(video, "this");
                    // Toggle the clicked video in the selection
                    if (videoCardAdapter.getSelectedVideos().contains(video)) {
                        videoCardAdapter.getSelectedVideos().remove(video);
                    } else {
                        videoCardAdapter.getSelectedVideos().add(video);
                    }
                    // The list is redrawn before the listener hears of the change, and the
                    // listener receives the full selection, not just the toggled video; e.g. with
                    // {A} selected, tapping B sends {A, B} and tapping A sends an empty list.
                    videoCardAdapter.notifyDataSetChanged();
                    listener = videoCardAdapter.getListener();
                    if (listener != null) {
                        listener.onSelectionChanged(videoCardAdapter.getSelectedVideos());
                    }
                }
                return;
            }
            // Kinds 1 and 2 behave the same; a video with null status is ignored and no callback
            // runs.
            case 1: {
                if (TouchUtil.isFastClick()) {
                    PriteRixVideoStatusEnum mStatus = ((PriteRixVideoBean) this.video).getMStatus();
                    if (mStatus != null) {
                        listener = ((VideoCardAdapter) this.adapter).getListener();
                        if (listener != null) {
                            PriteRixVideoBean video = (PriteRixVideoBean) this.video;
                            Intrinsics.checkNotNullExpressionValue(video, "this");
                            listener.onStatusClick(mStatus, video);
                        }
                    }
                }
                return;
            }
            case 2: {
                if (TouchUtil.isFastClick()) {
                    PriteRixVideoStatusEnum mStatus = ((PriteRixVideoBean) this.video).getMStatus();
                    if (mStatus != null) {
                        listener = ((VideoCardAdapter) this.adapter).getListener();
                        if (listener != null) {
                            PriteRixVideoBean video = (PriteRixVideoBean) this.video;
                            Intrinsics.checkNotNullExpressionValue(video, "this");
                            listener.onStatusClick(mStatus, video);
                        }
                    }
                }
                return;
            }
            case 3: {
                // Only a video whose status is SUCCESS reaches onVideoMoreClick; any other status,
                // including null, leaves the tap without effect.
                if (TouchUtil.isFastClick()
                        && PriteRixVideoStatusEnum.SUCCESS == ((PriteRixVideoBean) this.video).getMStatus()) {
                    listener = ((VideoCardAdapter) this.adapter).getListener();
                    if (listener != null) {
                        PriteRixVideoBean video = (PriteRixVideoBean) this.video;
                        Intrinsics.checkNotNullExpressionValue(video, "this");
                        listener.onVideoMoreClick(video);
                    }
                }
                return;
            }
            case 4: {
                if (TouchUtil.isFastClick()) {
                    // SUCCESS videos go to onVideoSelected, while EDITING videos get no response
                    // at all.
                    if (PriteRixVideoStatusEnum.SUCCESS == ((PriteRixVideoBean) this.video).getMStatus()) {
                        listener = ((VideoCardAdapter) this.adapter).getListener();
                        if (listener != null) {
                            PriteRixVideoBean video = (PriteRixVideoBean) this.video;
                            Intrinsics.checkNotNullExpressionValue(video, "this");
                            listener.onVideoSelected(video);
                        }
                    } else if (PriteRixVideoStatusEnum.EDITING != ((PriteRixVideoBean) this.video).getMStatus()) {
                        // Videos that are neither finished nor being edited show the status hint
                        Context context = ((VideoCardAdapter) this.adapter).getMContext();
                        PriteRixVideoStatusEnum mStatus = ((PriteRixVideoBean) this.video).getMStatus();
                        // Each remaining status supplies its own message resource through
                        // getMToast; a null status falls back to tv_card_video_status_null, so a
                        // video with no status still shows a toast.
                        MediaUtil.showToast(context.getString(mStatus != null ? mStatus.getMToast() : R.string.tv_card_video_status_null));
                    }
                }
                return;
            }
            default:
                throw null;
        }
    }
}
