package cn.belrafen.cinema.entity.price_vote

import com.belrafen.vcinemalibrary.entity.LiveVoteOptions

/**投票*/
data class VoteInfoEntity(
    val create_time: String? = null,
    val current_option: String? = null,
    val join_num: Int? = null,
    val title: String? = null,
    val type: Int? = null,
    val is_delete: Int? = null,
    val update_time: String? = null,
    val answer: String? = null,
    val start_user: String? = null,
    val count_down: Int? = null,
    val options: List<LiveVoteOptions>? = null,
    val last_edit_user: String? = null,
    val id: String? = null,
    val channel_id: String? = null,
    val push_time: String? = null,
    val vote_status: Int? = null,
)
