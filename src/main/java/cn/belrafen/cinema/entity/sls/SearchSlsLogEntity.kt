/*
 * Mutable search log record that holds hot-search movies, search results and a hint string, all
 * starting empty.
 */
package cn.belrafen.cinema.entity.sls

class SearchSlsLogEntity {
    /**
     * The list references are fixed, so callers fill them by adding items.
     */
    val movie_hot_search: MutableList<MovieHotSearchBean> = mutableListOf()
    val search_list: MutableList<SearchListBean> = mutableListOf()
    var search_key_hint = ""

    class MovieHotSearchBean {
        var movie_id = ""
        var movie_name = ""
        var top_image_url = ""
    }

    class SearchListBean {
        var movie_id = ""
        var movie_image_url = ""
        var movie_index = ""
    }
}
