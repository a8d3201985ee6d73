/*
 * Handles the banner request's response for an AdvFragment and keeps the last good banner JSON in
 * the fragment's ACache under "banner". On code 0 with data, it replaces the cached entry and
 * applies the new config. On a failure, it applies the cached copy instead. Any other code only
 * shows the server's message as a toast.
 */
package app.carousel;

import ai.cyvato.si_script.ui.fragment.common.AdvFragment;

import android.util.Log;
import android.view.ViewGroup;

import app.login.util.ACache;
import app.media.MediaUtil;
import app.json.util.JsonUtil;

import com.alibaba.fastjson.JSONObject;

public class BannerResponseHandler extends BaseFragment.ResponseHandler {
    public final AdvFragment fragment;

    public BannerResponseHandler(AdvFragment fragment) {
        // fragment.super() binds this handler, an inner class of BaseFragment, to the given
        // fragment as its enclosing instance.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String msg) {
        // The base handler shows the network-failure toast first; any exception while applying the
        // cached banner is then swallowed.
        super.onFailure(msg);
        try {
            ACache dataCache = fragment.dataStore;
            String cacheBannerJson = dataCache.getAsString("banner");
            AdvFragment.applyBannerConfig(fragment,cacheBannerJson);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onSuccess(JSONObject result) {
        try {
            Log.d(fragment.tag, "onResult: " + result);
            int code = JsonUtil.toInt(result.get("code"));
            String msg = result.getString("msg");
            if (code == 0 && null != result.getString("data")) {
                // The old cache file is deleted before put, so the entry holds only the new data.
                fragment.dataStore.cache.getFile("banner").delete();
                String bannersConfig = result.getString("data");
                fragment.dataStore.put("banner", bannersConfig);
                AdvFragment.applyBannerConfig(fragment,bannersConfig);
            } else {
                ViewGroup pointRecycler = fragment.pointRecycler;
                // Posting through pointRecycler runs the toast on the UI thread; if that view is
                // null, the message is dropped.
                Runnable showMsgRunnable = () -> MediaUtil.showToast(msg);
                if (null != pointRecycler) {
                    pointRecycler.post(showMsgRunnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
