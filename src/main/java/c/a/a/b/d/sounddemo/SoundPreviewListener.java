/*
 * Retries the upload of one sound: a tap passes the media's localUrl to
 * UploadManager.getInstance().retry, but only while the adapter has a listener set.
 */
package c.a.a.b.d.sounddemo;

import ai.cyvato.si_script.bean.aldator.SoundNetWorkMedia;

import android.view.View;

import app.fenrotec.callbacks.SoundUploadListener;
import app.upload.UploadManager;

public final class SoundPreviewListener implements View.OnClickListener {
    public final SoundUploadAdapter host;
    public final int position;
    public final SoundNetWorkMedia media;

    public SoundPreviewListener(SoundUploadAdapter host, int position, SoundNetWorkMedia media) {
        this.host = host;
        this.position = position;
        this.media = media;
    }

    @Override
    public final void onClick(View v) {
        // Read on each click, so setting or clearing the adapter listener later takes effect at
        // once.
        SoundUploadAdapter.UploadListener listener = host.listener;
        // Without a listener the retry is skipped. A non-null listener must be a
        // SoundUploadListener, or the cast throws.
        if(null == listener) return;

        SoundUploadListener callback = (SoundUploadListener)listener;
        UploadManager.getInstance().retry(media.localUrl);
    }
}
