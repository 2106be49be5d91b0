package com.belrafen.vcinemalibrary.cover

/**
 * 封面组件的 id，用来区分各个 meta；默认取实现类的类名
 */
interface ICoverMetaId {
    fun getMetaId(): String = javaClass.name
}
