/*
 * Adjusts OkHttp caching for each call based on connectivity. If no active network is available
 * before the call, the request is forced to be served from the cache. After the call, the
 * response's Cache-Control header is rewritten to match connectivity at that moment. Connectivity
 * is read twice, so a change during the call decides which branch is taken.
 */
package com.belretra.base.net

import android.content.Context
import android.net.ConnectivityManager
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class CacheInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val manger = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = manger.activeNetworkInfo
        // A null activeNetworkInfo counts as offline, just like an unavailable network.
        if (networkInfo == null || !networkInfo.isAvailable) {
            //没有网络,可以直接在这里Toast提示
            request = request.newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                .build()
        }
        var response = chain.proceed(request)
        val mangerAfter = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfoAfter = mangerAfter.activeNetworkInfo
        //有网络缓存有效期设置
        if (networkInfoAfter != null && networkInfoAfter.isAvailable) {
            //在线缓存时间 0-表示不缓存
            response = response.newBuilder()
                .header("Cache-Control", "public, max-age=0")
                .removeHeader("Retrofit")
                .build()
        } else {
            // max-stale is 3600 * 24 * 28 = 2419200 seconds, so offline reads accept cached
            // responses up to 28 days old.
            response = response.newBuilder()
                .header("Cache-Control", "public, only-if-cached, max-stale=" + 3600 * 24 * 28)
                .removeHeader("nyn")
                .build()
        }
        return response
    }
}
