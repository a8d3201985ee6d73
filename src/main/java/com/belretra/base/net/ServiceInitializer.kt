/*
 * Serves as the lazy initializer for RetrofitManager.service. Invoking it builds Retrofit from the
 * stored context and creates the CheckApi implementation.
 */
package com.belretra.base.net

import app.net.api.CheckApi

class ServiceInitializer : () -> CheckApi {
    override fun invoke(): CheckApi {
        return RetrofitManager.getRetrofit(RetrofitManager.mContext).create(CheckApi::class.java)
    }

    companion object {
        fun getInstance(): ServiceInitializer {
            return instance
        }

        private val instance = ServiceInitializer()
    }
}
