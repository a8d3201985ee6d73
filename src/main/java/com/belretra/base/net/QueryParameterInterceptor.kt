/*
 * Rebuilds each request's URL through an HttpUrl builder and forwards the request. No parameters
 * are added yet, so the URL passes through unchanged. One eagerly created instance is shared via
 * getInstance.
 */
package com.belretra.base.net

import okhttp3.Interceptor
import okhttp3.Response

class QueryParameterInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request();
        val modifiedUrl = originalRequest.url().newBuilder()
            // 可以添加属性
            .build()
        originalRequest = originalRequest.newBuilder().url(modifiedUrl).build()
        return chain.proceed(originalRequest)
    }

    companion object {
        private val instance = QueryParameterInterceptor()
        fun getInstance(): QueryParameterInterceptor {
            return instance
        }
    }
}
