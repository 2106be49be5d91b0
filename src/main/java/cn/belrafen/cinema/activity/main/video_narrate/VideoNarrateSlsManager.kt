/*
 * Turns user actions on the video narration screens into a JSON text plus a UserActionBean and
 * passes both to AliLogUtitls. Each of the three public report methods builds one JSON object with
 * the same six top-level keys: current_page_id, vip_status, wonderful_page, comments_page,
 * playerKey and keyboard_content. Each method fills only the section that belongs to its page and
 * leaves the other sections as empty objects, arrays or strings. Every path ends in reportLog,
 * which fills a new bean with the page type, a numeric action, the target id, the content tag and
 * the current user id. The string constants are the page types, action codes and content tags that
 * callers pass in. The object keeps no state of its own, and the VIP status and user id are read
 * from global singletons on every call.
 */
package cn.belrafen.cinema.activity.main.video_narrate

import cn.belrafen.cinema.action.UserActionBean
import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.utils.AliLogUtitls
import cn.belrafen.cinema.utils.wrapperLikeOrCommentText
import cn.belrafen.cinema.utils.singleton.PumpkinAppGlobal
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * A singleton, so callers use the report methods directly without creating an instance.
 */
object VideoNarrateSlsManager {


    /**
     * Page type codes, copied unchanged into UserActionBean.page_type by reportLog. The comment
     * page code is the one that reportCommentPageLog always uses, whatever the caller wants.
     */
    const val PAGE_VIDEO_NARRATE = "10"                             // 播放页面
    const val PAGE_VIDEO_NARRATE_DETAIL = "11"                      // 详情页面
    const val PAGE_VIDEO_NARRATE_COMMENT = "12"                     // 评论页面


    /**
     * Action codes are kept as strings, but reportLog turns them into numbers with toInt. Any
     * action passed in must therefore be numeric text, or the call throws NumberFormatException
     * before anything is sent.
     */
    const val ACTION_NOTHING = "0"                                  // 则默认写0 不做任何操作
    const val ACTION_CLICK = "1"                                    // 点击
    const val ACTION_SCROLL_START = "2"                             // 滑动开始
    const val ACTION_SCROLL_END = "3"                               // 滑动结束
    const val ACTION_DOUBLE_CLICK = "7"                             // 双击

    /**
     * Content tags name the exact control the user touched and are stored in action_content
     * exactly as written, so changing a value changes what shows up in the logs.
     */
    const val CONTENT_CLICK_SHARE = "click_share"                                           // 点击分享按钮
    const val CONTENT_CLICK_SHARE_WECHAT = "click_share_wechat"                             // 点击分享微信
    const val CONTENT_CLICK_SHARE_CIRCLE = "click_share_circle"                             // 点击分享朋友圈
    const val CONTENT_CLICK_SHARE_WEIBO = "click_share_weibo"                               // 点击分享微博
    const val CONTENT_CLICK_SHARE_LINK = "click_share_link"                                 // 点击分享链接
    const val CONTENT_CLICK_PERSONAL_PHOTO = "click_personal_photo"                         // 点击个人头像item进入个人页

    const val CONTENT_UP_SCROLL_START = "up_scroll_start"                                   // 上滑动开始
    const val CONTENT_UP_SCROLL_STOP = "up_scroll_stop"                                     // 上滑动停止
    const val CONTENT_DOWN_SCROLL_START = "down_scroll_start"                               // 下滑动开始
    const val CONTENT_DOWN_SCROLL_STOP = "down_scroll_stop"                                 // 下滑动停止

    const val CONTENT_LOCK_SCREEN_OPEN = "lock_screen_open"                            // 锁屏开启
    const val CONTENT_LOCK_SCREEN_CLOSE = "lock_screen_close"                           // 锁屏关闭
    const val CONTENT_CLICK_PLAY = "click_play"                            // 点击播放视频

    const val CONTENT_CLICK_VIDEO_BACK = "click_video_back"                            // 点击播放后退
    const val CONTENT_CLICK_VIDEO_BACK_FORWARD = "click_video_back_forward"            // 点击播放前进
    const val CONTENT_CLICK_VIDEO_PAUSE = "click_video_pause"                          // 点击播放暂停
    const val CONTENT_CLICK_VIDEO_PLAY = "click_video_play"                            // 点击播放开始
    const val CONTENT_CLICK_VIDEO_FAST_FORWARD = "click_video_fast_forward"            // 点击播放快进
    const val CONTENT_CLICK_VIDEO_EXIT_FULL_SCREEN = "click_video_exit_full_screen"    // 点击播放退出全屏
    const val CONTENT_CLICK_FULL_SCREEN = "click_full_screen"                          // 点击播放入全屏

    const val CONTENT_CLICK_MOVIE_DETAIL = "click_movie_detail"                          // 点击影片详情
    const val CONTENT_CLICK_FULL_MODEL_GO_WATCH = "click_full_model_goWatch"                          // 全景播放页-点击跳转观看
    const val CONTENT_CLICK_COMMENTS = "click_comments"                                   // 点击评论

    const val CONTENT_CLICK_COMMENT_PHOTO = "click_comment_photo"                         // 点击评论项头像
    const val CONTENT_CLICK_COMMENT_NAME = "click_comment_name"                         // 点击昵称
    const val CONTENT_CLICK_KEYBOARD = "click_keyboard"                         // 唤起评论键盘
    const val CONTENT_CLICK_KEYBOARD_SEND = "click_keyboard_send"                         // 点击发送评论

    const val CONTENT_CLICK_PRAISE_STATUS_SELECTED = "click_praise_status_selected"                         // 点击评论项处于⾼赞状态
    const val CONTENT_CLICK_PRAISE_STATUS_NORMAL = "click_praise_status_noraml"                         // 点击评论项处于普通点赞状态
    const val CONTENT_CLICK_COMMENTS_REPLY = "click_comments_reply"                         // 点击回复
    const val CONTENT_CLICK_COMMENTS_PRAISE_SELECTED = "click_comments_praise_selected"                         // 点击评论点赞
    const val CONTENT_CLICK_REPLY_COMMENTS_PRAISE_SELECTED = "click_reply_comments_praise_selected"          // 点击⼦楼评论点赞

    const val CONTENT_CLICK_OPEN_COMMENTS_LIST = "click_open_comments_list"                         // 点击展开评论列表
    const val CONTENT_CLICK_COMMENT_ITEM_OPEN = "click_comment_item_open"                         // 点击评论的展开
    const val CONTENT_CLICK_COMMENT_ITEM_CLOSE = "click_comment_item_close"                         // 点击评论的收起
    const val CONTENT_CLOSE_COMMENTS_PAGE = "click_close_comments_page"                         // 关闭评论页面
    const val CONTENT_APP_IS_ON_RESUME = "app_is_onresume"                         // app处于前台
    const val CONTENT_APP_IS_IN_BACKGROUND = "app_is_in_background"                         // app处于后台

    const val CONTENT_CLICK_ME_FOR_SELECTED = "click_me_forum_selected"                         // 点击我也发过弹幕
    const val CONTENT_CLICK_ME_FOR_CANCEL = "click_me_forum_cancel"                         // 点击我也发过弹幕(取消)
    const val CONTENT_CLICK_CENTER_PLAY_H_PLAY = "click_center_play_h_play"                         // 点击播放视频的播放
    const val CONTENT_CLICK_CENTER_PLAY_H_PAUSE = "click_center_play_h_pause"                         // 点击播放视频的暂停
    const val CONTENT_CLICK_CENTER_PLAY_V_PLAY = "click_center_play_v_play"                         // 点击播放视频的播放
    const val CONTENT_CLICK_CENTER_PLAY_V_PAUSE = "click_center_play_v_PAUSE"                         // 点击播放视频的暂停

    const val CONTENT_CLICK_MOVIE_SUBSCRIBE_SELECTED = "click_movie_subscribe_selected"                         // 电影订阅/立即想看
    const val CONTENT_CLICK_MOVIE_SUBSCRIBE_CANCEL = "click_movie_subscribe_cancel"                         // 电影订阅/立即想看 取消按钮

    /**
     * Returns an Int despite the name, and it is read from the global instance on every call, so
     * the logged vip_status always reflects the status at the moment of the report. It is written
     * as quoted text, for example 2 becomes "2".
     */
    private fun getMemberString(): Int = PumpkinAppGlobal.getInstance().userVipStatusForSplash

    /**
     * Returns the value as text that can sit between JSON quotes.
     */
    private fun escapeJson(value: Any?): String {
        // Kotlin's toString on a null Any? gives the text null, so a missing value is logged as
        // "null" rather than an empty string.
        val text = value.toString()
        // The capacity is set to the input length because most characters are copied unchanged,
        // and escaped ones only make the buffer grow.
        val sb = StringBuilder(text.length)
        for (c in text) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.toInt())) else sb.append(c)
            }
        }
        return sb.toString()
    }


    /**
     * 上传视频页面的日志
     */
    fun reportVideoPageLog(pageType: String, dataBean: VideoNarrateResultEntity.ContentBean.DataBean, actionContent: String, action: String = ACTION_CLICK) {
        // Fills only the wonderful_page section with the bean's fields. Booleans are written as
        // "1" or "0", and every value, numeric or not, is placed in quotes.
        val map = StringBuilder()
        // current_page_id is always an empty string in every report this object builds.
        map.append("{\"current_page_id\": \"\", ")
                .append("\"vip_status\": " + "\"" + getMemberString() + "\", ")
                .append("\"wonderful_page\": {")
                .append("\"exchange_status\": " + "\"" + StringBuilder().append(if (dataBean.getExchange_status()) "1" else "0").append("\", ").toString())
                .append("\"last_update_time\": " + "\"" + dataBean.getLast_update_time() + "\"" + ", ")
                .append("\"movie_id\": " + "\"" + dataBean.getMovie_id() + "\"" + ", ")
                .append("\"movie_name\": " + "\"" + dataBean.getMovie_name() + "\"" + ", ")
                .append("\"movie_type\": " + "\"" + dataBean.getMovie_type() + "\"" + ", ")
                .append("\"number_of_comments\": " + "\"" + dataBean.getNumber_of_comments() + "\"" + ", ")
                .append("\"number_of_comments_str\": " + "\"" + dataBean.getNumber_of_comments_str() + "\"" + ", ")
                .append("\"number_of_likes\": " + "\"" + dataBean.getNumber_of_likes() + "\"" + ", ")
                .append("\"number_of_likes_str\": " + "\"" + dataBean.getNumber_of_likes().wrapperLikeOrCommentText("0") + "\"" + ", ")
                .append("\"number_of_shares\": " + "\"" + dataBean.getNumber_of_shares() + "\"" + ", ")
                .append("\"number_of_shares_str\": " + "\"" + dataBean.getNumber_of_shares().wrapperLikeOrCommentText("0") + "\"" + ", ")
                .append("\"online_status\": " + "\"" + StringBuilder().append(if (dataBean.isOnline_status()) "1" else "0").append("\", ").toString())
                .append("\"play_movie_id\": " + "\"" + dataBean.getPlay_movie_id() + "\"" + ", ")
                .append("\"prevue_status\": " + "\"" + StringBuilder().append(if (dataBean.getPrevue_status()) "1" else "0").append("\", ").toString())
                .append("\"remind_status\": " + "\"" + StringBuilder().append(if (dataBean.getRemind_status()) "1" else "0").append("\", ").toString())
                .append("\"seed_movie_status\": " + "\"" + StringBuilder().append(if (dataBean.isSeed_movie_status()) "1" else "0").append("\", ").toString())
                .append("\"status\": " + "\"" + StringBuilder().append(if (dataBean.getStatus()) "1" else "0").append("\", ").toString())
                .append("\"trailer_vertical_img\": " + "\"" + dataBean.getTrailer_vertical_img() + "\"" + ", ")
                .append("\"user_like_status\": " + "\"" + StringBuilder().append(if (dataBean.getUser_like_status()) "1" else "0").append("\", ").toString())
                .append("\"video_author_id\": " + "\"" + dataBean.getVideo_author_id() + "\"" + ", ")
                .append("\"video_duration\": " + "\"" + dataBean.getVideo_duration() + "\"" + ", ")
                .append("\"video_horizontal_img\": " + "\"" + dataBean.getVideo_horizontal_img() + "\"" + ", ")
                .append("\"video_id\": " + "\"" + dataBean.getVideo_id() + "\"" + ", ")
                .append("\"video_introduction\": " + "\"" + dataBean.getVideo_introduction() + "\"" + ", ")
                .append("\"video_media_size\": " + "\"" + dataBean.getVideo_media_size() + "\"" + ", ")
                .append("\"video_media_url\": " + "\"" + dataBean.getVideo_media_url() + "\"" + ", ")
                .append("\"video_name\": " + "\"" + dataBean.getVideo_name() + "\"" + ", ")
                .append("\"movie_horizontal_img\": " + "\"" + dataBean.getMovie_horizontal_img() + "\"" + ", ")
                .append("\"index\": " + "\"" + dataBean.getIndex() + "\"" + ", ")
                .append("\"wish_status\": " + "\"" + (if (dataBean.getWish_status()) "1" else "0") + "\"")
                .append("}, ")
                .append("\"comments_page\": [], ")
                .append("\"playerKey\": {}, ")
                .append("\"keyboard_content\": \"\"}")
        // The video id becomes the bean's action_id, and pageType is passed straight through from
        // the caller, unlike in reportCommentPageLog.
        reportLog(pageType, dataBean.getVideo_id(), actionContent, map.toString(), action)
    }

    /**
     * 上传视频播放中的页面的日志
     */
    fun reportPlayerPageLog(pageType: String, dataBean: VideoNarrateResultEntity.ContentBean.DataBean, playTime: Int, actionContent: String, action: String = ACTION_CLICK) {
        // Fills only playerKey. playTime is written as quoted text, so 37 becomes "player_time":
        // "37". The other sections stay empty so the JSON keeps the same shape as the other
        // reports.
        val map = StringBuilder()
        map.append("{\"current_page_id\": \"\", ")
                .append("\"vip_status\": " + "\"" + getMemberString() + "\",  ")
                .append("\"wonderful_page\": {}, ")
                .append("\"comments_page\": [], ")
                .append("\"playerKey\": {")
                .append("\"player_time\": " + "\"" + playTime + "\"" + ", ")
                .append("\"video_id\": " + "\"" + dataBean.getVideo_id() + "\"" + ", ")
                .append("\"video_name\": " + "\"" + dataBean.getVideo_name() + "\"")
                .append("}, ")
                .append("\"keyboard_content\": \"\"}")
        // As in reportVideoPageLog, the video id is the target id and the caller chooses the page
        // type.
        reportLog(pageType, dataBean.getVideo_id(), actionContent, map.toString(), action)
    }

    /**
     * 上传评论页面的日志
     */
    fun reportCommentPageLog(targetId: String, comments: List<Map<String, Any?>>, actionContent: String, action: String = ACTION_CLICK, keyboardContent: String) {
        // Each comment is an untyped map read by key. A missing key returns null, and string
        // concatenation turns that into the text null inside the quotes. Only content, the name
        // fields and keyboardContent go through escapeJson; the other values are inserted as they
        // are.
        val map = StringBuilder()
        map.append("{\"current_page_id\": \"\", ")
                .append("\"vip_status\": " + "\"" + getMemberString() + "\",  ")
                .append("\"wonderful_page\": {}, ")
                .append("\"comments_page\": [")

        // Each comment object is closed with "}" when it is the last one and with "}, " otherwise,
        // so the array never has a trailing comma. An empty comments list gives "comments_page":
        // [].
        comments.forEachIndexed { index, item ->

            map.append("{")
                    .append("\"audit_date\": " + "\"" + item["audit_date"] + "\"" + ", ")
                    .append("\"audit_person\": " + "\"" + item["audit_person"] + "\"" + ", ")
                    .append("\"audit_status\": " + "\"" + item["audit_status"] + "\"" + ", ")
                    .append("\"audit_type\": " + "\"" + item["audit_type"] + "\"" + ", ")
                    .append("\"commentary_id\": " + "\"" + item["commentary_id"] + "\"" + ", ")
                    .append("\"content\": " + "\"" + escapeJson(item["content"]) + "\"" + ", ")
                    .append("\"create_time\": " + "\"" + item["create_time"] + "\"" + ", ")
                    .append("\"create_time_desc\": " + "\"" + item["create_time_desc"] + "\"" + ", ")
                    .append("\"id\": " + "\"" + item["id"] + "\"" + ", ")
                    .append("\"inform_status\": " + "\"" + item["inform_status"] + "\"" + ", ")
                    .append("\"praise_count\": " + "\"" + item["praise_count"] + "\"" + ", ")
                    .append("\"praise_status\": " + "\"" + item["praise_status"] + "\"" + ", ")

                    .append("\"reply\": [")

            // If reply is missing or is not a List, the safe cast gives null, the loop is skipped
            // and the reply array is written as [].
            val listReply = item["reply"] as? List<*>
            // Replies follow the same per-element layout as comments, nested inside the current
            // comment's reply array.
            listReply?.forEachIndexed { index1, item1 ->

                (item1 as? Map<String, Any>)?.let {
                    // Only elements that cast to Map are written. reply_comment_id is the only
                    // field that falls back to an empty string instead of the text null when
                    // absent.
                    map.append("{")
                            .append("\"reply_comment_id\": " + "\"" + (it["reply_comment_id"] ?: "") + "\"" + ", ")
                            .append("\"audit_person\": " + "\"" + it["audit_person"] + "\"" + ", ")
                            .append("\"audit_status\": " + "\"" + it["audit_status"] + "\"" + ", ")
                            .append("\"audit_type\": " + "\"" + it["audit_type"] + "\"" + ", ")
                            .append("\"comment_id\": " + "\"" + it["comment_id"] + "\"" + ", ")
                            .append("\"comment_user_gender\": " + "\"" + it["comment_user_gender"] + "\"" + ", ")
                            .append("\"comment_user_id\": " + "\"" + it["comment_user_id"] + "\"" + ", ")
                            .append("\"comment_user_img\": " + "\"" + it["comment_user_img"] + "\"" + ", ")
                            .append("\"comment_user_name\": " + "\"" + escapeJson(it["comment_user_name"]) + "\"" + ", ")
                            .append("\"commentary_id\": " + "\"" + it["commentary_id"] + "\"" + ", ")
                            .append("\"create_time\": " + "\"" + it["create_time"] + "\"" + ", ")
                            .append("\"create_time_desc\": " + "\"" + it["create_time_desc"] + "\"" + ", ")
                            .append("\"id\": " + "\"" + it["id"] + "\"" + ", ")
                            .append("\"inform_status\": " + "\"" + it["inform_status"] + "\"" + ", ")
                            .append("\"praise_count\": " + "\"" + it["praise_count"] + "\"" + ", ")
                            .append("\"praise_status\": " + "\"" + it["praise_status"] + "\"" + ", ")
                            .append("\"reply_content\": " + "\"" + escapeJson(it["reply_content"]) + "\"" + ", ")
                            .append("\"reply_status\": " + "\"" + it["reply_status"] + "\"" + ", ")
                            .append("\"reply_user_gender\": " + "\"" + it["reply_user_gender"] + "\"" + ", ")
                            .append("\"reply_user_id\": " + "\"" + it["reply_user_id"] + "\"" + ", ")
                            .append("\"reply_user_img\": " + "\"" + it["reply_user_img"] + "\"" + ", ")
                            .append("\"reply_user_name\": " + "\"" + escapeJson(it["reply_user_name"]) + "\"" + ", ")
                            .append("\"update_time\": " + "\"" + it["update_time"] + "\"" + ", ")
                            .append("\"user_gender\": " + "\"" + it["user_gender"] + "\"" + ", ")
                            .append("\"user_id\": " + "\"" + it["user_id"] + "\"" + ", ")
                            .append("\"user_img\": " + "\"" + it["user_img"] + "\"" + ", ")
                            .append("\"user_name\": " + "\"" + escapeJson(it["user_name"]) + "\"")
                            .apply {
                                // The comma choice compares index1 with listReply's last index, so
                                // it depends on the element's position in the raw list, not on how
                                // many maps were actually written.
                                if (index1 == listReply.lastIndex) {
                                    append("}")
                                } else {
                                    append("}, ")
                                }
                            }
                }
            }
            // Closes this comment's reply array and then carries on adding the comment's remaining
            // fields to the same object.
            map.append("], ")


                    .append("\"reply_count\": " + "\"" + item["reply_count"] + "\"" + ", ")
                    .append("\"share_count\": " + "\"" + item["share_count"] + "\"" + ", ")
                    .append("\"show_status\": " + "\"" + item["show_status"] + "\"" + ", ")
                    .append("\"top_status\": " + "\"" + item["top_status"] + "\"" + ", ")
                    .append("\"update_time\": " + "\"" + item["update_time"] + "\"" + ", ")
                    .append("\"user_gender\": " + "\"" + item["user_gender"] + "\"" + ", ")
                    .append("\"user_id\": " + "\"" + item["user_id"] + "\"" + ", ")
                    .append("\"user_img\": " + "\"" + item["user_img"] + "\"" + ", ")
                    .append("\"user_name\": " + "\"" + escapeJson(item["user_name"]) + "\"" + ", ")
                    .append("\"video_author_id\": " + "\"" + item["video_author_id"] + "\"" + ", ")
                    .append("\"video_name\": " + "\"" + item["video_name"] + "\"")
                    .apply {
                        // Same closing rule as the reply loop, but based on the position in
                        // comments.
                        if (index == comments.lastIndex) {
                            append("}")
                        } else {
                            append("}, ")
                        }
                    }
        }

        // This closes comments_page. keyboardContent is placed between quotes with JSON escaping.
        map.append("], ")
                .append("\"playerKey\": {}, ")
                .append("\"keyboard_content\": \"${escapeJson(keyboardContent)}\"}")
        // The page type is fixed to the comment page here, and targetId is whatever the caller
        // passes in, not taken from the comment maps.
        reportLog(PAGE_VIDEO_NARRATE_COMMENT, targetId, actionContent, map.toString(), action)
    }

    /**
     * A new UserActionBean is created on every call, so no field values carry over between
     * reports.
     */
    private fun reportLog(pageType: String, targetId: String, actionContent: String, jsonContent: String, action: String) {
        val userActionBean = UserActionBean()
        userActionBean.page_type = pageType
        // For example ACTION_DOUBLE_CLICK "7" is stored as 7, while a non-numeric string throws at
        // this line and nothing is sent.
        userActionBean.action = action.toInt()      // 动作 0-无动作 1-点击
        userActionBean.action_id = targetId
        userActionBean.action_content = actionContent
        // The user id is read from the global user info at send time, not when the report method
        // was first called.
        userActionBean.user_id = UserInfoGlobal.getInstance().userId.toString()
        // The JSON text and the bean are handed to AliLogUtitls together. The JSON is built before
        // this point, so any failure while building it stops the send.
        AliLogUtitls.getInstance().send(jsonContent, userActionBean)
    }

}
