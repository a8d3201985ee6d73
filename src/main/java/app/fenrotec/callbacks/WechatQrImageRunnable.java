package app.fenrotec.callbacks;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.ui.activity.fenrotec.CustomAllDigitalActivity;

import android.text.TextUtils;

import app.request.f;

/**
 * Posted to a view after guide info loads, so the QR image load starts on the UI thread.
 */
public final class WechatQrImageRunnable implements Runnable {
    public final GuideInfoRequestCallback presenter;

    @Override
    public final void run() {
        CustomAllDigitalActivity activity = this.presenter.activity;
        // With no guide info, no QR entry or an empty configValue nothing loads and imageView
        // keeps its current content.
        if (activity.guideInfo != null && activity.guideInfo.wechatQrUrl != null && !TextUtils.isEmpty(activity.guideInfo.wechatQrUrl.configValue)) {
            ((f) ((f) r.e.a.c_2.d(
                    SiScript.instance)
                    .q(activity.guideInfo.wechatQrUrl.configValue)
                    .n(true))
                    .d(r.e.a.k.i.i.b))
                    .v(activity.imageView);
        }

    }

    public WechatQrImageRunnable(GuideInfoRequestCallback presenter) {
        this.presenter = presenter;
    }
}
