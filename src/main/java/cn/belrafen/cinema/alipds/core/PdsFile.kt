/*
 * An immutable file or folder record that can link up to a parent PdsFile and down to child files;
 * only id lacks a default. Because child is an Array, the generated equals and hashCode compare it
 * by reference.
 */
package cn.belrafen.cinema.alipds.core

data class PdsFile(
        val depth:Int?=null,
        val id: String?,
        val parentId: String? =null,
        val parentFile: PdsFile? = null,
        val child: Array<PdsFile>? = null,
        val driveId: String? = null,
        val type: String? = null,
        val isRemoved: Boolean = false,
        val category: String? = null,
        val thumbnail: String? = null,     //缩略信息
        val createTime: String? = null,
        val updateTime: String? = null,
        val fileName: String? = null
)
