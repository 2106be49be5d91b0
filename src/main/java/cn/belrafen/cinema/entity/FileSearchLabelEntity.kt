package cn.belrafen.cinema.entity

import org.litepal.crud.LitePalSupport

/**
 * A keyword the user searched in the cloud files, kept by LitePal. Two labels are the same when
 * the user and the keyword match, whatever their time.
 */
class FileSearchLabelEntity(
    var userId: Int = 0,
    var time: Long = 0,
    var content: String = ""
) : LitePalSupport() {

    override fun equals(other: Any?): Boolean {
        return other is FileSearchLabelEntity && other.userId == userId && other.content == content
    }

    override fun hashCode(): Int {
        return 31 * userId + content.hashCode()
    }
}
