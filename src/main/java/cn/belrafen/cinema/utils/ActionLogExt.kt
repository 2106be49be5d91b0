/*
 * Builds analytics action-log records by hand as JSON-style text and hands each finished record to
 * VCLogGlobal. The public constants are ready-made quoted key/value pairs. PageBean and
 * ElementBean functions make more pairs, or wrap pairs into named objects, through formatField and
 * formatObject. reportActionLog passes PageBean and ElementBean to caller-supplied lambdas and
 * adds a role_id derived from the current mode. It then joins that with the component and action
 * type and leaves out any part that came back empty.
 */
package cn.belrafen.cinema.utils

import cn.belrafen.cinema.mode.ModeManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 日志模块
 */
object ActionLogExt {

    private const val KEY_COMPONENT_ID = "component_id"

    private const val KEY_ACTION_TYPE = "action_type"

    private const val KEY_PAGE = "page"

    private const val KEY_TARGET_PAGE = "target_page"

    private const val KEY_COMPONENT_ELEMENT = "component_element"

    /**
     * Each component constant is already a complete quoted pair, so reportActionLog appends it as
     * is, with no escaping.
     */
    const val componentIdC0002: String = "\"component_id\": \"C0002\""//用户中心卡片

    const val componentIdC0012: String = "\"component_id\": \"C0012\""//未登录个人中心页

    const val componentIdC0015: String = "\"component_id\": \"C0015\""//充值页

    const val componentIdC0228: String = "\"component_id\": \"C0228\""//历史浏览弹窗

    const val componentIdC0236: String = "\"component_id\": \"C0236\""

    const val componentIdC0267: String = "\"component_id\": \"C0267\""//跑马灯(跑马灯组件)

    const val componentIdC0324: String = "\"component_id\": \"C0324\""//弹幕功能(弹幕)

    const val componentIdC0382: String = "\"component_id\": \"C0382\""//视频解说M3U8 动态沉浸态

    const val componentIdC0383: String = "\"component_id\": \"C0383\""

    const val componentIdC0384: String = "\"component_id\": \"C0384\""//短视频模块

    const val componentIdC0385: String = "\"component_id\": \"C0385\""//已购买弹窗

    const val componentIdC0386: String = "\"component_id\": \"C0386\""//充值结果轻提示

    const val componentIdC0394: String = "\"component_id\": \"C0394\""//锁定态-拦截弹窗

    const val componentIdC0442: String = "\"component_id\": \"C0442\""//海外版个人中心卡片

    const val componentIdC0381: String = "\"component_id\": \"C0381\""//视频选配音播放器

    const val componentIdC0008: String = "\"component_id\": \"C0008\""//影片简介(播放器影片简介中的component_id)


    /**
     * Action types are whole pairs like the component ids. reportActionLog uses actionTypeClick
     * when none is given.
     */
    const val actionTypeClick: String = "\"action_type\": \"CLICK\""

    const val actionTypeMove: String = "\"action_type\": \"MOVE\""

    /**
     * Unlike the constants around it, this is a bare key and not a quoted pair.
     */
    const val role_id: String = "role_id"


     //page 层级字段
    object PageBean {
        private const val KEY_PAGE_ID = "page_id"

        private const val KEY_SHORT_VIDEO_ID = "short_video_id"

        private const val KEY_PAGE_IS_FROM_DETAIL = "page_is_from_detail"

        private const val KEY_PAGE_IS_CAN_SCROLL = "page_is_can_scroll"

        private const val KEY_MOVIE_ID = "movie_id"

        private const val KEY_PLAY_PAGE_TITLE = "play_page_title"

        private const val KEY_SHARE_RESULT_ID = "share_result_id"

        private const val KEY_IS_HAVE_SHARE_RESULT = "is_have_share_result"

        private const val KEY_VIDEO_NARRATE_INDEX = "video_narrate_index"

        private const val KEY_LIST_PLAYER_TYPE = "list_player_type"

        private const val KEY_LIST_VIDEO_ABSTRACT_ID = "list_video_abstract_id"

        private const val KEY_SCREEN_ORIENTATION = "screen_orientation"

        /**
         * Page id constants are whole pairs meant to be passed into pageBean or targetBean.
         */
        const val pageIdP0007: String = "\"page_id\": \"P0007\""//首页视频分类页

        const val pageIdP0015: String = "\"page_id\": \"P0015\""//充值页面

        const val pageIdP0066: String = "\"page_id\": \"P0066\""//播放器页

        const val pageIdP0122: String = "\"page_id\": \"P0122\""//短视频播放页

        const val pageIdP0110: String = "\"page_id\": \"P0110\""//影片介绍页页面

        const val pageIdP0113: String = "\"page_id\": \"P0113\""//我的页面首页

        const val pageIdP0114: String = "\"page_id\": \"P0114\""//选配音播放页(单视频播放页)

        const val pageIdP0115: String = "\"page_id\": \"P0115\""//分享页

        const val pageIdP0111: String = "\"page_id\": \"P0111\""//视频解说页面

        /**
         * 是否可以滑动
         */
        fun pageIsCanScroll(canScroll:Boolean):String {
            // Booleans are written as quoted strings: true gives "page_is_can_scroll": "1" and
            // false gives "0".
            return formatField("page_is_can_scroll", if (canScroll) "1" else "0")
        }

        /**
        shortVideoId 分享结果页是否展示
         */
        fun isHaveShareResult(hasShareResult:Boolean):String {
            return formatField("is_have_share_result", if (hasShareResult) "1" else "0")
        }

        /**
        shortVideoId VCID
         */
        fun movieId(movieId:String):String {
            return formatField("movie_id", movieId)
        }

        /**
        shortVideoId 播放位置
         */
        fun page_is_from_detail(pageIsFromDetail:String):String {
            return formatField("page_is_from_detail", pageIsFromDetail)
        }

        /**
        shortVideoId 播放页标题
         */
        fun playPageTitle(videoName:String):String {
            return formatField("play_page_title", videoName)
        }

        /**
        shortVideoId 横竖屏
         */
        fun screenOrientation(screenOrientation:String):String {
            return formatField("screen_orientation", screenOrientation)
        }

        /**
        shortVideoId 分享结果ID
         */
        fun shareResultId(videoId:String):String {
            return formatField("share_result_id", videoId)
        }

        /**
        shortVideoId 短视频ID
         */
        fun shortVideoId(shortVideoId:String): String {
            return formatField("short_video_id", shortVideoId)
        }

        /**
        shortVideoId 跳转页面ID
         */
        fun targetBean(vararg args: String): String {
            // Wraps the given pairs under target_page; for example, targetBean(pageIdP0066) gives
            // "target_page": {"page_id": "P0066"}.
            return formatObject("target_page", *args)
        }
        /**
        videoNarrateAbstract 解说视频id
         */
        fun videoNarrateAbstract(abstractId:String?):String {
            // A null id becomes an empty string, so the field is still written, as
            // "list_video_abstract_id": "".
            return formatField("list_video_abstract_id", abstractId.orEmpty())
        }

        /**
        videoNarrateIndex 解说视频序号
         */
        fun videoNarrateIndex(index:String):String {
            return formatField("video_narrate_index", index)
        }
        /**
        videoNarrateAbstract 解说视频类型 
         */
        fun videoNarrateType(type:Int):String {
            // The number is turned into text and quoted, so type 2 gives "list_player_type": "2".
            return formatField("list_player_type", type.toString())
        }

        /**
         * Wraps the given pairs under page. Empty arguments are dropped by formatObject, so
         * callers can pass "" for fields they want to leave out.
         */
        fun pageBean(vararg wrapFields: String): String {
            return formatObject("page", *wrapFields)
        }
    }

     //元素层级字段
    object ElementBean {
        private const val KEY_ELEMENT_ID = "element_id"

        private const val KEY_SLIDING_MODE = "sliding_mode"

        private const val KEY_SHORT_VIDEO_ID = "short_video_id"

        private const val KEY_LIKED_STATUS = "liked_status"

        private const val KEY_NOW_LOADING_BAR = "now_loading_bar"

        private const val KEY_SUBSCRIBE_STATUS = "subscribe_status"

        private const val KEY_PLAYER_PLAY_STATUS = "player_play_status"

        private const val KEY_COMMENT_ID = "comment_id"

        private const val KEY_REPLAY_ID = "replay_id"

        private const val KEY_REPLAY_TYPE = "replay_type"

        private const val KEY_ALL_UNFOLD_OR_PICK_UP = "all_unfold_or_pick_up"

        private const val KEY_COMMENT_CONTENT = "comment_content"

        private const val KEY_SHARE_SCENE = "share_scene"

        private const val KEY_FORWARD_OR_BACK_LENGTH = "forward_or_back_length"

        private const val KEY_FORWARD_OR_BACK = "farwawd_or_back"

        private const val KEY_CLICK_SHARE_RESULT_BUTTON = "click_share_result_button"

        /**
         * Element id constants are whole pairs meant to be passed into elementBean.
         */
        const val elementIdE0200: String = "\"element_id\": \"E0200\""//-本地

        const val elementIdE0202: String = "\"element_id\": \"E0202\""//-视频选配音

        const val elementIdE0204: String = "\"element_id\": \"E0204\""//-投放

        const val elementIdE0205: String = "\"element_id\": \"E0205\""//-分享片段

        const val elementIdE0206: String = "\"element_id\": \"E0206\""//-点赞

        //视频解说 评论
        const val elementIdE0207: String = "\"element_id\": \"E0207\""//-评论

        const val elementIdE0208: String = "\"element_id\": \"E0208\""//-全屏（切换横竖屏）

        const val elementIdE0209: String = "\"element_id\": \"E0209\""//-选集

        const val elementIdE0216: String = "\"element_id\": \"E0216\""//-点赞

        const val elementIdE0210: String = "\"element_id\": \"E0210\""//-选择分段

        const val elementIdE0211: String = "\"element_id\": \"E0211\""//-跳过去广告/公司logo


        /**
        shortVideoId 评论方案 短视频id
         */
        fun shortVideoId(shortVideoId:String): String {
            return formatField("short_video_id", shortVideoId)
        }

        /**
        shortVideoId 当前点赞状态是取消还是点赞  0 未点赞  1 点赞
         */
        fun likedStatus(likedStatus:Boolean): String {
            // true is written as "1" and false as "0", like every other boolean field in this
            // object.
            return formatField("liked_status", if (likedStatus) "1" else "0")
        }

        /**
        shortVideoId 订阅状态 0 未订阅，1 已订阅
         */
        fun subscribeStatus(subscribeStatus:String): String {
            return formatField("subscribe_status", subscribeStatus)
        }

        /**
        shortVideoId 转场模式
         */
        fun slidingMode(slidingMode:String): String {
            return formatField("sliding_mode", slidingMode)
        }

        /**
        shortVideoId 播放状态
         */
        fun playerPlayStatus(play:Boolean): String {
            return formatField("player_play_status", if (play) "1" else "0")
        }

        /**
         * The value is passed through unchanged apart from JSON escaping.
         */
        fun nowLoadingBar(nowLoadBar:String): String {
            return formatField("now_loading_bar", nowLoadBar)
        }

        //组装短视回复组件  评论方案 短视频id shortVideoId
        /*
        评论id
        评论内容
        回复id
        回复类型 replay_type 回复评论、回复回复
        点击 展开、全部评论、全部回复、回复用户id 1\0
        点赞状态  liked_status 1 \0
         */
        /**
        评论方案  评论组件  评论id
         */
        fun commentId(commentId:String): String {
            // Comment ids and content go through escapeJson, so quotes or line breaks in user text
            // cannot break the record.
            return formatField("comment_id", commentId)
        }

        /**
        评论方案  评论组件  回复id
         */
        fun replyId(replyId:String): String {
            // The key written here is replay_id.
            return formatField("replay_id", replyId)
        }

        /**
        评论方案  评论组件  回复评论、回复回复 是否回复回复 1\0
         */
        fun replyType(isReplyReply:Boolean): String {
            // true marks a reply to a reply and gives "1"; false gives "0".
            return formatField("replay_type", if (isReplyReply) "1" else "0")
        }

        /**
        评论方案  评论组件  点击 展开、全部评论、全部回复
         */
        fun allUnFoldOrPickUp(isRollUp:Boolean): String {
            return formatField("all_unfold_or_pick_up", if (isRollUp) "1" else "0")
        }

        /**
        评论方案  评论组件  评论内容
         */
        fun commentContent(commentContent:String): String {
            return formatField("comment_content", commentContent)
        }

        /**
        分享分段  分享分段场景
         */
        fun shareScene(shareScene:String): String {
            return formatField("share_scene", shareScene)
        }

        /**
        分享分段  快进快退时长
         */
        fun forwardOrBackLength(length:String): String {
            return formatField("forward_or_back_length", length)
        }

        /**
        分享分段  快进或快退
         */
        fun forwardOrBack(isForward:Boolean): String {
            // The key written here is farwawd_or_back; true (forward) gives "1".
            return formatField("farwawd_or_back", if (isForward) "1" else "0")
        }

        /**
        分享结果页  是否成功点击分享按钮
         */
        fun clickShareResultButton(clicked:Boolean): String {
            return formatField("click_share_result_button", if (clicked) "1" else "0")
        }

        /**
        elementBean 组装 component_element 对象
         */
        fun elementBean(vararg wrapFields: String): String {
            // Wraps the element pairs under component_element. With no non-empty pairs the result
            // is "component_element": {}, which is still a non-empty string, so reportActionLog
            // keeps it.
            return formatObject("component_element", *wrapFields)
        }
    }

    /**
     * 格式化普通字段
     * @param fieldName 字段名
     * @param fieldValue 字段值
     */
    private fun formatField(fieldName: String, fieldValue: String): String {
        // Only the value is escaped; the field name goes in as is. For example, a value of a"b
        // becomes "movie_id": "a\"b".
        return "\"" + fieldName + "\": \"" + escapeJson(fieldValue) + "\""
    }

    private fun escapeJson(value: String): String {
        // Sized to the input length, since most values pass through with little or no escaping.
        val sb = StringBuilder(value.length)
        for (c in value) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c.code)) else sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * 格式化带有{}包裹的对象
     * @param objectName 对象名字
     * @param wrapFields 多个参数的键值对 如：{"component_id": "C0002"}
     */
    private fun formatObject(objectName: String, vararg wrapFields: String): String {
        // The wrapped fields are not escaped here, because they are expected to be pairs already
        // formatted by formatField or the constants.
        val sb = StringBuilder(
            "\"" + objectName + "\": {"//\"component_id\": \"C0002\"
        )

        // 空字段跳过，只在已写入字段之间加分隔符
        var appendedCount = 0
        // Empty strings are skipped and a comma goes in only before the second and later kept
        // fields. So ("a", "", "b") gives {a, b}, and all-empty input gives {}.
        for (wrapField in wrapFields) {
            if (wrapField.isNotEmpty()) {
                if (appendedCount > 0) {
                    sb.append(", ")
                }
                sb.append(wrapField)
                appendedCount++
            }
        }
        sb.append("}")
        return sb.toString()
    }

    /**
     * 上传日志
     * @param wrappedComponentId component_id的日志字段
     * @param page page 的日志字段
     * @param targetPage target_page 的日志字段
     * @param elementBean   元素 的日志字段
     * @param wrappedActionType action_type 的日志字段
     */
    fun reportActionLog(
        wrappedComponentId: String,
        page: (PageBean) -> String,
        targetPage: (PageBean) -> String,
        elementBean: (ElementBean) -> String = { "" },
        wrappedActionType: String = actionTypeClick
    ) {
        //mode: 0 AI模式 ai_mode | 2 长辈版 lazy | 3 青少年 teenager | 其他 标准版 standard
        val mode = when (ModeManager.getInstance().currentMode) {
            // Modes are mapped as 0 to ai_mode, 2 to lazy and 3 to teenager; any other value,
            // including 1, falls to standard.
            0 -> "ai_mode"
            2 -> "lazy"
            3 -> "teenager"
            else -> "standard"
        }

        // role_id always comes first, followed by the component and action type. Those two are
        // appended even if empty, so an empty argument would leave a bare ", ".
        val sb = StringBuilder("{")
        sb.append("\"role_id\": \"$mode\"")
        sb.append(", " + wrappedComponentId)
        sb.append(", " + wrappedActionType)
        // Each lambda receives the PageBean object itself. An empty result is skipped so no stray
        // comma is written.
        val pageString = page(PageBean)
        if (pageString.isNotEmpty()) {
            sb.append(", " + pageString)
        }
        // targetPage is called with PageBean too, so callers usually return targetBean(...) here
        // to get the target_page wrapper.
        val targetPageString = targetPage(PageBean)
        if (targetPageString.isNotEmpty()) {
            sb.append(", " + targetPageString)
        }
        // The default lambda returns "", so calls that give no element produce a record with no
        // component_element at all.
        val elementString = elementBean(ElementBean)
        if (elementString.isNotEmpty()) {
            sb.append(", " + elementString)
        }
        // The closing brace finishes a single record, such as {"role_id": "standard",
        // "component_id": "C0002", "action_type": "CLICK"}, which is then handed to setActionLog.
        sb.append("}")
        VCLogGlobal.getInstance().setActionLog(sb.toString())
    }
}
