package com.belrafen.base.library.cid

/**
 * 按平台取 cid 管理器（手机端为 [CidManagerAph]）
 */
object CidManagerFactory {

    @JvmStatic
    fun getInstance(): CidManagerAph = CidManagerAph.getInstance()

    /**
     * 是否已有 cid
     */
    @JvmStatic
    fun checkCid(): Boolean = getCid().isNotEmpty()

    @JvmStatic
    fun getCid(): String = getInstance().id
}
