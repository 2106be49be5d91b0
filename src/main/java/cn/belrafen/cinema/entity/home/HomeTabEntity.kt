/*
 * Describes one home tab: its mode string picks the fragment class to show, and equality ignores
 * the selection flag, so tabs compare by mode and name only.
 */
package cn.belrafen.cinema.entity.home

import androidx.fragment.app.Fragment
import cn.belrafen.cinema.fragment.HomeExploreFragment
import cn.belrafen.cinema.fragment.HomeFilmReviewFragment
import cn.belrafen.cinema.fragment.TagFragment

/**
 *  首页 tab
 */
data class HomeTabEntity(
    var isSelected: Boolean = false,
    /**
     * mode_type = "COMMENT_HALL" //影评
     * mode_type = "PROBE"  //首页推荐
     * mode_type = "MOVIE_TAG"  //电影和标签tag
     */
    val mode_type: String? = "",
    val mode_name: String? = "",
) {

    /**
     * 获取对应的类名
     */
    fun getFragmentClazz(): Class<out Fragment> {
        // Matching is case-sensitive, so null, unlisted or differently cased values, "PROBE" among
        // them, all fall back to the explore fragment.
        return when (mode_type) {
            "COMMENT_HALL" -> HomeFilmReviewFragment::class.java
            "MOVIE_TAG" -> TagFragment::class.java
            else -> HomeExploreFragment::class.java
        }

    }


    /**
     * 是否是首页推荐
     */
    fun isExplore(): Boolean {
        // Unlike the fragment lookup, this ignores case, so "probe" also counts; a null mode_type
        // gives false.
        return "PROBE".equals(mode_type, true)
    }

    // 选中状态不参与比较
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HomeTabEntity) return false
        return mode_type == other.mode_type && mode_name == other.mode_name
    }

    override fun hashCode(): Int {
        // Hashes the same two fields as equals, keeping hashes consistent when only isSelected
        // differs.
        return (mode_type?.hashCode() ?: 0) * 31 + (mode_name?.hashCode() ?: 0)
    }
}
