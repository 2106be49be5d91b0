/*
 * Models the states of a load as a sealed hierarchy: success with an optional payload, loading,
 * network error, completion and failure with a message.
 */
package cn.belrafen.cinema.activity.cooldrama

/**
 * desc   : 状态
 */

sealed class CoolDramaStatus<out T> {

    /**
     * The data field defaults to null, so a Success may carry no payload.
     */
    data class Success<out T>(val data: T? = null) : CoolDramaStatus<T>()

    data class Loading(var status: Int = -1) : CoolDramaStatus<Nothing>()

    object NetworkError : CoolDramaStatus<Nothing>()

    data class OnComplete(var status: Int = -1) : CoolDramaStatus<Nothing>()

    data class Failed(val msg: String) : CoolDramaStatus<Nothing>()
}
