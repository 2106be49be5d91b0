/*
 * Holds a film's cast entries, award strings and descriptive text, all non-null, serialized
 * together with each ActorInfo.
 */
package cn.belrafen.cinema.entity.movieperson

import java.io.Serializable

data class MovieIntroductionEntity(
    val actor_info_list: List<ActorInfo>, // 演职人员列表
    val movie_actor: String, // 影星
    val movie_awards_list: List<String>, // 获奖列表
    val movie_desc: String, // 影片简介
    val movie_director: String // 导演
) : Serializable
