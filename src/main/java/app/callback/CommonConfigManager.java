/*
 * Caches a base configuration fetched from the server and uses its cdnUrl value to turn relative
 * image paths into full URLs. The URLs either go to a callback or are loaded into an ImageView
 * with Glide. baseConfig is static, so the cache is shared by all callers whatever instance they
 * hold. fetchBaseConfig and the cache-miss branch of resolveCdnUrl store the parsed config, while
 * fetchConfigByNamespace does not. Paths starting with "http" skip the config; other paths are
 * appended to the configured prefix.
 */
package app.callback;

import ai.cyvato.si_script.SiScript;
import ai.cyvato.si_script.bean.main.BaseConfigBean;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import app.json.JsonParser;
import app.json.util.JsonUtil;
import app.text.TextHelper;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;

/**
 * 通用配置管理器
 * 单例模式，缓存基础配置，并按cdn地址加载图片
 */
public class CommonConfigManager {

    // 单例实例
    public static volatile CommonConfigManager instance;

    public static volatile int timeoutMs = 1200;

    // 缓存的基础配置信息
    public static BaseConfigBean baseConfig;

    /**
     * 获取单例实例
     */
    public static CommonConfigManager getInstance() {
        // Double-checked locking: the outer check avoids locking once created, the inner check
        // stops two threads that both saw null from creating two instances, and volatile makes the
        // new instance visible to other threads.
        if (instance == null) {
            synchronized (CommonConfigManager.class) {
                if (instance == null) {
                    instance = new CommonConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取基础配置并缓存
     */
    public void fetchBaseConfig(BaseConfigCallback callback) {
        // Only a code 0 reply whose data parses to a non-null bean updates the cache and calls
        // back. Other codes, a null parse, auth errors and update-required replies leave the cache
        // unchanged and never invoke the callback.
        ApiClient.getInstance()
                .get("https://api.example/prompter-manager/baseConfig/get?namespace=base-config", new ApiClient.JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            Log.d("CommonConfigManager", "onResult: " + jsonObject);
                            int code = JsonUtil.toInteger(jsonObject.get("code"));

                            if (code == 0) {
                                BaseConfigBean data = JsonParser.parseObject(jsonObject.getString("data"), BaseConfigBean.class);
                                if (data != null) {
                                    // 缓存配置信息
                                    baseConfig = data;
                                    // A null callback is allowed; the call then only refreshes the
                                    // cache.
                                    if (callback != null) {
                                        callback.onConfigLoaded(data);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAuthError(JSONObject errorBody) {
                    }

                    @Override
                    public void onUpdateRequired(JSONObject errorBody) {
                    }
                });
    }

    /**
     * Same request with the caller's namespace appended to the query. The result goes only to the
     * callback and is never cached, so it does not change what resolveCdnUrl or loadImage use.
     */
    public void fetchConfigByNamespace(BaseConfigCallback callback, String namespace) {
        ApiClient.getInstance()
                .get(TextHelper.concatTwo("https://api.example/prompter-manager/baseConfig/get?namespace=", namespace), new ApiClient.JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            Log.d("CommonConfigManager", "onResult: " + jsonObject);
                            int code = JsonUtil.toInteger(jsonObject.get("code"));

                            if (code == 0) {
                                BaseConfigBean data = JsonParser.parseObject(jsonObject.getString("data"), BaseConfigBean.class);
                                if (data != null) {
                                    if (callback != null) {
                                        callback.onConfigLoaded(data);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAuthError(JSONObject errorBody) {
                    }

                    @Override
                    public void onUpdateRequired(JSONObject errorBody) {
                    }
                });
    }

    /**
     * 解析图片地址
     * 如果是网络URL，直接返回
     * 否则需要拼接cdn地址
     */
    public void resolveCdnUrl(UrlCallback callback, final String path) {
        // A null or empty path fails this test and falls through to the prefix branches. The
        // callback is used without a null check on both cached paths, so it must be non-null
        // there.
        if (!TextUtils.isEmpty(path) && path.startsWith("http")) {
            // 已经是完整URL，直接返回
            callback.onUrlResolved(path);
            return;
        }

        // 检查是否有缓存的配置信息
        if (baseConfig != null && baseConfig.cdnUrl != null && !TextUtils.isEmpty(baseConfig.cdnUrl.configValue)) {
            // Plain concatenation with no separator: a configValue of "X/" and a path of "a.png"
            // give "X/a.png", so the slash must come from one of the two parts.
            String cdnUrl = baseConfig.cdnUrl.configValue + path;
            callback.onUrlResolved(cdnUrl);
            return;
        }

        // 没有缓存，需要获取配置信息
        ApiClient.getInstance()
                .get("https://api.example/prompter-manager/baseConfig/get?namespace=base-config", new ApiClient.JsonCallback() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            Log.d("CommonConfigManager", "onResult: " + jsonObject);
                            int code = JsonUtil.toInteger(jsonObject.get("code"));

                            if (code == 0) {
                                BaseConfigBean data = JsonParser.parseObject(jsonObject.getString("data"), BaseConfigBean.class);
                                if (data != null) {
                                    // 缓存配置信息
                                    baseConfig = data;
                                    // A fetched config without a usable cdnUrl is still cached,
                                    // yet the cache test above also requires a non-empty cdnUrl,
                                    // so later calls keep going to the network.
                                    if (data.cdnUrl != null && !TextUtils.isEmpty(data.cdnUrl.configValue)) {
                                        String cdnUrl = baseConfig.cdnUrl.configValue + path;
                                        if (callback != null) {
                                            callback.onUrlResolved(cdnUrl);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAuthError(JSONObject errorBody) {
                    }

                    @Override
                    public void onUpdateRequired(JSONObject errorBody) {
                    }
                });
    }

    /**
     * Returns without touching the view when imageView is null or errorId is -1. An empty path
     * shows errorId, a full URL loads directly, and a relative path uses the cached prefix.
     * Without a cache, the load is handed to ImageLoadCallback after fetchBaseConfig.
     */
    public void loadImage(ImageView imageView, int placeId, int errorId, final String path) {
        if (null == imageView || -1 == errorId) {
            return;
        }

        if (TextUtils.isEmpty(path)) {
            // 填充错误占位资源
            imageView.setImageResource(errorId);
            return;
        }

        if (path.startsWith("http")) {
            // 已经是完整URL，直接加载
            RequestBuilder<Bitmap> request = Glide.with(SiScript.instance).asBitmap().load(path);
            request.placeholder(placeId)
                    .error(errorId)
                    .into(imageView);
            return;
        }

        // 检查是否有缓存的配置信息
        if (baseConfig != null && baseConfig.cdnUrl != null && !TextUtils.isEmpty(baseConfig.cdnUrl.configValue)) {
            String cdnUrl = baseConfig.cdnUrl.configValue + path;
            // Unlike the full-URL branch, this load does not call asBitmap, so Glide decodes to
            // its default Drawable type.
            Glide.with(SiScript.instance)
                    .load(cdnUrl)
                    .placeholder(placeId)
                    .error(errorId)
                    .into(imageView);
            return;
        }

        // 没有缓存，需要获取配置信息
        fetchBaseConfig(new ImageLoadCallback(imageView, path, placeId, errorId));
    }

    /**
     * 基础配置回调接口
     */
    public interface BaseConfigCallback {
        /**
         * Called from this class only with a non-null config parsed from a code 0 reply.
         */
        void onConfigLoaded(BaseConfigBean baseConfigBean);
    }

    /**
     * url回调接口
     */
    public interface UrlCallback {
        /**
         * Receives either the path unchanged, when it starts with "http", or the configured prefix
         * followed by the path.
         */
        void onUrlResolved(String url);
    }
}
