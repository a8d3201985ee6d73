/*
 * Passes a tapped media item and the adapter's current extras to the adapter's listener, if one is
 * set, when TouchUtil.isClickAllowed(200) returns true.
 */
package app.ui.beauty;

import ai.cyvato.si_script.bean.common.MediaInfo;

import android.view.View;

import app.login.util.TouchUtil;

public final class MediaItemClickListener implements View.OnClickListener {
    public final MediaAdapter adapter;
    public final MediaInfo media;

    @Override
    public final void onClick(View view) {
        MediaAdapter adapter = this.adapter;
        MediaInfo media = this.media;
        if (TouchUtil.isClickAllowed(200)) {
            MediaAdapter.MediaSelectListener listener = adapter.listener;
            if (listener != null) {
                // Extras are read at click time, so a later setMedia call changes what rows bound
                // earlier report.
                listener.onMediaSelected(media, adapter.extras);
            }
        }
    }

    public MediaItemClickListener(MediaAdapter adapter, MediaInfo media) {
        this.adapter = adapter;
        this.media = media;
    }
}
