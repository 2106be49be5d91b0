/*
 * Builds analytics action records for player, playlist, search, vote, chat-link and red-packet
 * interactions and sends each one through a setActionLog call. Most public methods fill three
 * string maps: the source page, the destination page and an action-detail map holding an element
 * id. They then send these with an action type and a component id. Most ids are fixed, while a few
 * methods take page, component or element ids from the caller. The vote methods instead pack typed
 * page and element objects into a CommonLogBean through one private helper, and the two chat
 * methods pass their maps through ActionLogTransform.createActionLogJson first. The object holds
 * no fields, so every map is created fresh per call and the methods can be called in any order.
 */
package cn.belrafen.cinema.pumpkin_log

import android.content.res.Configuration
import android.text.TextUtils
import cn.belrafen.cinema.entity.price_vote.CommonLogBean
import cn.belrafen.cinema.entity.price_vote.PageLog
import cn.belrafen.cinema.entity.price_vote.TargetPageLog
import cn.belrafen.cinema.entity.price_vote.VoteComponentElement
import cn.belrafen.cinema.entity.price_vote.VoteSelectElement
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.utils.extension.setActionLog
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * Stateless singleton; each method allocates its own maps, so no map instance is shared between
 * calls.
 */
object PumpkinLoggerManager {

    /**
     * 播放助手点击日志 C0546
     */
    fun actionAssistantLog(channelId: String?, isShowPayHelper: Boolean, from: Int) {
        // Maps the caller's from code to a source page map, each carrying channelId. Codes 0, 2,
        // 3, 6 and any value outside 0..7 give P0096, 1 gives P0146, 4 and 5 give P0105, and 7
        // gives P0202. Example: from = 5 selects PageManager.P0105(channelId).
        val eventSrcMap = when (from) {
            0 -> PageManager.P0096(channelId)
            1 -> PageManager.P0146(channelId)
            2 -> PageManager.P0096(channelId)
            3 -> PageManager.P0096(channelId)
            4 -> PageManager.P0105(channelId)
            5 -> PageManager.P0105(channelId)
            6 -> PageManager.P0096(channelId)
            7 -> PageManager.P0202(channelId)
            else -> PageManager.P0096(channelId)
        }
        // Example: from = 1 with isShowPayHelper true targets P0184, and from = 4 targets P0185
        // whatever the flag is.
        val eventDstMap = if (from == 0 || from == 1) {
            //仅来源 0、1 时根据是否显示付费助手决定目标页
            if (isShowPayHelper) PageManager.P0184() else PageManager.P0185()
        } else {
            PageManager.P0185()
        }
        // The element map records from as its decimal string, for example 7 becomes "7", so the
        // raw code reaches the log even where several codes share one source page.
        val dstActionMap = ElementManager.E0336(from.toString())
        // Sent as a CLICK with component C0546; most methods below use this same five-argument
        // call with action, component id, source, destination and element map.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0546", eventSrcMap, eventDstMap, dstActionMap)
    }

    /**
     * Logs element E0329 as component C0540. Source and destination are both P0185, and the key
     * Movie_play_ID keeps its capitalisation, which the remove, play-next and add-list methods
     * also use.
     */
    fun buriedTopMovie(playMovieId: String, movieName: String) {
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        val dstActionMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = "P0185"
        eventDstMap["page_id"] = "P0185"
        dstActionMap["Movie_play_ID"] = playMovieId
        dstActionMap["movie_name"] = movieName
        dstActionMap["element_id"] = "E0329"
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0540", eventSrcMap, eventDstMap, dstActionMap)
    }

    /**
     * Source page P0096 carries privateLiveId under channel_id, destination is P0188, and status
     * is stored verbatim under end_theater with element E0341.
     */
    fun buriedPrivateLive(status: String, privateLiveId: String) {
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        val dstActionMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = "P0096"
        eventSrcMap["channel_id"] = privateLiveId
        eventDstMap["page_id"] = "P0188"
        dstActionMap["end_theater"] = status
        dstActionMap["element_id"] = "E0341"
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0548", eventSrcMap, eventDstMap, dstActionMap)
    }

    /**
     * 删除当前影片
     */
    fun buriedRemoveCurrentItem(playMovieId: String, movieName: String) {
        // Same map shape as buriedTopMovie; only element E0333 and component C0549 tell the two
        // events apart.
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        val dstActionMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = "P0185"
        eventDstMap["page_id"] = "P0185"
        dstActionMap["Movie_play_ID"] = playMovieId
        dstActionMap["movie_name"] = movieName
        dstActionMap["element_id"] = "E0333"
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0549", eventSrcMap, eventDstMap, dstActionMap)
    }

    /**
     * 片尾播下一首
     */
    fun buriedPlayNext(playMovieId: String, movieName: String) {
        // Same shape again, distinguished by element E0332 and component C0543.
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        val dstActionMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = "P0185"
        eventDstMap["page_id"] = "P0185"
        dstActionMap["Movie_play_ID"] = playMovieId
        dstActionMap["movie_name"] = movieName
        dstActionMap["element_id"] = "E0332"
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0543", eventSrcMap, eventDstMap, dstActionMap)
    }

    /**
     * 自动跳过片头结尾开关
     */
    fun buriedAutoSkip(status: Boolean) {
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        val dstActionMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = "P0185"
        eventDstMap["page_id"] = "P0185"
        // Inverted mapping: status true is logged as "0" and false as "1".
        dstActionMap["automatically_skip_intro_end_credits"] = if (status) "0" else "1"
        dstActionMap["element_id"] = "E0331"
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0541", eventSrcMap, eventDstMap, dstActionMap)
    }

    /**
     * 加列表顶部加片返回去影片首页
     */
    fun buriedJumpAddMovie() {
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = "P0185"
        eventDstMap["page_id"] = "P0186"
        // No element map is built and null is passed in its place, so this event carries only the
        // page pair P0185 to P0186.
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0544", eventSrcMap, eventDstMap, null)
    }

    /**
     * 搜索
     */
    fun buriedSearch(source: String, keyword: String) {
        // source and keyword are stored unchanged under element E0419, with P0186 as both source
        // and destination.
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        val dstActionMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = "P0186"
        eventDstMap["page_id"] = "P0186"
        dstActionMap["search_btn_event_source"] = source
        dstActionMap["search_key_word"] = keyword
        dstActionMap["element_id"] = "E0419"
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0545", eventSrcMap, eventDstMap, dstActionMap)
    }

    /**
     * The caller supplies both page ids and the component id, so one method serves several back
     * events; no element map is sent.
     */
    fun buriedAddListBack(currentPage: String, targetPage: String, component_id: String) {
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = currentPage
        eventDstMap["page_id"] = targetPage
        VCLogGlobal.getInstance().setActionLog("CLICK", component_id, eventSrcMap, eventDstMap, null)
    }

    /**
     * Logs C0547 with element E0337; chooseStatus, movie id and name are stored as given, and both
     * page ids come from the caller.
     */
    fun buriedAddList(chooseStatus: String, currentPage: String, targetPage: String, movieId: String, movieName: String) {
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        val dstActionMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = currentPage
        eventDstMap["page_id"] = targetPage
        dstActionMap["movie_episode_choose_status"] = chooseStatus
        dstActionMap["Movie_play_ID"] = movieId
        dstActionMap["movie_name"] = movieName
        dstActionMap["element_id"] = "E0337"
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0547", eventSrcMap, eventDstMap, dstActionMap)
    }

    /**
     * remainingTime is passed through as a string under play_helper_remaining_time, going from
     * P0185 to P0184.
     */
    fun buriedAddBuy(remainingTime: String) {
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        val dstActionMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = "P0185"
        eventDstMap["page_id"] = "P0184"
        dstActionMap["play_helper_remaining_time"] = remainingTime
        dstActionMap["element_id"] = "E0330"
        VCLogGlobal.getInstance().setActionLog("CLICK", "C0542", eventSrcMap, eventDstMap, dstActionMap)
    }

    /**
     * Overload that also records how a dialog was closed: fromType goes under close_dialog_type,
     * and the element id is also supplied by the caller.
     */
    fun buriedDialogDismiss(currentPage: String, targetPage: String, component_id: String, fromType: String, element_id: String) {
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        val dstActionMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = currentPage
        eventDstMap["page_id"] = targetPage
        dstActionMap["close_dialog_type"] = fromType
        dstActionMap["element_id"] = element_id
        VCLogGlobal.getInstance().setActionLog("CLICK", component_id, eventSrcMap, eventDstMap, dstActionMap)
    }

    /**
     * Overload without an element map; channelId is put on the destination map only, not on the
     * source.
     */
    fun buriedDialogDismiss(channelId: String, currentPage: String, targetPage: String, component_id: String) {
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        eventSrcMap["page_id"] = currentPage
        eventDstMap["page_id"] = targetPage
        eventDstMap["channel_id"] = channelId
        VCLogGlobal.getInstance().setActionLog("CLICK", component_id, eventSrcMap, eventDstMap, null)
    }

    /**
     * Wraps the six values in a CommonLogBean in the given order and hands it to the imported
     * setActionLog. targetPage, page and componentElement are typed Any, so PageLog, TargetPageLog
     * and the vote element objects fit the same slots.
     */
    private fun buildCommonVoteAndPriceLog(targetPage: Any, componentId: String, roleId: String,
                                           actionType: String, page: Any, componentElement: Any) {
        setActionLog(CommonLogBean(targetPage, componentId, roleId, actionType,
                page, componentElement))
    }

    /**
     * Portrait maps to "0" and every other case maps to "1"; the vote methods store this under
     * lottery_fullscreen.
     */
    private fun getScreenPosition(isVertical: Boolean): String {
        return if (isVertical) "0" else "1"
    }


    fun buildVoteSelectLog(orientation: Int, channelId: String?, voteId: String?, option: String?) {
        // Any orientation other than ORIENTATION_PORTRAIT, including landscape and undefined,
        // counts as not vertical.
        val isVertical = orientation == Configuration.ORIENTATION_PORTRAIT
        // Page and target are both P0198. The chosen option, vote id and channel id ride on a
        // VoteSelectElement with element E0372.
        buildCommonVoteAndPriceLog(targetPage = TargetPageLog(page_id = "P0198"),
                componentId = "C0569", roleId = ActionLogTransform.roleId,
                actionType = "CLICK", page = TargetPageLog(page_id = "P0198"),
                componentElement = VoteSelectElement(vote_item_click = option,
                        lottery_fullscreen = getScreenPosition(isVertical), element_id = "E0372",
                        vote_id = voteId, channel_id = channelId))
    }

    fun buildVoteCloseLog(orientation: Int, channelId: String?, voteId: String?) {
        val isVertical = orientation == Configuration.ORIENTATION_PORTRAIT
        // Goes from vote page P0198 to a page chosen by orientation, P0096 when portrait and P0105
        // otherwise, with channelId attached.
        buildCommonVoteAndPriceLog(targetPage = PageLog(page_id = if (isVertical) "P0096" else "P0105",
                channel_id = channelId), componentId = "C0566", roleId = ActionLogTransform.roleId,
                actionType = "CLICK", page = TargetPageLog(page_id = "P0198"),
                componentElement = VoteComponentElement(lottery_fullscreen = getScreenPosition(isVertical),
                        element_id = "E0370", vote_id = voteId, channel_id = channelId))
    }

    fun buildShowVoteLog(orientation: Int, channelId: String?, voteId: String?) {
        val isVertical = orientation == Configuration.ORIENTATION_PORTRAIT
        // Mirror of the close event: this SHOW_CONTENT action's source is the orientation-chosen
        // P0096 or P0105 and its target is P0198, with element E0374.
        buildCommonVoteAndPriceLog(targetPage = TargetPageLog(page_id = "P0198"),
                componentId = "C0568", roleId = ActionLogTransform.roleId,
                actionType = "SHOW_CONTENT", page = PageLog(page_id = if (isVertical) "P0096" else "P0105",
                channel_id = channelId), componentElement = VoteComponentElement(lottery_fullscreen = getScreenPosition(isVertical),
                element_id = "E0374", vote_id = voteId, channel_id = channelId))
    }


    /**
     * 直播聊天页点击网页
     * C0466
     */
    fun liveChatActivityShowActionLogger(logMap: HashMap<String, String>?) {
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        val dstActionMap = HashMap<String, String?>()
        //跳转目标页
        eventDstMap["page_id"] = "P0150"
        // When logMap is null or lacks a key, the entry is still put with a null value rather than
        // left out.
        eventDstMap["channel_id"] = logMap?.get("channel_id")
        //来源页
        eventSrcMap["page_id"] = "P0096"
        eventSrcMap["channel_id"] = logMap?.get("channel_id")
        //跳转动机
        dstActionMap["activity_id"] = logMap?.get("activity_id")
        dstActionMap["channel_id"] = logMap?.get("channel_id")
        dstActionMap["redirect_url"] = logMap?.get("redirect_url")
        // Unlike the five-argument calls above, the maps are first combined by
        // ActionLogTransform.createActionLogJson, which takes the action first and the element map
        // second, and its result is what gets sent.
        dstActionMap["element_id"] = "E0260"
        //action = CLICK
        VCLogGlobal.getInstance().setActionLog(
                ActionLogTransform.createActionLogJson("CLICK", dstActionMap, "C0466", eventSrcMap, eventDstMap))
    }

    /**
     * 红包相关操作日志
     * C0457 上报 MOVE，其余为 CLICK
     */
    fun liveChatRedPacketActionLogger(component_id: String, logMap: HashMap<String, String>?) {
        // Both maps start empty; a component id matching no branch below still sends them empty,
        // with CLICK and a null element map.
        val eventSrcMap = HashMap<String, String?>()
        val eventDstMap = HashMap<String, String?>()
        // Stays null except in the C0056 and C0309 branches, which are the only ones that log an
        // element.
        var dstActionMap: HashMap<String, String?>? = null
        // Only the C0457 branch changes this to MOVE.
        var action = "CLICK"
        when (component_id) {
            "C0447" -> {
                // P0142 is the default target and is overwritten with P0141 when isOwner is "1".
                // TextUtils.equals gives false for a null logMap or a missing key, so those cases
                // take the non-owner branch.
                eventDstMap["page_id"] = "P0142"
                eventDstMap["red_package_id"] = logMap?.get("red_package_id")
                if (TextUtils.equals(logMap?.get("isOwner"), "1")) {
                    eventDstMap["page_id"] = "P0141"
                    eventDstMap["red_package_fullscreen"] = logMap?.get("red_package_fullscreen")
                } else {
                    eventDstMap["red_package_equity"] = logMap?.get("red_package_equity")
                    eventDstMap["red_package_time_limit"] = logMap?.get("red_package_time_limit")
                    eventDstMap["red_package_fullscreen"] = logMap?.get("red_package_fullscreen")
                    eventDstMap["red_package_receive_limit"] = logMap?.get("red_package_receive_limit")
                    eventDstMap["channel_id"] = logMap?.get("channel_id")
                }
                // The source page id comes from logMap, so it is null when logMap is null.
                eventSrcMap["page_id"] = logMap?.get("page_id")
                eventSrcMap["channel_id"] = logMap?.get("channel_id")
            }
            "C0454" -> {
                // With a null logMap, or a page_id other than P0141, P0145 or P0142, both maps
                // stay empty and the event is still sent.
                if (logMap != null) {
                    when (logMap["page_id"]) {
                        "P0141" -> {
                            // Destination is P0105 only when red_package_fullscreen is exactly
                            // "1", otherwise P0096; each page branch repeats this rule.
                            if (TextUtils.equals(logMap["red_package_fullscreen"], "1")) {
                                eventDstMap["page_id"] = "P0105"
                            } else {
                                eventDstMap["page_id"] = "P0096"
                            }
                            eventDstMap["channel_id"] = logMap["channel_id"]
                            eventSrcMap["page_id"] = "P0141"
                            // page_is_can_scroll is fixed per branch, "0" here and "1" for P0145;
                            // the P0142 branch leaves it out and copies the equity, limit and
                            // channel fields instead.
                            eventSrcMap["page_is_can_scroll"] = "0"
                            eventSrcMap["red_package_fullscreen"] = logMap["red_package_fullscreen"]
                            eventSrcMap["red_package_id"] = logMap["red_package_id"]
                        }
                        "P0145" -> {
                            if (TextUtils.equals(logMap["red_package_fullscreen"], "1")) {
                                eventDstMap["page_id"] = "P0105"
                            } else {
                                eventDstMap["page_id"] = "P0096"
                            }
                            eventDstMap["channel_id"] = logMap["channel_id"]
                            eventSrcMap["page_id"] = "P0145"
                            eventSrcMap["page_is_can_scroll"] = "1"
                            eventSrcMap["red_package_id"] = logMap["red_package_id"]
                            eventSrcMap["red_package_fullscreen"] = logMap["red_package_fullscreen"]
                        }
                        "P0142" -> {
                            if (TextUtils.equals(logMap["red_package_fullscreen"], "1")) {
                                eventDstMap["page_id"] = "P0105"
                            } else {
                                eventDstMap["page_id"] = "P0096"
                            }
                            eventDstMap["channel_id"] = logMap["channel_id"]
                            eventSrcMap["page_id"] = "P0142"
                            eventSrcMap["red_package_id"] = logMap["red_package_id"]
                            eventSrcMap["red_package_fullscreen"] = logMap["red_package_fullscreen"]
                            eventSrcMap["red_package_equity"] = logMap["red_package_equity"]
                            eventSrcMap["red_package_time_limit"] = logMap["red_package_time_limit"]
                            eventSrcMap["red_package_receive_limit"] = logMap["red_package_receive_limit"]
                            eventSrcMap["channel_id"] = logMap["channel_id"]
                        }
                    }
                }
            }
            "C0456" -> {
                // The source is fixed at P0141 whatever page_id logMap holds; the destination is
                // P0146 with the channel id.
                eventDstMap["page_id"] = "P0146"
                eventDstMap["channel_id"] = logMap?.get("channel_id")
                eventSrcMap["page_id"] = "P0141"
                eventSrcMap["red_package_id"] = logMap?.get("red_package_id")
                eventSrcMap["red_package_fullscreen"] = logMap?.get("red_package_fullscreen")
            }
            "C0457" -> {
                eventSrcMap["page_id"] = "P0145"
                eventSrcMap["red_package_id"] = logMap?.get("red_package_id")
                eventSrcMap["page_is_can_scroll"] = logMap?.get("page_is_can_scroll")
                eventSrcMap["red_package_fullscreen"] = logMap?.get("red_package_fullscreen")
                // Copies the four source entries so the destination equals the source. It runs
                // after all source puts, because entries added to eventSrcMap afterwards would not
                // reach eventDstMap.
                eventDstMap.putAll(eventSrcMap)
                action = "MOVE"
            }
            "C0056" -> {
                // Mirror of the non-owner C0447 path: the source is P0142 with every packet field,
                // and the destination is P0141.
                eventDstMap["page_id"] = "P0141"
                eventDstMap["red_package_id"] = logMap?.get("red_package_id")
                eventDstMap["red_package_fullscreen"] = logMap?.get("red_package_fullscreen")
                eventSrcMap["page_id"] = "P0142"
                eventSrcMap["red_package_id"] = logMap?.get("red_package_id")
                eventSrcMap["red_package_equity"] = logMap?.get("red_package_equity")
                eventSrcMap["red_package_time_limit"] = logMap?.get("red_package_time_limit")
                eventSrcMap["red_package_fullscreen"] = logMap?.get("red_package_fullscreen")
                eventSrcMap["red_package_receive_limit"] = logMap?.get("red_package_receive_limit")
                eventSrcMap["channel_id"] = logMap?.get("channel_id")
                // Allocated only here and in C0309.
                dstActionMap = HashMap()
                dstActionMap["red_package_id"] = logMap?.get("red_package_id")
                dstActionMap["element_id"] = "E0003"
            }
            "C0455" -> {
                eventDstMap["page_id"] = "P0145"
                eventDstMap["red_package_id"] = logMap?.get("red_package_id")
                eventDstMap["page_is_can_scroll"] = "1"
                eventDstMap["red_package_fullscreen"] = logMap?.get("red_package_fullscreen")
                // Copies the destination first, then overrides page_id with P0141 and
                // page_is_can_scroll with null, which keeps that key present with a null value.
                // Example: destination {page_id=P0145, page_is_can_scroll=1} gives source
                // {page_id=P0141, page_is_can_scroll=null}.
                eventSrcMap.putAll(eventDstMap)
                eventSrcMap["page_id"] = "P0141"
                eventSrcMap["page_is_can_scroll"] = null
            }
            "C0309" -> {
                eventDstMap["page_id"] = "P0142"
                eventDstMap["red_package_id"] = logMap?.get("red_package_id")
                eventDstMap["red_package_equity"] = logMap?.get("red_package_equity")
                eventDstMap["red_package_time_limit"] = logMap?.get("red_package_time_limit")
                eventDstMap["red_package_fullscreen"] = logMap?.get("red_package_fullscreen")
                eventDstMap["red_package_receive_limit"] = logMap?.get("red_package_receive_limit")
                eventDstMap["channel_id"] = logMap?.get("channel_id")
                // Source becomes an identical copy, so both records hold P0142 and the same packet
                // fields.
                eventSrcMap.putAll(eventDstMap)
                dstActionMap = HashMap()
                dstActionMap["be_concerned_id"] = logMap?.get("be_concerned_id")
                dstActionMap["follow_status"] = logMap?.get("follow_status")
                dstActionMap["element_id"] = "E0159"
            }
        }
        // All branches meet here. The action is CLICK unless C0457 set MOVE, and component_id is
        // passed on even when no branch matched.
        VCLogGlobal.getInstance().setActionLog(ActionLogTransform.createActionLogJson(action, dstActionMap, component_id, eventSrcMap, eventDstMap))
    }

}
