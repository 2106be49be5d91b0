/*
 * Describes a launcher icon option; only use_status, button_title and isUsed can change after
 * construction, and isUsed starts false.
 */
package cn.belrafen.cinema.entity

data class LauncherIconEntity(
    val icon_name: String,
    val icon_url : String,
    var use_status : String = "",
    val unlock_condition : Boolean,
    val icon_id: String,
    var button_title: String,
    val sub_icon_url :String,
    val type :String,
    var isUsed:Boolean= false
)
