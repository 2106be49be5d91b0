package cn.belrafen.base.util_lib.glide

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Glide's network stack: the OkHttp client that image loads go through.
 */
object GlideCustomModule {

    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build()
    }
}
