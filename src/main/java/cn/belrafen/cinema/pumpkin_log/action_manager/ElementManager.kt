/*
 * Builds the parameter maps for click and interaction tracking events: each public function of
 * ElementManager returns a new HashMap whose "element_id" entry holds one element code and whose
 * other entries carry that event's fields as strings. Numeric and Boolean arguments are turned
 * into strings before they are stored, Booleans mostly as "1"/"0" or "now"/"delay". Nullable
 * arguments are either kept as null values or replaced by "" with the elvis operator, depending on
 * the function. A few builders fill some fields from shared app state read at call time instead of
 * from the caller: the current activity's page id, the screen orientation from the application
 * context, or the global user id. The object has no properties of its own, so calls can come in
 * any order, and E0735, E0752 and E0549 each exist in two overloads that Kotlin chooses between by
 * argument count.
 */
package cn.belrafen.cinema.pumpkin_log.action_manager

import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.pumpkin_log.PumpkinLogType
import cn.belrafen.cinema.utils.extension.flatJsonString
import com.belrafen.vcinemalibrary.base.BaseApplication
import com.belrafen.vcinemalibrary.utils.PkLog
import com.belrafen.vcinemalibrary.utils.ScreenUtils
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

/**
 * set当前元素id和值
 */
object ElementManager {
    /**
     * Builds the first entry shared by most maps in this object. The key "element_id" is also
     * written out literally in E0529 to E0543 and in E0550, so changing the key here alone would
     * leave those maps under the old key. Example: getElementPair("E0001") yields the pair
     * ("element_id", "E0001"), and hashMapOf places it next to the event's own fields. Nothing
     * checks the code's format, so a mistyped code goes into the map unchanged. Because each
     * builder calls hashMapOf afresh, every call returns a new map that the caller can add keys to
     * without affecting later calls.
     */
    private fun getElementPair(elementId: String) = Pair("element_id",elementId)
    //点击dlna 设备
    fun E0429(movie_id: String?, orientationScreen:String? = "1") =
        hashMapOf(getElementPair("E0429"), "movie_id" to movie_id,"for_screen_type" to "DLNA","orientation_srceen" to orientationScreen)
    //点击海报
    fun E0001(movie_id: String) =
        hashMapOf(getElementPair("E0001"), "movie_id" to movie_id)

    //点击播放暂停btn
    fun E0006(movie_id: String?) =
        hashMapOf(getElementPair("E0006"), "movie_id" to movie_id)

    //拖动进度条
    fun E0035(now_loading_bar: String?, player_play_status: String?) =
        hashMapOf(
            getElementPair("E0035"),
            "now_loading_bar" to now_loading_bar,
            "player_play_status" to player_play_status
        )

    //开始播放
    fun E0036(movie_id: String?, movie_name: String?, start_loading_bar: Int?, target_loading_bar: Int?) =
        hashMapOf(
            getElementPair("E0036"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "start_loading_bar" to start_loading_bar?.toString(),
            "target_loading_bar" to target_loading_bar?.toString()
        )

    //调整音量
    fun E0037(movie_id: String?, now_voice: Float?) =
        hashMapOf(
            getElementPair("E0037"),
            "movie_id" to movie_id,
            "now_voice" to now_voice?.toString()
        )

    //选择清晰度
    fun E0038(file_id: String?, be_select_definition: String) =
        hashMapOf(
            getElementPair("E0038"),
            "file_id" to file_id,
            "be_select_definition" to be_select_definition
        )

    //点击视频合集
    fun E0039(movie_id: String?, next_series_id: String?) =
        hashMapOf(getElementPair("E0039"), "movie_id" to movie_id, "next_series_id" to next_series_id)

    //弹幕开关
    fun E0042(movie_id: String?, movie_name: String?, barrage_button_statue: String?) =
        hashMapOf(
            getElementPair("E0042"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "barrage_button_statue" to barrage_button_statue
        )

    //点击model切换tab
    fun E0105(currentMode: String) =
        hashMapOf(getElementPair("E0105"), "Current_Mode" to currentMode)

    //点击发送弹幕
    fun E0112(barrage_input: String?) =
        hashMapOf(getElementPair("E0112"), "barrage_input" to barrage_input)

    //点击详情页底部评论input
    fun E0123(comment: String, movieId: String) = hashMapOf(
        getElementPair("E0123"),
        "text" to comment,
        "movie_id" to movieId
    )

    //点击报告问题
    fun E0152(movie_id: String?, movie_name: String?) =
        hashMapOf(getElementPair("E0152"), "movie_id" to movie_id, "movie_name" to movie_name)

    //点击提交
    fun E0155(report_content: String?) =
        hashMapOf(
            getElementPair("E0155"),
            "report_content" to report_content
        )

    //开关特效
    fun E0156(movie_id: String?, movie_name: String?, special_effects_status: String?) =
        hashMapOf(
            getElementPair("E0156"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "special_effects_status" to special_effects_status
        )

    //画中画小窗口
    fun E0157(movie_id: String?, movie_name: String?, pic_in_pic_status: String?) =
        hashMapOf(
            getElementPair("E0157"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "pic_in_pic_status" to pic_in_pic_status
        )

    //点击主播关注按钮
    fun E0159(be_concerned_id: String?, follow_status: String?) =
        hashMapOf(
            getElementPair("E0159"),
            "be_concerned_id" to be_concerned_id,
            "follow_status" to follow_status
        )

    //点击礼物
    fun E0162(channel_gift_id: String?, gift_price: String?) =
        hashMapOf(
            getElementPair("E0162"),
            "channel_gift_id" to channel_gift_id,
            "gift_price" to gift_price
        )

    //调整光亮
    fun E0163(movie_id: String?, now_light: Float?) =
        hashMapOf(
            getElementPair("E0163"),
            "movie_id" to movie_id,
            "now_light" to now_light?.toString()
        )

    //锁屏
    fun E0164(movie_id: String?, movie_name: String?, lock_screen_status: String?) =
        hashMapOf(
            getElementPair("E0164"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "lock_screen_status" to lock_screen_status
        )

    //视频list的展开
    fun E0172(movie_id: String?, sheet_status: String?) =
        hashMapOf(
            getElementPair("E0172"),
            "sheet_status" to sheet_status,
            "movie_id" to movie_id
        )

    //评论/回复点赞
    fun E0175(replay_id: String?, comment_id: String?, pk_user_id: String?, like_status: String?) =
        hashMapOf(
            getElementPair("E0175"),
            "replay_id" to replay_id,
            "comment_id" to comment_id,
            "pk_user_id" to pk_user_id,
            "like_status" to like_status
        )

    //点击影评
    fun E0176(film_review_id: String?) =
        hashMapOf(
            getElementPair("E0176"),
            "film_review_id" to (film_review_id ?:"")
        )

    //点击搜索影片
    fun E0185(search_key_word: String?) =
        hashMapOf(getElementPair("E0185"), "search_key_word" to search_key_word)

    //字幕开关
    fun E0195(movie_id: String?, switch_status: String?) =
        hashMapOf(
            getElementPair("E0195"),
            "movie_id" to movie_id,
            "switch_status" to switch_status
        )

    //字幕切换
    fun E0196(movie_id: String?, subtitle_type: String?) =
        hashMapOf(
            getElementPair("E0196"),
            "movie_id" to movie_id,
            "subtitle_type" to subtitle_type
        )

    //快进/快退
    fun E0200(forward_or_back_length: String, now_loading_bar: String, farwawd_or_back: String) =
        hashMapOf(
            getElementPair("E0200"),
            "forward_or_back_length" to forward_or_back_length,
            "now_loading_bar" to now_loading_bar,
            "farwawd_or_back" to farwawd_or_back
        )

    //拖动seek
    fun E0202(now_loading_bar: String, player_play_status: String) =
        hashMapOf(getElementPair("E0202"), "now_loading_bar" to now_loading_bar,"player_play_status" to player_play_status)

    //点击vip推荐列表
    fun E0213(movie_id: String?, movie_name: String?, player_play_status: String?) =
        hashMapOf(
            getElementPair("E0213"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "player_play_status" to player_play_status
        )

    //点击历史搜索记录
    fun E0233(search_history_record: String?) =
        hashMapOf(getElementPair("E0233"), "search_history_record" to search_history_record)

    //drama播放点击seek条跳转
    fun E0295(movie_id: String?, movie_name: String?, now_loading_bar: Int?, player_play_status: String?) =
        hashMapOf(
            getElementPair("E0295"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "now_loading_bar" to now_loading_bar?.toString(),
            "player_play_status" to player_play_status
        )
    //发红包
    fun E0328(red_packet_count: String?, red_packet_spend_count: String?, red_package_equity: String?, red_package_receive_limit: String?, isNowSend: Boolean) =
        hashMapOf(
            getElementPair("E0328"),
            "red_packet_count" to red_packet_count,
            "red_packet_spend_count" to red_packet_spend_count,
            "red_package_equity" to red_package_equity,
            "red_package_receive_limit" to red_package_receive_limit,
            "send_time_type" to if (isNowSend) "now" else "delay"
        )

    //点击搜索接口
    fun E0335(search_key_word: String?) =
        hashMapOf(getElementPair("E0335"), "search_key_word" to search_key_word)

    //点击聊天面板的功能入口
    fun E0336(theater_chat_function_bar: String) =
        hashMapOf(getElementPair("E0336"), "theater_chat_function_bar" to theater_chat_function_bar)

    //点击私信
    fun E0379(live_owner_id: String?) =
        hashMapOf(
            getElementPair("E0379"),
            "live_owner_id" to live_owner_id
        )

    //点击聊天头像
    fun E0383(channel_user_id: String?, nickname: String?) =
        hashMapOf(getElementPair("E0383"), "channel_user_id" to channel_user_id, "nickname" to nickname)

    //点击我的关注主播
    fun E0384(be_concerned_id: String?, follow_status: String?, nickname: String?) = hashMapOf(
        getElementPair("E0384"),
        "be_concerned_id" to be_concerned_id,
        "follow_status" to follow_status,
        "nickname" to nickname
    )

    //点击聊天区"@我的播主
    fun E0385(movie_id: String?) =
        hashMapOf(getElementPair("E0385"), "movie_id" to movie_id)

    //点击聊天区"关注主播"
    fun E0386(channel_user_id: String?, nickname: String?) =
        hashMapOf(
            getElementPair("E0386"),
            "channel_user_id" to channel_user_id,
            "nickname" to nickname
        )

    //点击每一个播放器列表
    fun E0392(movie_id: String?, player_control_is_show: String?) =
        hashMapOf(
            getElementPair("E0392"),
            "player_control_is_show" to player_control_is_show,
            "movie_id" to movie_id
        )

    // 同观播放，点击seek条跳转
    fun E0394(movie_id: String?, movie_name: String?, now_loading_bar: String?, player_play_status: String?) =
        hashMapOf(
            getElementPair("E0394"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "now_loading_bar" to now_loading_bar,
            "player_play_status" to player_play_status
        )

    //同观播放，点击播放暂停
    fun E0398(movie_id: String?, movie_name: String?, address: String?) =
        hashMapOf(
            getElementPair("E0398"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "address" to address
        )

    //同观播放，发真心话，大冒险
    fun E0399(movie_id: String?, movie_name: String?, address: String?) =
        hashMapOf(
            getElementPair("E0399"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "address" to address
        )

    //同观播放，讲故事
    fun E0400(movie_id: String?, movie_name: String?, address: String?) =
        hashMapOf(
            getElementPair("E0400"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "address" to address
        )

    //同观播放，点击小窗
    fun E0402(movie_id: String?, movie_name: String?, voice_open_status: String?) =
        hashMapOf(
            getElementPair("E0402"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "voice_open_status" to voice_open_status
        )

    //同观播放，点击亮屏
    fun E0403(movie_id: String?, movie_name: String?, switch_status: String?) =
        hashMapOf(
            getElementPair("E0403"),
            "movie_id" to movie_id,
            "movie_name" to movie_name,
            "switch_status" to switch_status
        )

    // 现在/稍后发送红包
    fun E0407(isNowSend: Boolean) =
        hashMapOf(
            getElementPair("E0407"),"send_time_type" to if (isNowSend) "now" else "delay"
        )

    // 领取红包权益
    fun E0408(red_package_receive_limit: String?) =
        hashMapOf(
            getElementPair("E0408"), "red_package_receive_limit" to red_package_receive_limit
        )

    // 点击用户搜索搜索
    fun E0409(search_key_word: String?) = hashMapOf(
        getElementPair("E0409"),
        "search_key_word" to search_key_word
    )
    // 点击影片搜索搜索
    fun E0410(search_key_word: String?) = hashMapOf(
        getElementPair("E0410"),
        "search_key_word" to search_key_word
    )

    // 点击电影文案,同心弹出的电影
    fun E0411(movie_id: String?,movie_name: String?) = hashMapOf(
        getElementPair("E0411"),
        "movie_id" to movie_id,
        "movie_name" to movie_name
    )
    // 点击私信删除
    fun E0413(chat_message_type: String?,chat_message_id: String?) = hashMapOf(
        getElementPair("E0413"),
        "chat_message_type" to chat_message_type,
        "chat_message_id" to chat_message_id
    )
    // 点击私信更多
    fun E0414(chat_message_type: String?,chat_message_id: String?) = hashMapOf(
        getElementPair("E0414"),
        "chat_message_type" to chat_message_type,
        "chat_message_id" to chat_message_id
    )
    // 同观播放，点击致谢
    fun E0416(chat_thanks_type: String) = hashMapOf(
        getElementPair("E0416"),
        "chat_thanks_type" to chat_thanks_type
    )

    // 同观播放点击置顶详情页面左上角用户信息
    fun E0417(nickname: String?, user_id: String?) = hashMapOf(
        getElementPair("E0417"),
        "nickname" to nickname,
        "channel_user_id" to user_id
    )

    // 消息页取消置顶
    fun E0418(chat_message_id: String?) = hashMapOf(
        getElementPair("E0418"),
        "chat_message_id" to chat_message_id
    )

    // 同观播放，点击发送第几个红包 0-3
    fun E0420(red_package_equity: String) = hashMapOf(
        getElementPair("E0420"),
        "red_package_equity" to red_package_equity
    )
    // 点击播放器内提词器的链接（仅能点一次）
    fun E0435(url: String?) = hashMapOf(
        getElementPair("E0435"),
        "url" to url
    )
    // 网盘搜索影片，播放，切换清晰度 点击链接跳转
    fun E0436(file_id: String?,selectedRate: String) = hashMapOf(
        getElementPair("E0436"),
        "file_id" to file_id,
        "selectedRate" to selectedRate
    )

     // 点击截屏
    //  点击截取长截屏
    //   点击多选分享
    //   点击多选下载
    fun E0452(type: String?) : HashMap<String, String?> {
        // Writes a debug log line under the tag "nihao_log" that shows the value of
        // PumpkinLogType.CURR_PAGE_ID_ORIGINAL. This value only goes to the log and never reaches
        // the returned map, whose page id is taken from the current activity in the following
        // lines, so the two can differ.
        PkLog.d("nihao_log", "---当前id--->" + PumpkinLogType.CURR_PAGE_ID_ORIGINAL)
        // Reads whatever activity BaseApplication.getCurrentActivity returns at the moment this
        // builder runs. The reported page therefore depends on the activity state when the event
        // map is built, not on where the caller was created. Building the map later, for example
        // after a screen change, can yield a different page id.
        val activity = BaseApplication.getCurrentActivity()
        // Only a PumpkinBaseActivity exposes pageId here. For any other activity type the value
        // becomes an empty string, and the same happens when getCurrentActivity yields null,
        // because a null reference never satisfies an is check. The smart cast inside the if is
        // what allows activity.pageId to be read without an explicit cast.
        val pageId: String = if (activity is PumpkinBaseActivity) activity.pageId else ""
        // The screenshot type is stored as given, null included, and an empty page id is replaced
        // by the fixed code "P0257". Example: if the current activity is a PumpkinBaseActivity
        // whose pageId is "P0100", the map is element_id=E0452, screen_shot_type=type,
        // screen_shot_page_id=P0100. From an activity of any other type, or with an empty pageId,
        // screen_shot_page_id is P0257. Any non-empty page id is passed through without further
        // checks.
        return  hashMapOf(
            getElementPair("E0452"),
            "screen_shot_type" to type,
            "screen_shot_page_id" to if (pageId.isNullOrEmpty()) "P0257" else pageId
        )
    }

    /**
     * Records a player event for a movie with its current position and play state. now_loading_bar
     * arrives as Int? and is converted with a safe call, so 1500 becomes "1500", while null stays
     * a null value in the map rather than becoming the text "null". movie_id and
     * player_play_status are stored exactly as passed, so a null from the caller also reaches the
     * map as null. The map's value type is therefore String?.
     */
    fun E0464(movie_id: String?, now_loading_bar: Int?,player_play_status:String?) = hashMapOf(
        getElementPair("E0464"),
        "movie_id" to movie_id,
        "now_loading_bar" to now_loading_bar?.toString(),
        "player_play_status" to player_play_status
    )
    // 同观播放，开关音效
    fun E0465(movie_sound_effect: String,movie_id: String?,switch_status: Int) = hashMapOf(
        getElementPair("E0465"),
        "movie_sound_effect" to movie_sound_effect,
        "movie_id" to movie_id,
        "switch_status" to switch_status.toString()
    )

    /**
     * Builds a single-field map for E0482 that carries pk_user_id exactly as passed. A null id is
     * kept as a null value, unlike the E0934 to E0937 builders further down, which substitute an
     * empty string for null.
     */
    fun E0482(pk_user_id: String?) = hashMapOf(
        getElementPair("E0482"),
        "pk_user_id" to pk_user_id
    )

    // 对话记录点击头像更多
    fun E0483(pk_user_id: String?,disable_send_msg: String?) = hashMapOf(
        getElementPair("E0483"),
        "pk_user_id" to pk_user_id,
        "disable_send_msg" to disable_send_msg
    )

    // 对话记录点击头像更多相关功能 点击复制
    fun E0485(pk_user_id: String?) = hashMapOf(
        getElementPair("E0485"),
        "pk_user_id" to pk_user_id
    )
    // 对话记录更多屏蔽用户
    fun E0487(pk_user_id: String?,blacklist: String?) = hashMapOf(
        getElementPair("E0487"),
        "pk_user_id" to pk_user_id,
        "blacklist" to blacklist
    )
    // 对话记录取消屏蔽用户
    fun E0488(pk_user_id: String?,blacklist: String?) = hashMapOf(
        getElementPair("E0488"),
        "pk_user_id" to pk_user_id,
        "blacklist" to blacklist
    )
    // 对话记录点击头像更多小黑屋 举报用户
    fun E0489(report_content: String?,pk_user_id: String?) = hashMapOf(
        getElementPair("E0489"),
        "report_content" to report_content,
        "pk_user_id" to pk_user_id
    )
    // 对话记录点击头像更多小黑屋 清空聊天记录
    fun E0490(pk_user_id: String?) = hashMapOf(
        getElementPair("E0490"),
        "pk_user_id" to pk_user_id
    )
    // 同观播放，点击影片爱古
    fun E0491(movie_id: String?,isOpenDrawer:Boolean) = hashMapOf(
        getElementPair("E0491"),
        "movie_drawer_status" to if (isOpenDrawer) "1" else "0",
        "movie_id" to movie_id
    )

    // 点击关注
    fun E0493(be_concerned_id: String?,replay_id: String?,comment_id: String?,isFollow:Boolean) = hashMapOf(
        getElementPair("E0493"),
        "be_concerned_id" to be_concerned_id,
        "replay_id" to replay_id,
        "follow_status" to if (isFollow) "1" else "0",
        "comment_id" to comment_id
    )
    // 回复点赞
    fun E0494(replay_id: String?,comment_id: String?,pk_user_id: String?) = hashMapOf(
        getElementPair("E0494"),
        "replay_id" to replay_id,
        "comment_id" to comment_id,
        "pk_user_id" to pk_user_id
    )
    // 评论和回复，小黑屋
    fun E0497(comment_id: String?,pk_user_id: String?) = hashMapOf(
        getElementPair("E0497"),
        "comment_id" to comment_id,
        "pk_user_id" to pk_user_id
    )
    // 评论和回复，点击头像
    fun E0500(comment_id: String?,pk_user_id: String?) = hashMapOf(
        getElementPair("E0500"),
        "comment_id" to comment_id,
        "pk_user_id" to pk_user_id
    )
    // 评论和回复，点击回复
    fun E0501(comment_id: String?,movie_id: String?,pk_user_id: String?) = hashMapOf(
        getElementPair("E0501"),
        "comment_id" to comment_id,
        "movie_id" to movie_id,
        "pk_user_id" to pk_user_id
    )
    // 同观播放，点击播放内闲聊复制评论
    fun E0502(comment_id: String?,pk_user_id: String?) = hashMapOf(
        getElementPair("E0502"),
        "comment_id" to comment_id,
        "pk_user_id" to pk_user_id
    )
    // 点击评论举报
    fun E0503(replay_id: String?,comment_id: String?,pk_user_id: String?) = hashMapOf(
        getElementPair("E0503"),
        "replay_id" to replay_id,
        "comment_id" to comment_id,
        "pk_user_id" to pk_user_id
    )
    // 回复关闭
    fun E0510(comment_id: String?,pk_user_id: String?) = hashMapOf(
        getElementPair("E0510"),
        "comment_id" to comment_id,
        "pk_user_id" to pk_user_id
    )
    // 点击回复的回复
    fun E0511(comment_id: String?,pk_user_id: String?) = hashMapOf(
        getElementPair("E0511"),
        "replay_id" to comment_id,
        "pk_user_id" to pk_user_id
    )


    // 同观播放，点击手势引导
    fun E0520(movie_id: String?) = hashMapOf(
        getElementPair("E0520"),
        "movie_id" to (movie_id ?:"")
    )


    // ----------------------小视频--------------------------------
    //点击视频播放
    fun E0527(videoId:String) = hashMapOf(
        getElementPair("E0527"),
        "small_video_id" to videoId
    )

    // 点击点播
    fun E0529() = hashMapOf(
        "element_id" to "E0529",
        "pk_user_id" to UserInfoGlobal.getInstance().userId.toString()
    )
    // 点击视频播放
    fun E0530(isSuccess:Boolean) = hashMapOf(
        "element_id" to "E0530",
        "pk_user_id" to UserInfoGlobal.getInstance().userId.toString(),
        "user_real_status" to if (isSuccess) "1" else "0"
    )
    //点击未观看gif
    fun E0536(movieId:String,movieType:String) = hashMapOf(
        "element_id" to "E0536",
        "movie_id" to movieId,
        "movie_type" to movieType
    )
    //点击举报
    fun E0537(reportedPersonId:String) = hashMapOf(
        "element_id" to "E0537",
        "reported_person_id" to reportedPersonId
    )
    //点击Tab
    fun E0538(currentTab:String) = hashMapOf(
        "element_id" to "E0538",
        "other_homepage_current_tab" to currentTab
    )
    //点击影访
    fun E0539(currentTab:String?,filmReviewId:String?) = hashMapOf(
        "element_id" to "E0539",
        "other_homepage_current_tab" to currentTab,
        "film_review_id" to filmReviewId
    )
    //点击发送私信
    fun E0543(otherUserId:String?) = hashMapOf(
        "element_id" to "E0543",
        "other_user_id" to  otherUserId
    )

    //上报竖屏/横屏侧滑相关功能
    fun E0549(): HashMap<String, String?> {
        // Determines the orientation at call time from the application context: "1" when
        // ScreenUtils reports landscape and "0" otherwise, so the value follows the device state
        // at the moment the map is built. The E0549(String?) overload further down skips this
        // lookup and stores whatever string the caller supplies.
        val screen = if (ScreenUtils.isScreenLandscape(BaseApplication.getContext())) "1" else "0"
        // Both E0549 overloads write the same two keys, element_id and
        // vertical_or_horizontal_screen, so the resulting maps have the same shape whichever one
        // is called. Only the source of the orientation value differs. In this version the value
        // is always "0" or "1", never null, even though the declared return type allows null
        // values.
        return hashMapOf(
            getElementPair("E0549"),
            "vertical_or_horizontal_screen" to screen
        )
    }
    //点击屏幕"觉得精彩，一键点赞"
    fun E0550(vertical_or_horizontal_screen:String?, player_play_status: String) = hashMapOf(
        "element_id" to "E0550",
        "vertical_or_horizontal_screen" to vertical_or_horizontal_screen,
        "player_play_status" to player_play_status
    )
    //点击链接
    fun E0552(vertical_or_horizontal_screen:String?) = hashMapOf(
        getElementPair("E0552"),
        "vertical_or_horizontal_screen" to vertical_or_horizontal_screen
    )
    //点击新闻
    fun E0553(vertical_or_horizontal_screen:String?) = hashMapOf(
        getElementPair("E0553"),
        "vertical_or_horizontal_screen" to vertical_or_horizontal_screen
    )
    //点击视频暂停播放
    fun E0554(vertical_or_horizontal_screen:String?) = hashMapOf(
        getElementPair("E0554"),
        "vertical_or_horizontal_screen" to vertical_or_horizontal_screen
    )
    //点击音转文
    fun E0555(isOpenAudioToText: Boolean) : HashMap<String, String?> {
        // Uses the same landscape test as E0549, so the orientation field shows the state at the
        // moment the user toggled audio-to-text, not a value passed in by the caller. Calling this
        // off the moment of the click can therefore report an orientation that no longer matches
        // the click.
        val screen = if (ScreenUtils.isScreenLandscape(BaseApplication.getContext())) "1" else "0"
        // Turns the toggle into "1" for true and "0" for false. E0556 and E0557 use the same
        // encoding for switch_status, so all three switches can be read the same way once logged.
        val openStatus = if (isOpenAudioToText) "1" else "0"
        // Example: in portrait with audio-to-text turned on, the map is element_id=E0555,
        // vertical_or_horizontal_screen=0, switch_status=1. Turning it off in landscape gives
        // vertical_or_horizontal_screen=1 and switch_status=0. Neither value can be null, because
        // both come from if expressions with two string branches.
        return hashMapOf(
            getElementPair("E0555"),
            "vertical_or_horizontal_screen" to screen,
            "switch_status" to openStatus
        )
    }
    //点击相机
    fun E0556(isOpenCamera: Boolean) : HashMap<String, String?> {
        // Checks orientation at the moment the camera toggle is reported, using the same
        // ScreenUtils test on the application context as the other screen-aware builders. In
        // landscape this yields "1", otherwise "0".
        val screen = if (ScreenUtils.isScreenLandscape(BaseApplication.getContext())) "1" else "0"
        // Turns the camera toggle into "1" or "0". This matches E0555 and E0557, so a consumer can
        // treat switch_status the same way across the three switches.
        val openStatus = if (isOpenCamera) "1" else "0"
        // Example: turning the camera on in landscape produces element_id=E0556,
        // vertical_or_horizontal_screen=1, switch_status=1. This map differs from the E0555 and
        // E0557 maps only in its element code, so the element id is the only way to tell these
        // three events apart.
        return hashMapOf(
            getElementPair("E0556"),
            "vertical_or_horizontal_screen" to screen,
            "switch_status" to openStatus
        )
    }
    //点击扬声器
    fun E0557(isOpenAudio: Boolean) : HashMap<String, String?> {
        // Reads orientation at call time in the same way as E0555 and E0556: "1" in landscape and
        // "0" otherwise, taken from ScreenUtils with the application context rather than from any
        // activity.
        val screen = if (ScreenUtils.isScreenLandscape(BaseApplication.getContext())) "1" else "0"
        // Encodes the speaker toggle as "1" for on and "0" for off, matching the other two switch
        // builders nearby.
        val openStatus = if (isOpenAudio) "1" else "0"
        // Example: muting the speaker in portrait gives element_id=E0557,
        // vertical_or_horizontal_screen=0, switch_status=0. The keys are the same as in E0555 and
        // E0556, so only the element code distinguishes the speaker event.
        return hashMapOf(
            getElementPair("E0557"),
            "vertical_or_horizontal_screen" to screen,
            "switch_status" to openStatus
        )
    }
    //特效入口
    fun E0558(): HashMap<String, String?> {
        // Takes no arguments, so orientation is the only variable field. It is read when the map
        // is built, yielding "1" in landscape and "0" otherwise.
        val screen = if (ScreenUtils.isScreenLandscape(BaseApplication.getContext())) "1" else "0"
        // The map holds exactly two entries, the element code E0558 and the orientation flag.
        // Apart from the code, it has the same shape as the map from the no-argument E0549.
        return hashMapOf(
            getElementPair("E0558"),
            "vertical_or_horizontal_screen" to screen
        )
    }

    //同观，装扮装置，点击爱古最上面的热点按钮
    fun E0559(vertical_or_horizontal_screen:String?, player_play_status: String) = hashMapOf(
        getElementPair("E0559"),
        "vertical_or_horizontal_screen" to vertical_or_horizontal_screen,
        "player_play_status" to player_play_status
    )

    //黑名单功能
    fun E0568(blackList: String?, reportedPersonId: String) = hashMapOf(
        getElementPair("E0568"),
        "reported_person_id" to reportedPersonId,
        "blacklist" to blackList
    )
    //主动选择红心投稿
    fun E0588(user_id: String?, file_id: String,share_id:String?) = hashMapOf(
        getElementPair("E0588"),
        "pk_user_id" to user_id,
        "file_id" to file_id,
        "share_id" to share_id
    )
    //终端号解绑
    fun E0589(share_id: String?, share_url: String?, friend_user_id: String?) = hashMapOf(
        getElementPair("E0589"),
        "share_id_h5" to share_id,
        "share_url" to share_url,
        "friend_user_id" to friend_user_id
    )

    //redmen分享文件加密 取消加密
    fun E0590(user_id: String?, file_id: String,share_id:String?,category:String) = hashMapOf(
        getElementPair("E0590"),
        "pk_user_id" to user_id,
        "file_id" to file_id,
        "share_id" to share_id,
        "category" to category
    )

    // 文件重命名
    fun E0591(file_id: String?) = hashMapOf(
        getElementPair("E0591"),
        "file_id" to file_id
    )

    // 文件非累计删除文件
    fun E0592(new_file_name: String?,file_name: String?,file_id: String?) = hashMapOf(
        getElementPair("E0592"),
        "new_file_name" to new_file_name,
        "file_name" to file_name,
        "file_id" to file_id
    )

    // 文件批量筛选
    fun E0593(select_all: String) = hashMapOf(
        getElementPair("E0593"),
        "select_all" to select_all
    )

    /**
     * current_share_day gets the literal suffix "day", so "7" is stored as "7day", while share_day
     * is stored unchanged. Callers should therefore pass only the number of days for
     * current_share_day; passing "7day" would be stored as "7dayday". The two fields can also end
     * up in different formats for the same period.
     */
    fun E0594(share_day: String?,current_share_day: String?) = hashMapOf(
        getElementPair("E0594"),
        "share_day" to share_day,
        "current_share_day" to current_share_day + "day"
    )

    // 非累计创建文件夹
    fun E0595(file_name: String?,parent_file_id: String?) = hashMapOf(
        getElementPair("E0595"),
        "file_name" to file_name,
        "parent_file_id" to parent_file_id
    )

    // 选择文件汇报
    fun E0596(share_id: String?,pk_user_id: String?) = hashMapOf(
        getElementPair("E0596"),
        "share_id" to share_id,
        "pk_user_id" to pk_user_id
    )

    // 点击不感兴趣
    fun E0597(file_id: String) = hashMapOf(
        getElementPair("E0597"),
        "file_id" to file_id
    )

    // 聊聊录屏获得网盘分享成功
    fun E0598(visit_type: String?, tip_amount: String?,product_code: String?) = hashMapOf(
        getElementPair("E0598"),
        "visit_type" to visit_type,
        "tip_amount" to tip_amount,
        "product_code" to product_code
    )

    // 领取网盘成功
    fun E0599(pay_type: String?, product_price: String?,product_code: String?) = hashMapOf(
        getElementPair("E0599"),
        "pay_type" to pay_type,
        "product_price" to product_price,
        "product_code" to product_code
    )

    // 一键缓存的触发
    fun E0600(user_id: String?) = hashMapOf(
        getElementPair("E0600"),
        "pk_user_id" to user_id
    )

    // 点击打赏
    fun E0601(file_id: String?) = hashMapOf(
        getElementPair("E0601"),
        "file_id" to file_id
    )

    // 下拉刷新
    fun E0602(parentFileIdsString: String, categorysString: String) = hashMapOf(
        getElementPair("E0602"),
        "parent_file_id" to parentFileIdsString,
        "category" to categorysString
    )

    // 分享成功
    fun E0603(pay_type: String?, product_price: String?, product_code: String?,friend_user_id: String?,share_id: String?)= hashMapOf(
        getElementPair("E0603"),
        "pay_type" to pay_type,
        "product_price" to product_price,
        "product_code" to product_code,
        "friend_user_id" to friend_user_id,
        "share_id" to share_id
    )

    // 上传类型上报
    fun E0604(category : String?,upload_status : String) = hashMapOf(
        getElementPair("E0604"),
        "category" to category,
        "upload_status" to upload_status
    )

    // 清除共享关系
    fun E0605(userId: String?,shareId: String?) = hashMapOf(
        getElementPair("E0605"),
        "pk_user_id" to userId,
        "share_id" to shareId
    )

    // 用户点击查看详情
    fun E0606(file_id: String?,parent_file_id: String,now_loading_bar: String) = hashMapOf(
        getElementPair("E0606"),
        "file_id" to file_id,
        "parent_file_id" to parent_file_id,
        "now_loading_bar" to now_loading_bar
    )

    // 进入播放锁屏状态（手机元素）
    fun E0607(file_id: String?,lock_screen_status: String) = hashMapOf(
        getElementPair("E0607"),
        "file_id" to file_id,
        "lock_screen_status" to lock_screen_status
    )

    // 错误消息入参修改
    fun E0608(file_id: String?,player_play_status: String) = hashMapOf(
        getElementPair("E0608"),
        "file_id" to file_id,
        "player_play_status" to player_play_status
    )

    // 点击打赏失败与回退
    fun E0609(user_id: String?,text: String,share_id:String?) = hashMapOf(
        getElementPair("E0609"),
        "pk_user_id" to user_id,
        "text" to text,
        "share_id" to share_id
    )
    // 屏幕亮度调整
    fun E0610(file_id: String?,now_light: String) = hashMapOf(
        getElementPair("E0610"),
        "file_id" to file_id,
        "now_light" to now_light
    )
    // 屏幕音量调整
    fun E0611(file_id: String?,now_voice: String) = hashMapOf(
        getElementPair("E0611"),
        "file_id" to file_id,
        "now_voice" to now_voice
    )
    //点击关注
    fun E0634(be_concerned_id: String?,follow_status: String?,share_id: String?) = hashMapOf(
        getElementPair("E0634"),
        "be_concerned_id" to be_concerned_id,
        "follow_status" to follow_status,
        "share_id" to share_id
    )
    //云影空间点击协议
    fun E0636(space_type: String?) = hashMapOf(
        getElementPair("E0636"),
        "space_type" to space_type
    )
    // 登录交付
    fun E0637(login_page_type : String,country_name_zh: String?, phone_code: String?) = hashMapOf(
        getElementPair("E0637"),
        "login_page_type" to login_page_type,
        "country_name_zh" to country_name_zh,
        "phone_code" to phone_code
    )
    //推荐播主，点击关注/取消关注
    fun E0640(relation_action_status : Int?,other_user_id: String?) = hashMapOf(
        getElementPair("E0640"),
        "relation_action_status" to relation_action_status.toString(),
        "other_user_id" to other_user_id
    )
    //状态栏新成员
    fun E0642(other_user_id: String?) = hashMapOf(
        getElementPair("E0642"),
        "other_user_id" to other_user_id
    )
    // 点击终端号
    fun E0645(terminalCode: String) = hashMapOf(
        getElementPair("E0645"),
        "terminal_code" to terminalCode
    )
    // 点击排序
    fun E0649(sort_key: String, sort_direction: String) = hashMapOf(
        getElementPair("E0649"),
        "sort_direction" to sort_direction,
        "sort_key" to sort_key
    )
    // 选择文件, 用来获取文件绑定的终端号
    fun E0652(file_ids: String) = hashMapOf(
        getElementPair("E0652"),
        "file_ids" to file_ids
    )
    // 订单信息上报
    fun E0653(file_ids: String, times: String) = hashMapOf(
        getElementPair("E0653"),
        "file_ids" to file_ids,
        "residue_hot_times" to times
    )
    // 点击红心
    fun E0654(file_ids: String, file_collect_status: String) = hashMapOf(
        getElementPair("E0654"),
        "file_ids" to file_ids,
        "file_collect_status" to file_collect_status
    )
    // 点击不感兴趣
    fun E0655(file_ids: String, file_hide_status: String) = hashMapOf(
        getElementPair("E0655"),
        "file_ids" to file_ids,
        "file_hide_status" to file_hide_status
    )
    //隐私空间开关
    fun E0656(status: String) = hashMapOf(
        getElementPair("E0656"),
        "switch_status" to status
    )
    // 标签搜索一级
    fun E0657(movieId: String, categoryName: String) = hashMapOf(
        getElementPair("E0657"),
        "movie_id" to movieId,
        "category_name" to categoryName
    )
    // 标签搜索二级
    fun E0658(tabName: String) = hashMapOf(
        getElementPair("E0658"),
        "text" to tabName
    )

    //云影助手面板音量调节，拖动调节
    fun E0669(now_voice : String): HashMap<String, String?> {
        // Combines a caller-supplied value with orientation read at call time: "1" when
        // ScreenUtils reports landscape through the application context, "0" otherwise. now_voice
        // is stored as given, with no range or format check.
        val screen = if (ScreenUtils.isScreenLandscape(BaseApplication.getContext())) "1" else "0"
        // Example: dragging the volume to "60" in portrait yields element_id=E0669,
        // vertical_or_horizontal_screen=0, now_voice=60. The declared return type allows null
        // values, but both fields here are always non-null because the parameter is a non-null
        // String.
        return hashMapOf(
            getElementPair("E0669"),
            "vertical_or_horizontal_screen" to screen,
            "now_voice" to now_voice
        )
    }

    // 座位资源利用率
    fun E0670(seat_count : String): HashMap<String, String?> {
        // Reads orientation at call time in the same way as E0669, so the seat count is reported
        // together with the screen orientation at the moment of the call.
        val screen = if (ScreenUtils.isScreenLandscape(BaseApplication.getContext())) "1" else "0"
        // seat_count is passed through as the caller's string, so any counting or formatting has
        // to happen before the call. This builder does no arithmetic on it.
        return hashMapOf(
            getElementPair("E0670"),
            "vertical_or_horizontal_screen" to screen,
            "seat_count" to seat_count
        )
    }
    // 云影助手点击播放/暂停
    fun E0671(movie_id : String): HashMap<String, String?> {
        // Determines orientation at the moment play or pause is reported: "1" in landscape and "0"
        // in portrait or any other state ScreenUtils does not report as landscape.
        val screen = if (ScreenUtils.isScreenLandscape(BaseApplication.getContext())) "1" else "0"
        // Example: pausing movie "m1" in landscape gives element_id=E0671,
        // vertical_or_horizontal_screen=1, movie_id=m1. movie_id is a non-null parameter, so it
        // can never be null in this map.
        return hashMapOf(
            getElementPair("E0671"),
            "vertical_or_horizontal_screen" to screen,
            "movie_id" to movie_id
        )
    }
    //点击头像
    fun E0672(other_user_id : String): HashMap<String, String?> {
        // Same orientation lookup as the three builders above, evaluated freshly on every call
        // rather than cached, so consecutive calls can report different orientations if the device
        // rotates between them.
        val screen = if (ScreenUtils.isScreenLandscape(BaseApplication.getContext())) "1" else "0"
        // other_user_id is required as a non-null String, so the map always names the user whose
        // avatar was tapped, together with the orientation flag.
        return hashMapOf(
            getElementPair("E0672"),
            "vertical_or_horizontal_screen" to screen,
            "other_user_id" to other_user_id
        )
    }
    //点击获取验证码，button的状态
    fun E0673(vertify_code_status : String?) = hashMapOf(
        getElementPair("E0673"),
        "vertify_code_status" to vertify_code_status
    )

    // 云影助手视频
    fun E0674(orientation_srceen : String) = hashMapOf(
        getElementPair("E0674"),
        "orientation_srceen" to orientation_srceen
    )

    // 订阅按钮
    fun E0675(other_user_id : String?) = hashMapOf(
        getElementPair("E0675"),
        "other_user_id" to other_user_id
    )

    // 双击暂停/恢复播发
    fun E0681(other_user_id: String?) = hashMapOf(
        getElementPair("E0681"),
        "other_user_id" to other_user_id
    )
    // 文件属性
    fun E0682(file_id : String?) = hashMapOf(
        getElementPair("E0682"),
        "file_id" to file_id
    )

    // 文件不可用
    fun E0684(file_id : String?, product_code: String?, unload_type : String) = hashMapOf(
        getElementPair("E0684"),
        "file_id" to file_id,
        "product_code" to product_code,
        "unload_type" to unload_type
    )

    // 调节速率上滑
    fun E0685(other_user_id: String?, file_id : String?) = hashMapOf(
        getElementPair("E0685"),
        "other_user_id" to other_user_id,
        "file_id" to file_id
    )

    // 调节速率下滑
    fun E0686(other_user_id: String?, file_id : String?) = hashMapOf(
        getElementPair("E0686"),
        "other_user_id" to other_user_id,
        "file_id" to file_id
    )

    // 屏幕下滑
    fun E0687(other_user_id: String?, file_id : String?) = hashMapOf(
        getElementPair("E0687"),
        "other_user_id" to other_user_id,
        "file_id" to file_id
    )

    // 调节进度
    fun E0688(other_user_id: String?, file_id : String?, product_code: String?) = hashMapOf(
        getElementPair("E0688"),
        "other_user_id" to other_user_id,
        "file_id" to file_id,
        "product_code" to product_code
    )

    // 切换service8
    fun E0689(other_user_id: String?, file_id : String?, product_code: String?) = hashMapOf(
        getElementPair("E0689"),
        "other_user_id" to other_user_id,
        "file_id" to file_id,
        "product_code" to product_code
    )

    // 点击上传
    fun E0690(other_user_id: String?, file_id : String?, product_code: String?) = hashMapOf(
        getElementPair("E0690"),
        "other_user_id" to other_user_id,
        "file_id" to file_id,
        "product_code" to product_code
    )

    // 点击移动到
    fun E0691(other_user_id: String?, file_id : String?, parent_file_id: String?) = hashMapOf(
        getElementPair("E0691"),
        "other_user_id" to other_user_id,
        "file_id" to file_id,
        "parent_file_id" to parent_file_id
    )

    // 点击push消息
    fun E0692(jump_code : String?, jump_value: String?, is_past_due : String?) = hashMapOf(
        getElementPair("E0692"),
        "jump_code" to jump_code,
        "jump_value" to jump_value.flatJsonString(),
        "is_past_due" to is_past_due
    )

    // 无障碍进入极简
    fun E0693(preMode : String, currentMode: String) = hashMapOf(
        getElementPair("E0693"),
        "Current_Mode" to currentMode,
        "pre_mode" to preMode
    )

    // 极简模式点击头像
    fun E0706(movieId : String) = hashMapOf(
        getElementPair("E0706"),
        "movie_id" to movieId
    )

    // 极简模式静音
    fun E0707(isOn : Int) = hashMapOf(
        getElementPair("E0707"),
        "sound_is_on" to isOn.toString()
    )

    // 开始播放
    fun E0709(movie_id: String, full_screen_status: Int, is_play: Boolean) = hashMapOf(
        getElementPair("E0709"),
        "movie_id" to movie_id,
        "full_screen_status" to full_screen_status.toString(),
        "is_play" to (if (is_play) "1" else "0")
    )

    // 拖拽终点
    fun E0710(movie_id: String, full_screen_status: Int, farwawd_or_back: Int) = hashMapOf(
        getElementPair("E0710"),
        "movie_id" to movie_id,
        "full_screen_status" to full_screen_status.toString(),
        "farwawd_or_back" to farwawd_or_back.toString()
    )

    // 继续观影按钮
    fun E0711(movie_id: String, full_screen_status: Int) = hashMapOf(
        getElementPair("E0711"),
        "movie_id" to movie_id,
        "full_screen_status" to full_screen_status.toString()
    )

    // 剧目切换
    fun E0712(movie_id: String, full_screen_status: Int, click_season_id: String) = hashMapOf(
        getElementPair("E0712"),
        "movie_id" to movie_id,
        "full_screen_status" to full_screen_status.toString(),
        "click_season_id" to click_season_id,
    )

    // 上一集
    fun E0713(full_screen_status: Int, target_movie_id: String) = hashMapOf(
        getElementPair("E0713"),
        "full_screen_status" to full_screen_status.toString(),
        "target_movie_id" to target_movie_id
    )

    // 下一集
    fun E0714(full_screen_status: Int, movie_id: String, is_play_end_vip: Int) = hashMapOf(
        getElementPair("E0714"),
        "full_screen_status" to full_screen_status.toString(),
        "movie_id" to movie_id,
        "is_play_end_vip" to is_play_end_vip.toString(),
    )

    // 跳过片头片尾
    fun E0715(full_screen_status: Int, movie_id: String) = hashMapOf(
        getElementPair("E0715"),
        "full_screen_status" to full_screen_status.toString(),
        "movie_id" to movie_id
    )

    // 锁屏解锁
    fun E0717(movie_id: String, full_screen_status: Int, lock_screen_status: Int) = hashMapOf(
        getElementPair("E0717"),
        "movie_id" to movie_id,
        "full_screen_status" to full_screen_status.toString(),
        "lock_screen_status" to lock_screen_status.toString()
    )

    // 影厅兑换码
    fun E0718(movie_id: String) = hashMapOf(
        getElementPair("E0718"),
        "movie_id" to movie_id
    )

    // 影厅兑换码到期
    fun E0719(movie_id: String) = hashMapOf(
        getElementPair("E0719"),
        "movie_id" to movie_id
    )

    // 点击极简模式
    fun E0720(full_screen_status: Int, movie_id: String) = hashMapOf(
        getElementPair("E0720"),
        "full_screen_status" to full_screen_status.toString(),
        "movie_id" to movie_id
    )

    // 竖屏点击播放/暂停
    fun E0721(movie_id: String) = hashMapOf(
        getElementPair("E0721"),
        "movie_id" to movie_id
    )

    // 点击重播
    fun E0722(movie_id: String) = hashMapOf(
        getElementPair("E0722"),
        "movie_id" to movie_id
    )

    // 点击倍速
    fun E0723(selectedRate: String, movie_id: String) = hashMapOf(
        getElementPair("E0723"),
        "movie_id" to movie_id,
        "selectedRate" to selectedRate
    )

    // 点击选择清晰度
    fun E0724(be_select_definition: String, movie_id: String) = hashMapOf(
        getElementPair("E0724"),
        "be_select_definition" to be_select_definition,
        "movie_id" to movie_id
    )

    // 点击亮度调节
    fun E0725(movie_id: String) = hashMapOf(
        getElementPair("E0725"),
        "movie_id" to movie_id
    )

    // 点击切换完整模式
    fun E0726(currentMode: String) = hashMapOf(
        getElementPair("E0726"),
        "current_selected_mode" to currentMode
    )

    // 跳转详情
    fun E0735(file_id: String, parent_file_id: String, orientation_srceen: String) = hashMapOf(
        getElementPair("E0735"),
        "file_id" to file_id,
        "parent_file_id" to parent_file_id,
        "orientation_srceen" to orientation_srceen
    )

    // 极简模式双击暂停 / 恢复播放
    fun E0736(orientation_srceen: String) = hashMapOf(
        getElementPair("E0736"),
        "orientation_srceen" to orientation_srceen
    )

    // 点击云影助手媒资文件
    fun E0737(file_id: String, link_url: String?, orientation_srceen: String, for_screen_type: String?) = hashMapOf(
        getElementPair("E0737"),
        "file_id" to file_id,
        "link_url" to link_url,
        "orientation_srceen" to orientation_srceen,
        "for_screen_type" to for_screen_type
    )

    // 云影助手调节音量
    fun E0738(file_id: String, link_url: String?, for_screen_type: String?, change_volume: String) = hashMapOf(
        getElementPair("E0738"),
        "file_id" to file_id,
        "link_url" to link_url,
        "for_screen_type" to for_screen_type,
        "change_volume" to change_volume
    )

    // 云影助手快进快退
    fun E0739(file_id: String?, link_url: String?, for_screen_type: String?, now_loading_bar: String) = hashMapOf(
        getElementPair("E0739"),
        "file_id" to file_id,
        "link_url" to link_url,
        "for_screen_type" to for_screen_type,
        "now_loading_bar" to now_loading_bar
    )

    // 云影助手点击暂停 / 播放
    fun E0740(file_id: String?, link_url: String?, for_screen_type: String?, player_play_status: String?) = hashMapOf(
        getElementPair("E0740"),
        "file_id" to file_id,
        "link_url" to link_url,
        "for_screen_type" to for_screen_type,
        "player_play_status" to player_play_status
    )

    // 个人中心点击关注用户
    fun E0742(pk_user_id: String) = hashMapOf(
        getElementPair("E0742"),
        "pk_user_id" to pk_user_id
    )

    // 云影新闻-点击动态
    fun E0746(cloud_news_id: String) = hashMapOf(
        getElementPair("E0746"),
        "cloud_news_id" to cloud_news_id
    )

    // 云影新闻-点赞
    fun E0747(cloud_news_id: String, isParse: String) = hashMapOf(
        getElementPair("E0747"),
        "cloud_news_id" to cloud_news_id,
        "cloud_news_praise" to isParse
    )

    // 云影新闻点击举报
    fun E0748(cloud_news_id: String, report_content: String, reported_person_id: String) = hashMapOf(
        getElementPair("E0748"),
        "cloud_news_id" to cloud_news_id,
        "report_content" to report_content,
        "reported_person_id" to reported_person_id
    )

    // 静态文件重命名
    fun E0749(file_name: String, file_id: String) = hashMapOf(
        getElementPair("E0749"),
        "file_name" to file_name,
        "file_id" to file_id
    )

    // 云影新闻点击评论或评论回复
    fun E0750(cloud_news_id: String, cloud_news_comment_id: String) = hashMapOf(
        getElementPair("E0750"),
        "cloud_news_id" to cloud_news_id,
        "cloud_news_comment_id" to cloud_news_comment_id
    )

    // 云影新闻-点击分享
    fun E0751(share_id: String) = hashMapOf(
        getElementPair("E0751"),
        "share_id" to share_id
    )

    // 点击贴片广告
    fun E0752(play_ad_type: String, ads_id: String, play_ad_image_or_video_url: String, ads_external_chain_link: String, good_movie_page_type: String) = hashMapOf(
        getElementPair("E0752"),
        "play_ad_type" to play_ad_type,
        "ads_id" to ads_id,
        "play_ad_image_or_video_url" to play_ad_image_or_video_url,
        "ads_external_chain_link" to ads_external_chain_link,
        "good_movie_page_type" to good_movie_page_type
    )

    // 点击预约上映按钮
    fun E0759(movie_id: String, subscribe_status: String) = hashMapOf(
        getElementPair("E0759"),
        "movie_id" to movie_id,
        "subscribe_status" to subscribe_status
    )

    // 点击取消上映按钮
    fun E0760(movie_id: String, subscribe_status: String) = hashMapOf(
        getElementPair("E0760"),
        "movie_id" to movie_id,
        "subscribe_status" to subscribe_status
    )

    // 点击感兴趣影片海报
    fun E0761(movie_id: String,  interest_status: String) = hashMapOf(
        getElementPair("E0761"),
        "movie_id" to movie_id,
        "interest_status" to interest_status
    )

    // 起跳页：点击底部按钮
    fun E0765(text: String?) = hashMapOf(
        getElementPair("E0765"),
        "text" to (text ?: "")
    )

    // 好剧推荐页-点击入口
    fun E0776(layout_type: String) = hashMapOf(
        getElementPair("E0776"),
        "layout_type" to layout_type
    )

    // 好剧推荐页-点击左侧导航栏分类
    fun E0780(cool_drama_category_id: String) = hashMapOf(
        getElementPair("E0780"),
        "cool_drama_category_id" to cool_drama_category_id
    )

    // 好剧推荐页-点击情节短剧合集/神作电影分集
    fun E0781(cool_drama_season_id: String, cool_drama_series_id: String) = hashMapOf(
        getElementPair("E0781"),
        "cool_drama_season_id" to cool_drama_season_id,
        "cool_drama_series_id" to cool_drama_series_id
    )

    // 好剧推荐页-点击息屏播放
    fun E0788(cool_drama_season_id: String, cool_drama_segment_episode: String) = hashMapOf(
        getElementPair("E0788"),
        "cool_drama_season_id" to cool_drama_season_id,
        "cool_drama_segment_episode" to cool_drama_segment_episode
    )

    // 好剧推荐页-拖拽到
    fun E0789(cool_drama_season_id: String, cool_drama_series_id: String, target_loading_bar: String, now_loading_bar: String) = hashMapOf(
        getElementPair("E0789"),
        "cool_drama_season_id" to cool_drama_season_id,
        "cool_drama_series_id" to cool_drama_series_id,
        "target_loading_bar" to target_loading_bar,
        "now_loading_bar" to now_loading_bar
    )

    // 好剧推荐页-点击沉浸式
    fun E0790(clear_screen_type: String) = hashMapOf(
        getElementPair("E0790"),
        "clear_screen_type" to clear_screen_type
    )

    // 好剧推荐页-点击暂停/播放
    fun E0791(cool_drama_season_id: String, cool_drama_series_id: String, player_play_status: String) = hashMapOf(
        getElementPair("E0791"),
        "cool_drama_season_id" to cool_drama_season_id,
        "cool_drama_series_id" to cool_drama_series_id,
        "player_play_status" to player_play_status
    )

    // 私域AI-点击发送AI消息
    fun E0800(ai_send_ask_content: String?) = hashMapOf(
        getElementPair("E0800"),
        "ai_send_ask_content" to ai_send_ask_content
    )

    // 私域AI-点击答案中托片
    fun E0801(movie_name: String?, movie_id:String?) = hashMapOf(
        getElementPair("E0801"),
        "movie_name" to movie_name,
        "movie_id" to movie_id
    )

    // 影片详情暂停时-搜索影片
    fun E0807(search_info: String?) = hashMapOf(
        getElementPair("E0807"),
        "search_info" to search_info
    )

    // 点击影片详情页-终端号的设备
    fun E0808(terminal_code: String?, terminal_code_url: String?) = hashMapOf(
        getElementPair("E0808"),
        "terminal_code" to terminal_code,
        "terminal_code_url" to terminal_code_url
    )

    // 联想搜索（包含 顶部搜索订单/搜索框搜索）返回用户信息
    fun E0810(file_id: String?, pk_user_id: String?) = hashMapOf(
        getElementPair("E0810"),
        "file_id" to file_id,
        "pk_user_id" to pk_user_id
    )

    // 极简模式点击刷新页面
    fun E0816(enable_together_watch_status: String) = hashMapOf(
        getElementPair("E0816"),
        "enable_together_watch_status" to enable_together_watch_status
    )

    // 申请是否同意跟随观影
    fun E0817(distance: String, other_user_id: String, movie_id: String, pk_user_id: String, channel_id: String) = hashMapOf(
        getElementPair("E0817"),
        "distance" to distance,
        "other_user_id" to other_user_id,
        "movie_id" to movie_id,
        "pk_user_id" to pk_user_id,
        "channel_id" to channel_id
    )

    // 是否同意
    fun E0818(movie_id: String, other_user_id: String) = hashMapOf(
        getElementPair("E0818"),
        "other_user_id" to other_user_id,
        "movie_id" to movie_id
    )

    // 影片详情位置权限开关
    fun E0819(country: String, province: String, district: String, latitude: String, longitude: String) = hashMapOf(
        getElementPair("E0819"),
        "country" to country,
        "province" to province,
        "district" to district,
        "latitude" to latitude,
        "longitude" to longitude
    )

    // 影片详情页AI摘要页面
    fun E0820(actor_like: String?, word_limit: String?, content_tag: String?, plot: String?, scene: String?, movie_name: String?) = hashMapOf(
        getElementPair("E0820"),
        "actor_like" to actor_like,
        "word_limit" to word_limit,
        "content_tag" to content_tag,
        "plot" to plot,
        "scene" to scene,
        "movie_name" to movie_name
    )

    // 确定对方位置
    fun E0821(msg_id: String?) = hashMapOf(
        getElementPair("E0821"),
        "msg_id" to msg_id
    )

    // 点击聊天面板的礼物按钮赠送成功
    fun E0822(focusAndPayStatus: String?,tip_amount: String?) = hashMapOf(
        getElementPair("E0822"),
        "focusAndPayStatus" to focusAndPayStatus,
        "tip_amount" to tip_amount
    )

    // 影片详情页暂停时-点击获取位置权限开关（仅被同观相关人员展示）
    fun E0824(enable_location_status: String) = hashMapOf(
        getElementPair("E0824"),
        "enable_location_status" to enable_location_status
    )


    // 请求是否同意
    fun E0825(movie_id: String,other_user_id: String, is_agree: String,channel_id: String) = hashMapOf(
        getElementPair("E0825"),
        "other_user_id" to other_user_id,
        "movie_id" to movie_id,
        "is_agree" to is_agree,
        "channel_id" to channel_id
    )


    // 打开全局AI助理
    fun E0826(clickIsHome: Boolean,movie_name:String?,movie_id: String?) = hashMapOf(
        getElementPair("E0826"),
        "ai_assistant_click_tag_source" to if (clickIsHome) "0" else "1",
        "movie_name" to movie_name,
        "movie_id" to movie_id
    )

    // 点击云影客服按钮
    fun E0828(tabName: String) = hashMapOf(
        getElementPair("E0828"),
        "text" to tabName
    )

    // 点击声音开关
    fun E0829(mute_status: String) = hashMapOf(
        getElementPair("E0829"),
        "mute_status" to mute_status
    )
    //点击海报预约按钮
    fun E0831(subscribe_status: String,movieId: String,orintation:String) = hashMapOf(
        getElementPair("E0831"),
        "subscribe_status" to subscribe_status,
        "movie_id" to movieId,
        "component_orientation" to orintation
    )

    //榜单专区上报
    fun E0833(tem_id:String,tem_name:String)= hashMapOf(
        getElementPair("E0833"),
        "tem_id" to tem_id,
        "tem_name" to tem_name
    )

    //专栏入口上报
    fun E0834(column_id:String,column_name:String)= hashMapOf(
        getElementPair("E0834"),
        "column_id" to column_id,
        "column_name" to column_name
    )
    //专栏电影滑动上报
    fun E0835(movie_id:String,movie_name: String,is_play:String)= hashMapOf(
        getElementPair("E0835"),
        "movie_id" to movie_id,
        "movie_name" to movie_name,
        "is_play" to is_play
    )
    //专栏电影详情页上报
    fun E0838(movie_id:String,movie_name: String)= hashMapOf(
        getElementPair("E0838"),
        "movie_id" to movie_id,
        "movie_name" to movie_name
    )
    /**
     * Records E0867 with only the given icon_id. Since the parameter is a non-null String,
     * hashMapOf infers HashMap<String, String> here rather than a map with nullable values, so
     * callers that expect String? values may need an explicit type.
     */
    fun E0867(icon_id:String)= hashMapOf(
        getElementPair("E0867"),
        "icon_id" to icon_id
    )
    //推送消息
    fun E0885(session_id:String,message_id: String)= hashMapOf(
        getElementPair("E0885"),
        "session_id" to session_id,
        "message_id" to message_id
    )

    // 影片详情-点击我要报错
    fun E0887(movie_id:String,issue_comment: String)= hashMapOf(
        getElementPair("E0887"),
        "issue_comment" to issue_comment,
        "movie_id" to movie_id
    )


    // 打开影票详情页面
    fun E0901(ticket_stub_no:String,ticket_stub_position: String,movie_id:String)= hashMapOf(
        getElementPair("E0901"),
        "ticket_stub_no" to ticket_stub_no,
        "ticket_stub_position" to ticket_stub_position,
        "movie_id" to movie_id
    )
    // 分享相关
    fun E0902(share_button_type:String,address: String)= hashMapOf(
        getElementPair("E0902"),
        "share_button_type" to share_button_type,
        "address" to address
    )
    // 点击立刻观影按钮
    fun E0903(product_price:String,movie_id: String)= hashMapOf(
        getElementPair("E0903"),
        "movie_id" to movie_id,
        "product_price" to product_price
    )
    // 云影白入口推荐短剧上报
    fun E0904(product_price:String,movie_id: String,playlet_pay_type: String)= hashMapOf(
        getElementPair("E0904"),
        "movie_id" to movie_id,
        "product_price" to product_price,
        "playlet_pay_type" to playlet_pay_type
    )
    // 云影白专属首页上报
    fun E0905(spend_num: String,movie_id: String)= hashMapOf(
        getElementPair("E0905"),
        "movie_id" to movie_id,
        "spend_num" to spend_num
    )

    // 我的影票-切换影票索引上报
    fun E0906(ticket_stub_position: String)= hashMapOf(
        getElementPair("E0906"),
        "ticket_stub_position" to ticket_stub_position
    )
    // 影票详情 左右切换按钮
    fun E0909(ticket_stub_no: String,movie_ticket_front_back: String,movie_ticket_type: String,movieId: String)= hashMapOf(
        getElementPair("E0909"),
        "ticket_stub_no" to ticket_stub_no,
        "movie_ticket_front_back" to movie_ticket_front_back,
        "movie_ticket_type" to movie_ticket_type,
        "movie_id" to movieId
    )
    // 影票详情上下切换
    fun E0910(ticket_stub_no: String,movie_ticket_front_back: String,movie_ticket_type: String,movieId: String)= hashMapOf(
        getElementPair("E0910"),
        "ticket_stub_no" to ticket_stub_no,
        "movie_ticket_front_back" to movie_ticket_front_back,
        "movie_ticket_type" to movie_ticket_type,
        "movie_id" to movieId
    )
    // 分享按钮
    fun E0911(ticketStubNo: String,shareButtonType: String,movieTicketFrontBack: String,movieTicketType: String,movieId: String)= hashMapOf(
        getElementPair("E0911"),
        "ticket_stub_no" to ticketStubNo,
        "share_button_type" to shareButtonType,
        "movie_ticket_front_back" to movieTicketFrontBack,
        "movie_ticket_type" to movieTicketType,
        "movie_id" to movieId
    )
    // 影片观影按钮
    fun E0913(ticket_stub_no: String,movie_ticket_type: String,movieId: String)= hashMapOf(
        getElementPair("E0913"),
        "ticket_stub_no" to ticket_stub_no,
        "movie_ticket_type" to movie_ticket_type,
        "movie_id" to movieId
    )
    // 点击优惠券 关闭面板
    fun E0914(dialogCloseType:String)= hashMapOf(
        getElementPair("E0914"),
        "dialog_close_type" to dialogCloseType
    )
    //E0920点击开关音色
    fun E0920(isOn: Int) = hashMapOf(
        getElementPair("E0920"),
        "timbre_is_on" to isOn.toString()
    )
    // 音色库更换
    fun E0921(voice_name: String,voice_type: String)= hashMapOf(
        getElementPair("E0921"),
        "voice_name" to voice_name,
        "voice_type" to voice_type
    )
    // AI助理反馈
    fun E0922(feedback_content: String)= hashMapOf(
        getElementPair("E0922"),
        "feedback_content" to feedback_content
    )
    // 影票分享类型的上报
    fun E0923(share_button_type: String)= hashMapOf(
        getElementPair("E0923"),
        "share_button_type" to share_button_type
    )
    // 影票优惠券使用
    fun E0925(product_price: String,coupons_code: String,product_code:String,coupons_status:String,coupons_amount:String)= hashMapOf(
        getElementPair("E0925"),
        "product_price" to product_price,
        "coupons_code" to coupons_code,
        "product_code" to product_code,
        "coupons_status" to coupons_status,
        "coupons_amount" to coupons_amount
    )


    // AI助理-首页加载类型上报
    fun E0929(load_data_type: String?) =
        hashMapOf(getElementPair("E0929"), "load_data_type" to (load_data_type ?: ""))

    // AI助理-点击热门问题
    fun E0930(text: String?) =
        hashMapOf(getElementPair("E0930"), "text" to (text ?: ""))

    // AI大厅英雄榜数据上报
    fun E0931(ai_chat_group_id: String?) =
        hashMapOf(getElementPair("E0931"), "ai_chat_group_id" to (ai_chat_group_id ?: ""))

    // AI英雄榜提问上报
    fun E0932(ai_chat_group_id: String?,group_topic_id:String?,user_type:String?) =
        hashMapOf(getElementPair("E0932"),
            "ai_chat_group_id" to (ai_chat_group_id ?: ""),
            "group_topic_id" to (group_topic_id ?: ""),
            "user_type" to (user_type ?: "")
        )
    // 发起AI提问-手动
    fun E0933(send_chat_content: String?) =
        hashMapOf(getElementPair("E0933"), "send_chat_content" to (send_chat_content))
    /**
     * Both nullable arguments go through the elvis operator, so a null group or topic id is stored
     * as "" and this map never holds null values. For example, E0934(null, "12") gives
     * ai_chat_group_id="" and group_topic_id="12". This differs from E0933 just above, which keeps
     * a null send_chat_content as null. The trailing comma after the last pair is allowed by
     * Kotlin and adds no entry.
     */
    fun E0934(ai_chat_group_id:String?,group_topic_id:String?) =
        hashMapOf(getElementPair("E0934"),
            "ai_chat_group_id" to (ai_chat_group_id ?: ""),
            "group_topic_id" to (group_topic_id ?: ""),
        )
    /**
     * Turns null into "" for both pk_user_id and select, so the map always has three non-null
     * entries. For example, E0935("u9", null) yields pk_user_id="u9" and select="". An empty
     * string in the map can therefore mean either that the caller passed "" or that it passed
     * null.
     */
    fun E0935(pk_user_id:String?,select:String?) =
        hashMapOf(getElementPair("E0935"),
            "pk_user_id" to (pk_user_id ?: ""),
            "select" to (select ?: ""),
        )
    /**
     * user_ids is a single string stored as given, with null replaced by "". Any joining of
     * several ids into one value has to be done by the caller, because this builder neither splits
     * nor validates the contents.
     */
    fun E0936(user_ids:String?) =
        hashMapOf(getElementPair("E0936"),
            "user_ids" to (user_ids ?: ""),
        )
    /**
     * Stores the search keyword with null replaced by "", so a search event is always logged with
     * the key present. This differs from E0185, E0335, E0409 and E0410, which record
     * search_key_word but keep null values.
     */
    fun E0937(search_key_word:String?) =
        hashMapOf(getElementPair("E0937"),
            "search_key_word" to (search_key_word ?: ""),
        )

    // 终端号和影片联动
    fun E0938(subscribe_status: String,movieId: String) = hashMapOf(
        getElementPair("E0938"),
        "subscribe_status" to subscribe_status,
        "movie_id" to movieId
    )

    //Q:收藏绑定的文件
    fun E0947(name:String?) = hashMapOf(getElementPair("E0947"),"name" to (name ?: ""))
    //Q:弹幕点击
    fun E0950(dotTime:String?) = hashMapOf(getElementPair("E0950"),"dot_time" to (dotTime ?: ""))
    //Q:点赞
    fun E0951(commentStr:String) = hashMapOf(getElementPair("E0951"),"recommed_reviews" to commentStr)
    //Q:切换评论顺序
    fun E0952(commentId: String, pkUserId: String, dotTime: String) = hashMapOf(
        getElementPair("E0952"),"comment_id" to commentId,"pk_user_id" to pkUserId,"dot_time" to dotTime)
    //Q:切换精彩评论显示隐藏
    fun E0955(showType: String)= hashMapOf(getElementPair("E0955"),"comment_show_type" to showType)
    //Q:弹窗跳转
    fun E0956(jumpUrl:String)= hashMapOf(getElementPair("E0956"),"jump_url" to jumpUrl)



    // 点击登录或注册
    fun E0735(file_id : String, parent_file_id : String, link_url : String, orientation_srceen: String) = hashMapOf(
        getElementPair("E0735"),
        "file_id" to file_id,
        "parent_file_id" to parent_file_id,
        "link_url" to link_url,
        "orientation_srceen" to orientation_srceen
    )

    // 点击影片开机贴片
    fun E0752(play_ad_type : String, ads_id: String, play_ad_image_or_video_url : String, ads_external_chain_link: String) = hashMapOf(
        getElementPair("E0752"),
        "play_ad_type" to play_ad_type,
        "ads_id" to ads_id,
        "play_ad_image_or_video_url" to play_ad_image_or_video_url,
        "ads_external_chain_link" to ads_external_chain_link,
        "good_movie_page_type" to ""
    )

    /**
     * Overload of the earlier no-argument E0549. Here the caller supplies the orientation string,
     * which is stored untouched, null included, instead of being read from ScreenUtils. Kotlin
     * picks between the two by argument count, so E0549() and E0549(value) run different code but
     * build maps with the same two keys. Unlike the no-argument version, this one can therefore
     * carry values other than "0" and "1".
     */
    fun E0549(vertical_or_horizontal_screen:String?) = hashMapOf(
        getElementPair("E0549"),
        "vertical_or_horizontal_screen" to vertical_or_horizontal_screen
    )

}
