/*
 * Holds one nearby-viewing record: where a watcher is, which movie, season and episode they are
 * playing and how long, plus the users watching. It is Serializable together with its nested
 * Location and MovieInfo, and equality is narrowed to place fields plus id.
 */
package cn.belrafen.cinema.entity.nearbypeople

import java.io.Serializable

data class Data(
    val channel_id: String? = "", val city: String? = "", val country: String? = "",
    val district: String? = "", val distance: Double? = 0.0, val format_distance: String? = "",
    val enable_location_status: Boolean, val location: Location? = null,
    val movie_assemble_id: String, val movie_id: String, val movie_name: String,
    val movie_info: MovieInfo? = null,
    val movie_season_id: String, val play_length: String, val play_time: String,
    val province: String? = "",
    val user_ids: Array<String>? = null,
    var id: String?,
    val user_infos: List<UserInfo>? = null,
    val watch_user_num: Int? = 0,
    val virtual_location_status: Boolean
) : Serializable {
    /**
     * Records are equal when channel, city, country, distance, location, province and id match;
     * movie, play time, users and status flags are ignored, so records differing only there count
     * as the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Data) return false

        if (channel_id != other.channel_id) return false
        if (city != other.city) return false
        if (country != other.country) return false
        if (distance != other.distance) return false
        if (location != other.location) return false
        if (province != other.province) return false
        if (id != other.id) return false

        return true
    }

    /**
     * Hashes exactly the fields equals compares, so equal records always share a hash; a null
     * field contributes 0 via Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int {
        var result = channel_id.hashCode()
        result = 31 * result + city.hashCode()
        result = 31 * result + country.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + province.hashCode()
        result = 31 * result + id.hashCode()
        return result
    }
}
