/*
 * One page of Data records, with a total count and whether another page follows.
 */
package cn.belrafen.cinema.entity.nearbypeople

data class NearbyPeopleEntity(
    val data: List<Data>,
    val next_page: Boolean,
    val total: Int
)
