/*
 * Holds one cast member's non-null text fields; Serializable so MovieIntroductionEntity's actor
 * list can serialize.
 */
package cn.belrafen.cinema.entity.movieperson

import java.io.Serializable

data class ActorInfo(
    val actor_cn_name: String,
    val actor_country: String,
    val actor_en_name: String,
    val actor_id: String,
    val actor_img: String,
    val actor_job: String
) : Serializable
