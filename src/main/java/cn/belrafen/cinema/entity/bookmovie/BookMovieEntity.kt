/*
 * Holds one page of bookable movies: their entries, whether a next page exists, and a total count,
 * with each entry matched by movie_id alone.
 */
package cn.belrafen.cinema.entity.bookmovie

data class BookMovieEntity(var data: List<Data> = emptyList(), var next_page: Boolean = false, var total: Int = 0) {
    data class Data(
            var movie_country: String = "",
            var movie_horizontal_pic_str: String = "",
            var movie_id: String = "",
            var movie_icon: String = "",
            var movie_index: String = "",
            var movie_name: String = "",
            var movie_score: String = "",
            var movie_type: Int = 0,
            var movie_year: String = "",
            var online_status: Boolean = false,
            var online_time: String = "",
            var seed_movie_status: Int = 0,
            var seed_movie_desc: String = "",
            var exchange_status: Int = 0,
            var is_select: Boolean = false) {
        /**
         * Only movie_id is compared, so two entries differing in is_select or any other field
         * still count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Data) return false

            if (movie_id != other.movie_id) return false

            return true
        }

        /**
         * Hashes only movie_id to stay consistent with equals, so sets and map keys treat entries
         * sharing a movie_id as duplicates.
         */
        override fun hashCode(): Int {
            return movie_id.hashCode()
        }
    }
}
