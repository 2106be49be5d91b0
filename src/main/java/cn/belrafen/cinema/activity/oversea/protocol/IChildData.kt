package cn.belrafen.cinema.activity.oversea.protocol

import android.os.Parcelable

/**
 * A child row shows title, content and contentEn.
 */
interface IChildData : IRootData, Parcelable {
    val groupId: String
    val content: String
    val contentEn: String
}
