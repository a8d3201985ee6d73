/*
 * Uses Glide to load the QR image URL from the guide info on CustomAllDigitalActivity into its
 * imageView; GuideInfoRequestCallback posts this runnable.
 */
package app.fenrotec.callbacks;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;

import android.text.TextUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;


public final class WechatQrImageRunnable implements Runnable {
    public final GuideInfoRequestCallback presenter;

    @Override
    public final void run() {
        CustomAllDigitalActivity activity = this.presenter.activity;
        // Checks each link of the chain, so a missing bean, a missing wechatQrUrl or an empty
        // value skips loading.
        if (activity.guideInfo != null && activity.guideInfo.wechatQrUrl != null && !TextUtils.isEmpty(activity.guideInfo.wechatQrUrl.configValue)) {
            Glide.with(
                    SiScript.instance)
                    .load(activity.guideInfo.wechatQrUrl.configValue)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(activity.imageView);
        }

    }

    public WechatQrImageRunnable(GuideInfoRequestCallback presenter) {
        this.presenter = presenter;
    }
}
