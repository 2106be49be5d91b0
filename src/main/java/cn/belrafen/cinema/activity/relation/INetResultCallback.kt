/*
 * A generic success or error result holder; the error may be null.
 */
package cn.belrafen.cinema.activity.relation

/**
 * 网络请求结果
 */
interface INetResultCallback<T> {
   fun success(entity: T)
   fun error(e: Throwable?)
}
