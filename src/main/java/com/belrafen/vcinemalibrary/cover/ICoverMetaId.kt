package com.belrafen.vcinemalibrary.cover

/**
 * 封面的标识，默认为实现类的类名
 */
interface ICoverMetaId {
    fun getMetaId(): String = javaClass.name
}
