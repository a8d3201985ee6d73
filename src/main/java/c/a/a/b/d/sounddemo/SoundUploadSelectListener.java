/*
 * Toggles a sound's selection in the upload list and updates the bars of the owning activity. The
 * flag flips and the row marker updates before the listener check, so the selection changes even
 * with no listener. With a listener, every tap shows the activity's delete bar and hides its
 * bottom bar.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.bean.aldator.SoundNetWorkMedia;

import android.view.View;

import app.fenrotec.callbacks.SoundUploadListener;

public final class SoundUploadSelectListener implements View.OnClickListener {
    public final SoundUploadAdapter host;
    public final SoundNetWorkMedia media;
    public final SoundUploadAdapter.UploadViewHolder holder;

    public final int position;

    public SoundUploadSelectListener(SoundUploadAdapter host, SoundNetWorkMedia media,
                                     SoundUploadAdapter.UploadViewHolder holder, int position) {
        this.host = host;
        this.media = media;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        media.isSelect = !media.isSelect;
        holder.selectView.setSelected(media.isSelect);

        SoundUploadAdapter.UploadListener listener = host.listener;
        if(null == listener) return;

        // A non-null listener must be a SoundUploadListener, or this cast throws
        // ClassCastException.
        SoundUploadListener callback = (SoundUploadListener)listener;
        callback.activity.deleteBar.setVisibility(View.VISIBLE);
        callback.activity.bottomBar.setVisibility(View.INVISIBLE);

        // Deselecting any row clears pendingRefresh and the select-all marker. Selecting a row
        // never sets them back, so select-all is only ever turned off here.
        if(!media.isSelect) {
            callback.activity.pendingRefresh = false;
            callback.activity.selectAllLayout.setSelected(false);
        }
    }
}
