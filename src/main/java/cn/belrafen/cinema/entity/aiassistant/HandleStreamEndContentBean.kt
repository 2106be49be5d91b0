/*
 * Mutable, Serializable bean gathering a user, a session, text and a movie list.
 */
package cn.belrafen.cinema.entity.aiassistant

import java.io.Serializable

/**
 * Each instance starts with its own empty movie_list, so callers can add to it directly.
 */
class HandleStreamEndContentBean(
    var user_id: String? = "",
    var session_id: String? = "",
    var movie_list: MutableList<ItemTypeChatAnswerMovieInfo> = mutableListOf(),
    var text: String? = ""
): Serializable
