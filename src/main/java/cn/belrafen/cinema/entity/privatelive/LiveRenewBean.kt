/*
 * Holds a movie's display fields for a live renewal and builds one summary line from its
 * comma-separated category and actor lists.
 */
package cn.belrafen.cinema.entity.privatelive

data class LiveRenewBean(
    val movie_name: String? = "",
    val movie_horizontal_pic: String? = "",
    val movie_name_img: String? = "",
    val movie_actor: String? = "",
    val movie_category: String? = "",
    val prevue_status: Boolean? = false
    ) {
    /**
     * Keeps at most the first two entries of each list and puts category before actor. A null
     * field gives an empty part. For example, category "X,Y,Z" with actor "A" gives "X,Y | A".
     */
    fun getTypeAndActor(): String {
        val actorList = movie_actor?.split(",")
        val tempString1 = if (actorList == null) {
            ""
        } else if (actorList.size > 1) {
            "${actorList[0]},${actorList[1]}"
        } else {
            // split always returns at least one element, so index 0 exists. Empty text gives an
            // empty part.
            actorList[0]
        }
        val categoryList = movie_category?.split(",")
        val tempString2 = if (categoryList == null) {
            ""
        } else if (categoryList.size > 1) {
            "${categoryList[0]},${categoryList[1]}"
        } else {
            categoryList[0]
        }
        return "$tempString2 | $tempString1"
    }
}
