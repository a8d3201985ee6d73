/*
 * Handles a tap on one slideshow banner by switching on its sourceType and starting an activity
 * from the fragment held by the adapter's click listener. Taps are handled only when
 * TouchUtil.isFastClickWithin(600) returns true and a click listener is set. Some routes also log
 * an analytics event. The banner and adapter are fixed when the listener is built at bind time.
 */
package slideshow.banner;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.BannerBean;
import ai.cyvato.si_script.ui.activity.fenrotec.FenroTecVideoActivity;
import ai.cyvato.si_script.ui.activity.fenrotec.AldaTorGuideActivity;
import ai.cyvato.si_script.ui.activity.card.CardListActivity;
import ai.cyvato.si_script.ui.activity.common.CarouselVideoActivity;
import ai.cyvato.si_script.ui.activity.partner.PartnerWebActivity;
import ai.cyvato.si_script.ui.activity.wish.WishVideoPlayerActivity;
import ai.cyvato.si_script.ui.fragment.common.AdvFragment;

import android.content.Intent;
import android.view.View;

import app.push.AnalysisUtils;
import app.carousel.SlideshowClickCallback;
import app.login.util.TouchUtil;

import java.util.Objects;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerAdapter adapter;
    public final BannerBean banner;

    public BannerClickListener(BannerAdapter adapter, BannerBean banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public final void onClick(View view) {
        BannerAdapter adapter = this.adapter;
        BannerBean bean = this.banner;
        // Checks only the adapter field; a null adapter throws NullPointerException here rather
        // than later.
        Objects.requireNonNull(adapter);

        if (TouchUtil.isFastClickWithin(600)) {
            BannerAdapter.OnBannerClickListener clickListener = adapter.clickListener;
            if (clickListener != null) {
                // The listener must be a SlideshowClickCallback, or this cast throws
                // ClassCastException.
                AdvFragment fragment = ((SlideshowClickCallback) clickListener).fragment;
                if (bean != null) {
                    // A switch on a String throws NullPointerException when sourceType is null.
                    // Values that match no case open nothing.
                    switch (bean.sourceType) {
                        // Both types open AldaTorGuideActivity and pass the banner's link under
                        // the "url" extra.
                        case "h5Page":
                        case "ttsClone":
                            Intent guideIntent = new Intent(fragment.activity, AldaTorGuideActivity.class);
                            guideIntent.putExtra("url", bean.link);
                            fragment.startActivity(guideIntent);
                            break;
                        case "appPage":
                            // Only "priteRix" is handled. Other links open nothing, and a null
                            // link throws.
                            switch (bean.link) {
                                case "priteRix":
                                    fragment.startActivity(new Intent(fragment.activity, CardListActivity.class));
                            }
                            break;
                        case "wish":
                            AnalysisUtils.onEvent(fragment.activity, "wish_banner_click");
                            fragment.startActivity(new Intent(fragment.activity, WishVideoPlayerActivity.class));
                            break;
                        case "daKaShuo":
                            fragment.startActivity(new Intent(fragment.activity, CarouselVideoActivity.class));
                            break;
                        case "kolPage":
                            Intent partnerIntent = new Intent(fragment.activity, PartnerWebActivity.class);
                            partnerIntent.putExtra("url", bean.link);
                            fragment.startActivity(partnerIntent);
                            break;
                        // This is the literal string "default", not the switch's default branch,
                        // so it matches only that exact value.
                        case "default":
                            // Asks SiScript to finish FenroTecVideoActivity by its simple name
                            // before a fresh one is started.
                            SiScript.finishActivity(FenroTecVideoActivity.class.getSimpleName());
                            fragment.startActivity(new Intent(fragment.activity, FenroTecVideoActivity.class));
                            // The event is logged after the launch request, whereas the wish route
                            // logs before it.
                            AnalysisUtils.onEvent(fragment.activity, "home_banner");
                            break;
                    }
                }
            }
        }
    }
}
