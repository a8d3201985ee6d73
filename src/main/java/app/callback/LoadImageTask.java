/*
 * Runnable that shows a configured image. It loads the CDN prefix plus a suffix with Glide, or
 * shows the error drawable directly when no CDN prefix is configured.
 */
package app.callback;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.BaseConfigBean;

import android.text.TextUtils;
import android.widget.ImageView;
import com.bumptech.glide.Glide;


public final class LoadImageTask implements Runnable {
    public final BaseConfigBean config;
    public final ImageView imageView;
    public final int placeholderResId;
    public final int errorResId;
    public final String imageSuffix;

    @Override
    public final void run() {
        BaseConfigBean config = this.config;
        String suffix = this.imageSuffix;
        int placeholder = this.placeholderResId;
        int error = this.errorResId;
        ImageView imageView = this.imageView;
        // The suffix is appended with no separator, so a prefix ending in a slash plus suffix
        // a.png gives prefix/a.png. An absent or empty prefix skips network loading altogether.
        if (config.cdnUrl != null && !TextUtils.isEmpty(config.cdnUrl.configValue)) {
            Glide.with(SiScript.instance).load(config.cdnUrl.configValue + suffix).placeholder(placeholder).error(error).into(imageView);
        } else {
            imageView.setImageResource(error);
        }
    }

    public LoadImageTask(BaseConfigBean baseConfigBean,
                         String suffix,
                         int placeholder,
                         int error,
                         ImageView image) {
        config = baseConfigBean;
        imageSuffix = suffix;
        placeholderResId = placeholder;
        errorResId = error;
        imageView = image;
    }
}
