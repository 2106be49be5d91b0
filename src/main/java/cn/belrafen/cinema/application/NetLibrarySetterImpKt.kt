@file:JvmName("NetLibrarySetterImpKt")

package cn.belrafen.cinema.application

import com.belrafen.base.library.http.OkHttpInstance
import com.belrafen.base.library.util.SingleThreadExecutor
import okhttp3.Cache

private fun evictHttpCache() {
    // The cache is null when the client was built without one. In that case nothing is evicted.
    val cache: Cache? = OkHttpInstance.mOkHttpClient.cache()
    cache?.evictAll()
}

/**
 * 在单线程执行器上清空 OkHttp 缓存
 */
fun clearHttpCache() {
    // Eviction is handed to the single-thread executor instead of being run by the caller.
    SingleThreadExecutor.submit(::evictHttpCache)
}
