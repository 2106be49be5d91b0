/*
 * Holds one assistant message in plain and md form, with ids, type, end status and movie names;
 * global_search is the only var field and stays null until assigned.
 */
package cn.belrafen.cinema.entity.aiassistant

data class ContentX(
    val session_id:String,
    val message:String,
    val md_message:String,
    val message_end_status:Boolean,
    val message_id:String,
    val message_type:String,
    val movie_names:List<String>,
    var global_search: GlobalSearchEntity? = null
)
