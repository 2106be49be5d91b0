/*
 * Holds one achievement record for a user detail page and derives display text from it. Every
 * method reads only constructor fields, so its result is fixed for an instance and the methods can
 * be called in any order. Progress becomes a clamped percentage, the tag name a fallback label,
 * and jump_json is parsed for a single key.
 */
package cn.belrafen.cinema.entity.movieperson

import cn.belrafen.cinema.utils.formatTime
import org.json.JSONObject
import java.io.Serializable

/**
 * 个人详情页，成就信息
 */
data class UserMarvel(

        val accomplishment_id: String? = "",
        val accomplishment_parent_id: String? = "",
        val name: String? = "",
        val image: String? = "",
        val level: Int? = 1,
        val get_status: Boolean? = false,
        val new_status: Boolean? = false,
        val number: String? = "",
        val upgrade_status: Boolean? = false,//是否需要升级
        val total_progress: Int? = 0,//达到成就等级需要达成的目标
        val current_progress: Int? = 0,//当前用户成就进度
        val get_date: String? = "",
        val description: String? = "",
        val possession_proportions: Int? = 0,//拥有该成就用户占比
        val jump_json: String? = "",
        val tag_name: String? = ""

) : Serializable {

    /**
     * Film and TV tags get fixed labels; any other tag is wrapped as 其他…片, and a null tag_name
     * prints as "null" inside that label.
     */
    fun dealTagName(): String {
        return when (tag_name) {
            "电影" -> {
                "其他电影"
            }
            "电视剧" -> {
                "其他电视剧"
            }
            else -> {
                "其他${tag_name}片"
            }
        }
    }

    fun getNameAndLevel(): String {
        return name + " LV" + level
    }

    fun getTimeOrNumber(): String {
        // When get_status is null or false, only the ownership share is shown; a null get_date is
        // formatted as an empty string.
        return if (get_status == true) {//已经获得该成就
            "${(get_date ?: "").formatTime()} 获得\n${possession_proportions}%用户拥有该成就"
        } else {
            "${possession_proportions}%用户拥有该成就"
        }
    }

    /**
     * 获取用户达到当前等级成就百分比
     */
    fun getUserReachProgress(): Int {

        // A null or zero value on either side returns 0, which also avoids dividing by zero; for
        // example, 3 of 8 gives 37.5, truncated to 37.
        return if (current_progress != null && total_progress != null && current_progress != 0 && total_progress != 0) {
            val percent = (current_progress!!.toDouble() / total_progress!!.toDouble() * 100).toInt()
            // Clamps to 0..100, so negative progress gives 0 and 12 of 10 gives 100.
            if (percent < 0) {
                0
            } else {
                if (percent > 100) 100 else percent
            }

        } else {
            0
        }
    }

    /**
     * 获取成就描述，两边拼接引号
     */
    fun marvelActionStr(): String {
        // The raw string places the description between two literal double quotes.
        return if (description.isNullOrEmpty()) "" else """"$description""""
    }

    /**
     * 获取跳转的json字符串返回里边内容为空概不处理
     */
    fun parserJumpJson(): String {
        return if (jump_json.isNullOrEmpty()) "" else {
            var categoryWord = ""
            try {
                val jsonObject = JSONObject(jump_json!!)
                // optString returns an empty string when category_word is absent, and invalid JSON
                // is caught, which also leaves an empty string.
                categoryWord = jsonObject.optString("category_word")
            } catch (e: Exception) {
            }
            categoryWord
        }
    }

}
