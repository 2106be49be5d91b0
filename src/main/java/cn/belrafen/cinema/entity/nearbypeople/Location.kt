/*
 * Serializable place: a list of coordinates and a type string.
 */
package cn.belrafen.cinema.entity.nearbypeople

import java.io.Serializable

data class Location(
    val coordinates: List<Double>,
    val type: String
) : Serializable
