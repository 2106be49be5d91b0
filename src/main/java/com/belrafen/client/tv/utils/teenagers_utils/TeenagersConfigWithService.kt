/*
 * Maps a Boolean teenager-mode flag onto the "1"/"0" string stored by TeenagersSharedUtil, and
 * reads it back through the same utility.
 */
package com.belrafen.client.tv.utils.teenagers_utils

import com.belrafen.client.tv.utils.shared.TeenagersSharedUtil

/**
 * 青少年模式本地存储
 */
object TeenagersConfigWithService {

    /**
     * 是否开启了青少年模式
     */
    fun isOpenTeenagersMode(): Boolean {
        return TeenagersSharedUtil.isOpenTeenagersMode()
    }


    fun setOpenTeenagersMode(value : Boolean) {
        val mode = if (value) "1" else "0"
        TeenagersSharedUtil.setOpenTeenagersMode(mode)
    }

}
