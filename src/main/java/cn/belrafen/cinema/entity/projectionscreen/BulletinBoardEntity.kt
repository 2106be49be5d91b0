/*
 * Holds lobby bulletin data for a flipper view, as a mutable list of DataBean items. Each item
 * hands its text to the flipper as its content. Each item overrides equality and hashing over all
 * eight of its fields, so two items with the same values compare equal.
 */
package cn.belrafen.cinema.entity.projectionscreen

import cn.belrafen.cinema.view.flipper.FlipperData

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 * 大厅公告数据
 */
data class BulletinBoardEntity(
        var content: MutableList<DataBean>
) : BaseEntity() {
    /**
     * Explicitly written equals and hashCode replace the ones a data class would otherwise
     * generate.
     */
    data class DataBean(
            var bulletin_id: String,
            var icon: String,
            var text: String,
            var reserve_status: Boolean,
            /*用户是否已配置都更台，true：已配置，false：未配置*/
            var user_reserve_status: Boolean,
            /*当user_reserve_status=false引用，true：显示关注按钮，false：不显示*/
            var show_button_status: Boolean,
            /*当show_button_status true引用*/
            var button_text: String,
            /*当reserve_status 为true的时候 引用此字段 并且userid相同否则传“” */
            var channel_user_id: String
    ) : FlipperData {
        /**
         * The flipper shows only the text field, not icon or button_text.
         */
        override fun getContent(): String = text

        // Equality requires the exact same class, not just a DataBean subtype check
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // A null other has a null class, which never matches javaClass, so null returns false
            // here.
            if (javaClass != other?.javaClass) return false

            // This cast cannot fail after the class check above.
            other as DataBean

            if (bulletin_id != other.bulletin_id) return false
            if (icon != other.icon) return false
            if (text != other.text) return false
            if (reserve_status != other.reserve_status) return false
            if (user_reserve_status != other.user_reserve_status) return false
            if (show_button_status != other.show_button_status) return false
            if (button_text != other.button_text) return false
            if (channel_user_id != other.channel_user_id) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the same eight fields that equals compares with a multiplier of 31, so equal
            // items always hash equally; Int overflow simply wraps around.
            var result = bulletin_id.hashCode()
            result = 31 * result + icon.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + reserve_status.hashCode()
            result = 31 * result + user_reserve_status.hashCode()
            result = 31 * result + show_button_status.hashCode()
            result = 31 * result + button_text.hashCode()
            result = 31 * result + channel_user_id.hashCode()
            return result
        }
    }
}
