/*
 * Pairs a text msg with a list of movies; msg defaults to empty and movies to null.
 */
package cn.belrafen.cinema.entity.aiassistant

data class GlobalSearchEntity(
    var msg:String?="",
    var movies:List<AIMovieDetailEntity>?=null
)
