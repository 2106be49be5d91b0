package cn.belrafen.cinema.network

/**
 * 请求结果的回调
 */
interface CommonNetCallback<T> {
    //请求成功的回调
    fun success(entity: T?)
    //请求失败的回调
    fun error(execption: Exception?)
}
