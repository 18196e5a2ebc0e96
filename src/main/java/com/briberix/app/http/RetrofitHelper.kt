/*
 * Builds the Retrofit ApiService on the first read of service and returns that same instance
 * afterwards, whether through the property or getService(). The interceptor on its OkHttp client
 * runs for every call, after Retrofit has joined the base URL and the endpoint path.
 */
package com.briberix.app.http

import com.briberix.app.constant.Constant
import com.google.gson.GsonBuilder
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Kotlin 端的 Retrofit：基地址 Constant.BASE_URL_Test，Gson 解析（日期格式与返回一致），RxJava2 适配。
 * 每个请求的地址经 HttpClient.url 改写（设置了 api.server 时发往该服务器，路径和查询串不变）。
 */
object RetrofitHelper {

    private const val TIME_OUT = 30L

    /**
     * Renames the property's JVM getter to service(); without it that getter would be named
     * getService() and clash with the function below.
     */
    @get:JvmName("service")
    val service: ApiService by lazy { create() }

    fun getService(): ApiService = service

    private fun create(): ApiService {
        val client = OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val request = chain.request()
                // HttpUrl.get throws IllegalArgumentException if the rewritten text is not a valid
                // http or https URL, for example after a bad api.server value.
                val url = HttpUrl.get(HttpClient.url(request.url().toString()))
                chain.proceed(request.newBuilder().url(url).build())
            }
            .build()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
        return Retrofit.Builder()
            .baseUrl(Constant.BASE_URL_Test)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
