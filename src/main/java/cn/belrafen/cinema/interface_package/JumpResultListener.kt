package cn.belrafen.cinema.interface_package

/**
 * 页面跳转时的成功与失败的回调
 */
interface JumpResultListener {
    /**
     * 跳转的结果
     * @param isSuccess true 成功  false失败
     */
    fun jumpResult(isSuccess: Boolean)
}
