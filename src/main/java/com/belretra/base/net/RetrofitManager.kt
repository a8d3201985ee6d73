/*
 * Holds the app-wide Retrofit setup. init stores a context and a base URL. The service property
 * lazily builds the CheckApi client through ServiceInitializer, which calls back into getRetrofit.
 * getRetrofit assembles an OkHttp client with a disk cache, interceptors, timeouts and TLS
 * settings, then adds an RxJava call adapter and a Gson converter. init must run before service is
 * first read, because both lateinit fields are read during that build.
 */
package com.belretra.base.net

import android.content.Context
import app.net.api.CheckApi
import app.net.rx.DtoCallAdapterFactory
import com.google.gson.Gson
import io.reactivex.schedulers.Schedulers
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.security.KeyStore
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object RetrofitManager {
    /**
     * Read by ServiceInitializer on first service access; reading it before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mContext: Context
    lateinit var baseUrl: String

    //定义请求头
    val X_TSIGN_TOKEN_WAY: String = "X-Tsign-token-way"
    val X_TSIGN_TOKEN: String = "X-Tsign-token"
    val X_TSIGN_OPEN_APP_ID: String = "X-Tsign-Open-App-Id"
    val X_TSIGN_OPEN_APP_SECRET: String = "X-Tsign-Open-App-Secret"
    val X_TSIGN_OPEN_TENANT_ID: String = "X-Tsign-Open-Tenant-Id"
    val X_TSIGN_CLIENT_ID: String = "X-Tsign-Client-Id"
    val X_TSIGN_SERVICE_GROUP: String = "X-Tsign-Service-Group"
    val CONTENT_TYPE: String = "Content-Type"
    val CONTENT_MD5: String = "Content-MD5"

    /**
     * Built once under a lock on first access, so calling init again later does not rebuild the
     * service.
     */
    private val serviceDelegate by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceInitializer.getInstance())

    fun init(mContext: Context, baseUrl: String) {
        this.mContext = mContext
        this.baseUrl = baseUrl
    }

    /**
     * @return 接口服务
     */
    val service: CheckApi
        get() = serviceDelegate

    private fun getOkHttpClient(context: Context): OkHttpClient {
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        // The cache lives in a "cache" subfolder of the app cache directory, capped at 50 * 1024 *
        // 1024 = 52428800 bytes.
        val cacheFile = File(context.cacheDir, "cache")
        val cache = Cache(cacheFile, 50 * 1024 * 1024L)
        val okBuilder = OkHttpClient.Builder()
        // Application interceptors run in the order added: query parameters, content type, cache,
        // then logging. The logger therefore records requests after the earlier interceptors have
        // changed them.
        okBuilder.addInterceptor(addQueryParameterInterceptor()) //参数添加
        okBuilder.addInterceptor(addHeaderInterceptor()) //添加请求头
        okBuilder.addInterceptor(addCacheInterceptor(context))
        okBuilder.addInterceptor(logging)
        okBuilder.cache(cache)
        okBuilder.connectTimeout(60L, TimeUnit.SECONDS)
        okBuilder.writeTimeout(60L, TimeUnit.SECONDS)
        okBuilder.readTimeout(60L, TimeUnit.SECONDS)

        //支持https
        val sslSocketFactory = getSSLFactory()
        val trustManager = getTrustManager()
        // The socket factory and the trust manager both come from the platform default trust
        // store.
        okBuilder.sslSocketFactory(sslSocketFactory, trustManager)

        return okBuilder.build()
    }

    fun getRetrofit(context: Context): Retrofit {
        //构建Rx回调适配器
        val callAdapterFactory = RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io())
        // Each call builds a new OkHttpClient. The RxJava2 factory, created to subscribe calls on
        // Schedulers.io(), is handed to DtoCallAdapterFactory.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(getOkHttpClient(context))
            .addCallAdapterFactory(DtoCallAdapterFactory(callAdapterFactory))
            // 添加类型转换器进行解析
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
    }

    /**
     * 缓存
     */
    private fun addCacheInterceptor(context: Context): Interceptor {
        return CacheInterceptor(context)
    }

    /***
     * 添加公共参数
     */
    private fun addQueryParameterInterceptor(): Interceptor {
        return QueryParameterInterceptor.getInstance()
    }

    private fun addHeaderInterceptor(): Interceptor {
        return ContentTypeInterceptor.getInstance()
    }

    /**
     * 支持https
     */
    private fun getSSLFactory(): SSLSocketFactory {
        val trustAllManager = getTrustManager()
        val trustManagers = arrayOf<TrustManager>(trustAllManager)
        // Passing null for key managers means no client certificate is offered; trust comes from
        // the default trust manager.
        val sslContext = SSLContext.getInstance("SSL")
        sslContext.init(null, trustManagers, SecureRandom())
        return sslContext.socketFactory
    }

    // 使用系统默认的证书校验
    private fun getTrustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        // The factory is initialized with a null KeyStore, which selects the system trust store.
        // first() throws NoSuchElementException if it yields no X509TrustManager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }
}
