/*
 * Success always has isSuccess true and a non-null value. Error has no entity and an optional code
 * and message.
 */
package cn.belrafen.cinema.activity.pds.data

sealed class PdsCommonResult<out T>(
    val isSuccess: Boolean,
    val entity: T?,
    val code: String? = null,
    val msg: String? = null
) {

    data class Success<T : Any>(val t: T) : PdsCommonResult<T>(true, t)

    data class Error(val codeStr: String?, val msgStr: String?) :
        PdsCommonResult<Nothing>(false, null, codeStr, msgStr)
}
