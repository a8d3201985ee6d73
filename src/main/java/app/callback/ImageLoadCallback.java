/*
 * Waits for the base config, then posts a LoadImageTask carrying that config, the url and the
 * requested width and height onto the ImageView's own message queue.
 */
package app.callback;

import ai.cyvato.si_script.bean.main.BaseConfigBean;

import android.widget.ImageView;

public final class ImageLoadCallback implements CommonConfigManager.BaseConfigCallback {
    public final ImageView imageView;
    public final String url;
    public final int width;
    public final int height;

    @Override
    public final void onConfigLoaded(BaseConfigBean config) {
        // Posting through the view runs the load on the UI thread, whatever thread delivered the
        // config.
        imageView.post(new LoadImageTask(config, url, width, height, imageView));
    }

    public ImageLoadCallback(ImageView imageView, String url, int width, int height) {
        this.imageView = imageView;
        this.url = url;
        this.width = width;
        this.height = height;
    }
}
