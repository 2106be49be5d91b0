package com.belrafen.base.library.util

import com.google.gson.Gson

/**
 * 全局共用的 Gson（Gson 可在多线程中共用）
 */
object GsonInstance {

    @JvmStatic
    @get:JvmName("gson")
    val gson: Gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
