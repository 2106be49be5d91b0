/*
 * Groups a share's id, token and password, each of which may be null.
 */
package cn.belrafen.cinema.alipds.core

data class PdsShareInfo(
        val shareId:String?,
        val shareToken:String?,
        val sharePwd:String?
)
