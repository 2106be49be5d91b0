/*
 * Describes a live-play helper record as a BaseEntity whose content is the nested ContentBean.
 * Inside this class the nested declaration shadows the same-named class in this package.
 */
package cn.belrafen.cinema.entity.helper

import com.belrafen.vcinemalibrary.base.BaseEntity

import java.io.Serializable

/**
 * 直播小助手
 */
data class LivePlayHelperEntity(var content: ContentBean) : BaseEntity() {
    /**
     * Time values come in mixed forms: effect_time is a Long in seconds, create_time and
     * update_time are millisecond timestamps held as String, and end_time and end_timestamp share
     * one meaning in String and Long form. movie_count is the only val here, so it cannot be
     * reassigned after construction.
     */
    data class ContentBean(

            /**
             * 直播影厅id(固定)
             */
            var helper_id: String,
            /**
             * 影厅id
             */
            var channel_id: String,
            /**
             * 	用户id
             */
            var user_id : String,
            /**
             * 	用户名
             */
            var username: String,
            /**
             * 	直播时长，单位秒
             */
            var effect_time: Long,
            /**
             * 	已开通影豆时长
             */
            var total_effect_time: Long,
            /**
             * 	直播状态：1-用户挂机，2-用户主动释放，3-后台释放时间到，4-后台强制释放
             */
            var status: Int,
            /**
             * 	是否为起始数据
             */
            var trap_begin: Boolean,
            /**
             * 	是否为结尾数据
             */
            var trap_end: Boolean,
            /**
             * 创建时间，时间戳，精度是毫秒
             */
            var create_time: String,
            /**
             * 	修改时间，时间戳，精度是毫秒
             */
            var update_time: String,
            /**
             * 到期时间
             */
            var end_time: String,
            /**
             * 到期时间
             */
            var end_timestamp: Long,

            var movie_need_time: String,
            //电影播放时间
            var movie_play_time: Long,

            //电影数量
            val movie_count: Int,

            /**
             * 	影厅电影
             */
            var hall_movie_list_model_list: List<TheaterMovieEntity>
    ) : Serializable
}
