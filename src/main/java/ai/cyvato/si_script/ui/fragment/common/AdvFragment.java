/*
 * Shows a banner slideshow with a point indicator list. On the first onResume after each
 * onCreateView, it looks up the two views and sends one GET for the banner configuration to
 * BannerResponseHandler. applyBannerConfig reads the "banner3.6.7" entry's extValue as a
 * BannerBean list and posts a SlideshowDataRunnable on pointRecycler. Auto-play starts on every
 * resume and stops on every pause.
 */
package ai.cyvato.si_script.ui.fragment.common;

import ai.cyvato.si_script.R;
import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.BannerBean;
import ai.cyvato.si_script.ui.view.slideshow.SlideshowView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.HttpClient;
import app.carousel.BaseFragment;
import app.carousel.BannerResponseHandler;
import app.carousel.SlideshowDataRunnable;
import slideshow.banner.PointIndicatorAdapter;
import app.json.JsonParser;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

// 广告展示Fragment
public class AdvFragment extends BaseFragment {
    public View rootView;

    /**
     * Reset by each onCreateView, so the request is sent once per created view.
     */
    public boolean needLoad = true;

    public SlideshowView slideshow;
    public RecyclerView pointRecycler;
    public PointIndicatorAdapter bannerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.cloneInContext(SiScript.applyMainTheme(activity)).inflate(R.layout.fragment_adv, container, false);
        needLoad = true;
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (slideshow != null) {
            slideshow.stopAutoPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needLoad) {
            initDataStore();

            slideshow = rootView.findViewById(R.id.slideshow);
            pointRecycler = rootView.findViewById(R.id.rv_point);

            // The namespace in the query matches the key applyBannerConfig reads from the
            // response.
            HttpClient.getInstance().get("https://service.example/prompter-manager/baseConfig/get?namespace=banner3.6.7",
                    new BannerResponseHandler(this));
            needLoad = false;
        }

        // Skipped before the views are looked up, and the slideshow is found on the first resume
        // before this check.
        if (slideshow != null) {
            slideshow.startAutoPlay();
        }
    }

    /**
     * Any parse failure, including a missing "banner3.6.7" key that makes getString run on null,
     * is caught and leaves the slideshow unchanged.
     */
    public static void applyBannerConfig(AdvFragment fragment, String json) {
        try {
            JSONObject jsonObject = JsonParser.parseObject(json, JSONObject.class);
            if (jsonObject != null) {
                List<BannerBean> bannerBeanList = BannerBean.parse(JsonParser.parseArray(jsonObject.getJSONObject("banner3.6.7").getString("extValue"), BannerBean.class));
                SlideshowDataRunnable runnable = new SlideshowDataRunnable(fragment, bannerBeanList);
                if (fragment.pointRecycler != null) {
                    // Posting moves the update onto the UI thread; when pointRecycler is null the
                    // data is dropped.
                    fragment.pointRecycler.post(runnable);
                }
            }
        } catch (Exception unused) {
        }
    }
}
