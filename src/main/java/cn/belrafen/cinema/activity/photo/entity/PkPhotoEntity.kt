package cn.belrafen.cinema.activity.photo.entity

import android.net.Uri
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 被选取的图片实体类  包含基本信息
 */
@Parcelize
data class PkPhotoEntity(
    /**
     *  图片保存的 uri
     */
    val uri: Uri?,
    /**
     * 图片的真实路径
     */
    val path: String,
    /**
     * 图片名字
     */
    val name: String,
    /**
     * 图片类型  image  gif  video
     */
    val type: String,
    /**
     * 图片大小（文件大小）
     */
    val size: Long,
    /**
     * 创建图片的时间
     */
    val createTime: Long?
) : Parcelable
