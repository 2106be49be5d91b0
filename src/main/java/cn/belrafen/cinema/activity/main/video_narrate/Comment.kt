/*
 * Holds one comment or reply in a list, plus three shared placeholder entries that differ only by
 * id. An entry with no rootCommentId counts as a top-level comment. Equality and hashing use only
 * id, so copies that differ in content, counts or opened state count as the same entry.
 */
package cn.belrafen.cinema.activity.main.video_narrate

data class Comment(
    val id: String,
    val rootCommentId: String?,
    val replyUser: CommentUser?,
    val user: CommentUser,
    val timeDesc: String,
    val content: String,
    val replyCount: Int,
    val priseCount: Int,
    val selfPrise: Boolean,
    val opened: Boolean = false,
    val ignoreIds: String = ""
) {

    /**
     * True when rootCommentId is null, i.e. a top-level comment; a reply carries its root
     * comment's id.
     */
    val isComment
        get() = (rootCommentId == null)


    class CommentUser(
        val id: String,
        val avatarUrl: String?,
        val nickname: String,
        var widget_url: String? = ""
    )

    companion object {
        // The placeholders can be told apart only by id, since every other field is blank, null,
        // zero or false.
        val EMPTY = Comment(
            id = "comment_empty",
            rootCommentId = null,
            replyUser = null,
            user = CommentUser("", null, ""),
            timeDesc = "",
            content = "",
            replyCount = 0,
            priseCount = 0,
            selfPrise = false,
        )

        val LAST_HAS_MORE = Comment(
            id = "last_has_more",
            rootCommentId = null,
            replyUser = null,
            user = CommentUser("", null, ""),
            timeDesc = "",
            content = "",
            replyCount = 0,
            priseCount = 0,
            selfPrise = false
        )

        val LAST_NO_MORE = Comment(
            id = "last_no_more",
            rootCommentId = null,
            replyUser = null,
            user = CommentUser("", null, ""),
            timeDesc = "",
            content = "",
            replyCount = 0,
            priseCount = 0,
            selfPrise = false
        )
    }

    /**
     * Compares id alone, so for example copy(opened = true) still equals the original.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Comment

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Returns an empty map whatever this comment's fields hold.
     */
    fun localCommentGenerateServerData(): Map<String, Any?> {
        return emptyMap()
    }
}
