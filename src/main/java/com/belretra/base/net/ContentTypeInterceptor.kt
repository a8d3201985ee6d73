/*
 * Sets a JSON content-type header on every outgoing request and forwards it. One lazily built
 * shared instance is handed out through getInstance.
 */
package com.belretra.base.net

import okhttp3.Interceptor
import okhttp3.Response

class ContentTypeInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("content-Type", "application/json")
            .build()
        // Rebuilds the request with its own method and body, so the forwarded request carries the
        // header set just above.
        val body = request.newBuilder()
            .method(request.method(),request.body())
            .build()
        return chain.proceed(body)
    }

    companion object {
        private val sharedInstance by lazy{
            ContentTypeInterceptor()
        }
        fun getInstance(): ContentTypeInterceptor {
            return sharedInstance
        }
    }
}
