/*
 * Click handler for an ImageAdapter row. It keeps the adapter and the image path it was bound
 * with, and on a click it requires a non-null adapter and calls TouchUtil.isFastClickWithin(200).
 */
package app.evnedor.adapter;

import android.view.View;

import app.login.util.TouchUtil;

import java.util.Objects;

public final class ImageItemClickListener implements View.OnClickListener {
    public final ImageAdapter adapter;
    public final String imagePath;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        TouchUtil.isFastClickWithin(200);
    }

    public ImageItemClickListener(ImageAdapter adapter, String imagePath) {
        this.adapter = adapter;
        this.imagePath = imagePath;
    }

}
