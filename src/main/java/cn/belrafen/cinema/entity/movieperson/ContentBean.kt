/*
 * Wraps a nullable list of UserMarvel items, so null and empty stay distinct.
 */
package cn.belrafen.cinema.entity.movieperson

import java.io.Serializable

data class ContentBean(
    val user_accomplishment_list: List<UserMarvel>?
) : Serializable
