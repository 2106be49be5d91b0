/*
 * Holds one message record whose fields all have defaults, so Data() builds an empty instance:
 * strings default to empty, movie_names to an empty mutable list and global_search to null.
 */
package cn.belrafen.cinema.entity.aiassistant

/**
 * s_timestamp is taken from System.currentTimeMillis() when each instance is built, and
 * s_isStreamEnd starts true unless passed.
 */
data class Data(
    val create_time:String?="",
    var message_id:String?="",
    var session_id:String?="",
    var show_time:String?="",
    var text:String?="",
    val type:String?="",
    val user_id:String?="",
    var message_type:String?="",
    var movie_names:List<String>?= mutableListOf<String>(),
    var s_isStreamEnd:Boolean=true,
    var s_timestamp:Long=System.currentTimeMillis(),
    var global_search:GlobalSearchEntity?=null
)
