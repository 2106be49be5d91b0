/*
 * Gives Int codes for four share targets; CloudDiskShareType_2 lets lint limit an Int to exactly
 * these values.
 */
package cn.belrafen.cinema.activity.clouddisk.type

import androidx.annotation.IntDef

object CloudDiskShareType{

    const val TYPE_FRIEND = 1000

    const val TYPE_WECHAT = 1001

    const val TYPE_WECHAT_MOMENTS = 1002

    const val TYPE_COPY_LINK = 1003

    /**
     * Source retention means the check exists only at compile time and leaves nothing at runtime.
     */
    @Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
    @IntDef(TYPE_FRIEND, TYPE_WECHAT, TYPE_WECHAT_MOMENTS, TYPE_COPY_LINK)
    @Retention(AnnotationRetention.SOURCE)
    annotation class CloudDiskShareType_2

}
