/*
 * Serializable search guidance holder in which every field is a nullable string that defaults to
 * empty.
 */
package cn.belrafen.cinema.entity.search

import java.io.Serializable

class SearchGuidanceEntity(
    var describe_prefix:String?="",
    var describe_suffix :String?= "",
    var highlight_key_word:String?="",
    var title:String?="",
    var terminal_code:String?="",
    var terminal_extend_value:String?=""
) : Serializable
