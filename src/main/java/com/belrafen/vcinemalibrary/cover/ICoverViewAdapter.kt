package com.belrafen.vcinemalibrary.cover

import android.view.ViewGroup

/**
 * 封面的视图的适配器
 */
interface ICoverViewAdapter {

    /**
     * 创建封面
     */
    fun onCreateViewHolder(parentView: ViewGroup, metaId: String): PkViewHolder?

    /**
     * 绑定封面的数据
     */
    fun onBindViewHolder(
        data: Any?,
        metaId: String
    )
}
