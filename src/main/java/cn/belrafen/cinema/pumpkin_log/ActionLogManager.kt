/*
 * Turns user actions into behaviour-log records: each method makes at most one call to
 * VCLogGlobal.getInstance().setActionLog, passing an action kind such as "CLICK", a fixed code
 * string, a start page, a target page and usually an element value. The element is built by
 * ElementManager from the method's arguments. Pages come from PageManager, or from PageManagerMain
 * when a tab index must first be turned into a page. The object keeps no state of its own and
 * needs no call order. Some methods read live state at call time from SinglePlayer, PlayerManager
 * or PrivateLiveOtherFunctionBottomDialog, so their records show that state as it is when they
 * run.
 */
package cn.belrafen.cinema.pumpkin_log

import androidx.fragment.app.Fragment
import cn.belrafen.cinema.activity.privtecinema.PrivateLiveOtherFunctionBottomDialog
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManagerMain
import cn.belrafen.cinema.pumpkinplayer.utils.PlayerManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * description ：行为日志管理
 */
object ActionLogManager {
    /**
     * Logs a like on a comment with P0283 as both start and target page. like_status defaults to
     * "1" only when the caller leaves it out; an explicit null is forwarded to E0175 as is.
     */
    fun playerCommentPraise(
        replay_id: String?,
        comment_id: String?,
        pk_user_id: String?,
        like_status: String? = "1"
    ) {
        // The arguments are, in order: action kind, code, the page the action starts on, the page
        // it leads to, and the element. Every method below keeps this order, as liveFullScreen and
        // liveFullScreenClickBack show by swapping the same two pages.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0343",
            PageManager.P0283(),
            PageManager.P0283(),
            ElementManager.E0175(
                replay_id,
                comment_id,
                pk_user_id,
                like_status
            )
        )
    }

    /**
     * Uses the "LONG_PRESS" kind rather than a click, carries only the dotTime string in E0950,
     * and runs from P0016 to P0610.
     */
    fun buriedCommentLongProgress(dotTime: String) {
        VCLogGlobal.getInstance().setActionLog(
            "LONG_PRESS",
            "C0726",
            PageManager.P0016(),
            PageManager.P0610(),
            ElementManager.E0950(
                dotTime
            )
        )
    }

    /**
     * Records a tap inside P0610, with the chosen text passed through E0951 unchanged.
     */
    fun buriedCommentRecommendWord(commentItem: String) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1476",
            PageManager.P0610(),
            PageManager.P0610(),
            ElementManager.E0951(
                commentItem
            )
        )
    }

    /**
     * Records a send tap on P0283 carrying only the movie id. buriedSendCommendFromCoverBtn logs
     * on the same page but with code C0344 and the sent text as well.
     */
    fun buriedCoverSendCommend(
        movieId: String
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0341",
            PageManager.P0283(),
            PageManager.P0283(),
            ElementManager.E0006(
                movieId
            )
        )
    }

    /**
     * Starts on P0160, leads to P0016, and carries the comment id, the user id and the dotTime
     * string, all typed non-null here.
     */
    fun buriedDotTimePlayer(
        commentId: String,
        pkUserId: String,
        dotTime: String
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1478",
            PageManager.P0160(),
            PageManager.P0016(),
            ElementManager.E0952(
                commentId,
                pkUserId,
                dotTime
            )
        )
    }

    /**
     * The "SHOW_CONTENT" kind marks an exposure rather than a tap. Both pages are P0016 and only
     * the type string is sent.
     */
    fun buriedExposureWriteComment(
        type: String
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "SHOW_CONTENT",
            "C0414",
            PageManager.P0016(),
            PageManager.P0016(),
            ElementManager.E0955(
                type
            )
        )
    }

    /**
     * movieId may be null and goes to E0006 with no fallback. The pages run from P0267 to P0613.
     */
    fun buriedPlayPreferencesReportClicked(
        movieId: String?
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0353",
            PageManager.P0267(),
            PageManager.P0613(),
            ElementManager.E0006(
                movieId
            )
        )
    }

    /**
     * Passes "1" as a second E0429 argument, while playerSettingScreenProjection passes only the
     * movie id, so E0429 must accept a call without it. Both methods use code C0692 and lead to
     * P0268 but start on different pages: P0016 here, P0267 there.
     */
    fun buriedPlayerCastScreen(
        movieId: String
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0692",
            PageManager.P0016(),
            PageManager.P0268(),
            ElementManager.E0429(
                movieId
                ,"1"
            )
        )
    }

    /**
     * Shares code C0379 and element E0502 with playerCommentClickComment; only the page differs,
     * P0283 here against P0284 there.
     */
    fun buriedPlayerCommentClickSendCommentBtn(
        comment_id: String?, pk_user_id: String?
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0379",
            PageManager.P0283(),
            PageManager.P0283(),
            ElementManager.E0502(
                comment_id,
                pk_user_id
            )
        )
    }

    /**
     * Uses the four-argument form with no element, so setActionLog must accept a call without one.
     * The page pair is the same as buriedPlayerReportSubmit's.
     */
    fun buriedPlayerReportClose(
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0613(),
            PageManager.P0016()
        )
    }
    /**
     * Carries the typed feedback text in E0922, going from P0613 to P0016.
     */
    fun buriedPlayerReportSubmit(
        feedbackContent: String
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0872",
            PageManager.P0613(),
            PageManager.P0016(),
            ElementManager.E0922(
                feedbackContent
            )
        )
    }
    /**
     * Logs with code C0344 from P0610 to P0016. buriedSendCommendFromCoverBtn uses the same code
     * and element but stays on P0283, so the page pair is what tells the two sends apart.
     */
    fun buriedSendCommend(
        comment: String,
        movieId: String
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0344",
            PageManager.P0610(),
            PageManager.P0016(),
            ElementManager.E0123(
                comment,
                movieId
            )
        )
    }

    /**
     * Both page arguments are P0283; the element is the same E0123 pairing of text and movie id as
     * in buriedSendCommend.
     */
    fun buriedSendCommendFromCoverBtn(
        sendContent: String,
        movieId: String
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0344",
            PageManager.P0283(),
            PageManager.P0283(),
            ElementManager.E0123(
                sendContent,
                movieId
            )
        )
    }

    /**
     * Same code C0738, element E0510 and page as playerCommentClickSendCommentBtn, but takes
     * non-null ids where that method takes nullable ones.
     */
    fun buriedSendFromComment(
        commentId: String,
        pkUserId: String
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0738",
            PageManager.P0283(),
            PageManager.P0283(),
            ElementManager.E0510(
                commentId,
                pkUserId
            )
        )
    }

    /**
     * The Int movie id goes straight to P0282 and is turned into text for E0520 by string
     * concatenation, so 42 becomes "42". playerCommentToPublishPage calls P0282 with no argument,
     * so it must also accept a call without the id.
     */
    fun buriedSendLongText(
        movieId: Int
    ) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C1475",
            PageManager.P0610(),
            PageManager.P0282(
                movieId
            ),
            ElementManager.E0520(
                "" + movieId
            )
        )
    }

    /**
     * Maps the boolean to the logged input type: true gives "0" and false gives "1". For example,
     * switching to text input sends E0402(movieId, movieName, "0").
     */
    fun liveChangeInputType(channelId: String?, movieId: String?, movieName: String, isTextInput: Boolean) {
        var inputType = "1"
        if (isTextInput) {
            inputType = "0"
        }
        // Built once and passed in both page positions, so start and target are the same value.
        val page = PageManager.P0096(
            channelId
        )
        //直播间聊天工具切换按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0513",
            page,
            page,
            ElementManager.E0402(
                movieId,
                movieName,
                inputType
            )
        )
    }

    /**
     * Goes from P0096 to P0203, which is built from both channelId and movieId, while E0385
     * carries only the movie id.
     */
    fun liveChooseSeries(channelId: String?, movieId: String?) {
        //选择分集
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0014",
            PageManager.P0096(
                channelId
            ),
            PageManager.P0203(
                channelId,
                movieId
            ),
            ElementManager.E0385(
                movieId
            )
        )
    }

    /**
     * Samples the player when called. playingStatus is "1" if SinglePlayer reports playing and "0"
     * otherwise, and currentPosition is read in the same call, so the record shows the player at
     * the moment this method runs.
     */
    fun liveFullScreen(channelId: String?, movieId: String?, movieName: String?) {
        //直播间全屏
        val playingStatus =
            if (SinglePlayer.isPlaying()) "1" else "0"
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0020",
            PageManager.P0096(
                channelId
            ),
            PageManager.P0105(
                channelId
            ),
            ElementManager.E0295(
                movieId,
                movieName,
                SinglePlayer.currentPosition,
                playingStatus
            )
        )
    }

    /**
     * Mirrors liveFullScreen: the element is built the same way, but the pages are swapped (P0105
     * to P0096) and the code is C0236.
     */
    fun liveFullScreenClickBack(channelId: String?, movieId: String?, movieName: String?) {
        //直播间全屏后点击返回
        val playingStatus =
            if (SinglePlayer.isPlaying()) "1" else "0"
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0105(
                channelId
            ),
            PageManager.P0096(
                channelId
            ),
            ElementManager.E0295(
                movieId,
                movieName,
                SinglePlayer.currentPosition,
                playingStatus
            )
        )
    }

    /**
     * Page ids come from tab indexes through PageManagerMain.obtainProjectionHallPageId. For
     * example, moving from tab 0 to tab 2 logs the ids for 0 and 2. No element is sent.
     */
    fun liveListTabPageSwitch(currPageIndex: Int, toPageIndex: Int){
        //放映厅频道列表tab切换成功
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0636",
            PageManagerMain.obtainProjectionHallPageId(currPageIndex),
            PageManagerMain.obtainProjectionHallPageId(toPageIndex),
            null
        )
    }

    /**
     * P0205 is built with no channel id, unlike the P0202 start page.
     */
    fun liveOtherFunDialogChannelMovie(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-更多功能-放映中影片
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0511",
            PageManager.P0202(
                channelId
            ),
            PageManager.P0205(
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * Leads from P0202 back to P0096, both built from the same channelId.
     */
    fun liveOtherFunDialogDismiss(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-更多功能-取消按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0012",
            PageManager.P0202(
                channelId
            ),
            PageManager.P0096(
                channelId
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * Sends null as the element, so only the two pages built from channelId describe this event.
     */
    fun liveOtherFunDialogDissolveCancel(channelId: String?) {
        //直播间-更多功能-解散房间弹窗-取消按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0288",
            PageManager.P0249(
                channelId
            ),
            PageManager.P0096(
                channelId
            ),
            null
        )
    }

    /**
     * Starts on P0221, the page liveOtherFunDialogDissolveSure and liveOtherFunDialogPlayEnd lead
     * to, and returns to P0096.
     */
    fun liveOtherFunDialogDissolveCancelSecond(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-更多功能-再次解散页-取消按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0603",
            PageManager.P0221(
                channelId
            ),
            PageManager.P0096(
                channelId
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * Leads from P0249 to P0221, where liveOtherFunDialogDissolveCancelSecond and
     * liveOtherFunDialogDissolveSureSecond start. No element is sent.
     */
    fun liveOtherFunDialogDissolveSure(channelId: String?) {
        //直播间-更多功能-解散房间弹窗-解散按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0060",
            PageManager.P0249(
                channelId
            ),
            PageManager.P0221(
                channelId
            ),
            null
            )
    }

    /**
     * Ends on P0096 from P0221 and carries the movie id and name in E0152.
     */
    fun liveOtherFunDialogDissolveSureSecond(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-更多功能-再次解散页-解散按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0288",
            PageManager.P0221(
                channelId
            ),
            PageManager.P0096(
                channelId
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * Ends on P0188, which is built without the channel id.
     */
    fun liveOtherFunDialogExitRoom(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-更多功能-退出房间按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0306",
            PageManager.P0202(
                channelId
            ),
            PageManager.P0188(
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * The logged gift status is read from the static
     * PrivateLiveOtherFunctionBottomDialog.isOpenGift at call time: "1" when it is set, "0"
     * otherwise. The record therefore shows whatever that flag holds when this runs.
     */
    fun liveOtherFunDialogIsOpenGift(channelId: String?, movieId: String?, movieName: String?, isOpenGift: Boolean) {
        val openGiftStatus =
            if (PrivateLiveOtherFunctionBottomDialog.isOpenGift) "1" else "0"
        // This one page value fills both page positions of the record.
        val page = PageManager.P0202(
            channelId
        )
        PageManager.P0202(
            channelId
        )
        //直播间-更多功能-打开/关闭礼物展示按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0307",
            page,
            page,
            ElementManager.E0156(
                movieId,
                movieName,
                openGiftStatus
            )
        )
    }

    /**
     * Shares code C0512 and the P0202 start page with liveOtherFunDialogPlayEndAssistant. This one
     * leads to P0221, while that one leads to P0249.
     */
    fun liveOtherFunDialogPlayEnd(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-更多功能-播放完毕-解散房间按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0512",
            PageManager.P0202(
                channelId
            ),
            PageManager.P0221(
                channelId
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * Leads to P0249, the page that liveOtherFunDialogDissolveCancel and
     * liveOtherFunDialogDissolveSure log from.
     */
    fun liveOtherFunDialogPlayEndAssistant(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-更多功能-播放完毕-解散房间按钮-协助者
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0512",
            PageManager.P0202(
                channelId
            ),
            PageManager.P0249(
                channelId
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * Leads from P0202 to P0213, both built from channelId, with the movie id and name in E0152.
     */
    fun liveOtherFunDialogReport(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-更多功能-举报按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0364",
            PageManager.P0202(
                channelId
            ),
            PageManager.P0213(
                channelId
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * Leads from P0202 to P0209, built from the same channelId.
     */
    fun liveOtherFunDialogSetting(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-更多功能-设置按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0247",
            PageManager.P0202(
                channelId
            ),
            PageManager.P0209(
                channelId
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * shareType picks the element: 1000 builds E0398, 1001 builds E0399, and any other value
     * builds E0400. All three take the same movie id, name and address, and both pages are P0202
     * built from channelId.
     */
    fun liveOtherFunDialogShare(channelId: String?, movieId: String?, movieName: String?, shareType: Int, address: String) {
        val element = when (shareType) {
            1000 -> ElementManager.E0398(
                movieId,
                movieName,
                address
            )
            1001 -> ElementManager.E0399(
                movieId,
                movieName,
                address
            )
            else -> ElementManager.E0400(
                movieId,
                movieName,
                address
            )
        }
        //直播间-更多功能-分享页面-点击分享按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0267",
            PageManager.P0202(
                channelId
            ),
            PageManager.P0202(
                channelId
            ),
            element
        )
    }

    /**
     * isVerticalMode picks the one page used in both positions: true gives P0096, false gives
     * P0105 (the page liveFullScreen leads to). The message goes to E0112 as given, null included.
     */
    fun liveSendBulletChat(channelId: String?, message: String?, isVerticalMode: Boolean) {
        val page = if (isVerticalMode) PageManager.P0096(
            channelId
        ) else PageManager.P0105(
            channelId
        )
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0269",
            page,
            page,
            ElementManager.E0112(
                message
            )
        )
    }

    /**
     * Leads to P0146, the page liveShowSendMoneyDialog starts from.
     */
    fun liveShowExpressionDialog(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-点击表情按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0320",
            PageManager.P0096(
                channelId
            ),
            PageManager.P0146(
                channelId
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * Leads to P0202, the start page of most liveOtherFunDialog methods.
     */
    fun liveShowOtherFunDialog(channelId: String?, movieId: String?, movieName: String?) {
        //直播间-点击更多功能按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0297",
            PageManager.P0096(
                channelId
            ),
            PageManager.P0202(
                channelId
            ),
            ElementManager.E0152(
                movieId,
                movieName
            )
        )
    }

    /**
     * Shares code C0583 and element E0386 with liveShowSelfUserInfoPage. Only the target differs:
     * P0219 built from channelId here, P0155 with no argument there.
     */
    fun liveShowOtherUserInfoDialog(channelId: String?, userId: String?, userName: String?) {
        //直播间-点击除本人外头像
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0583",
            PageManager.P0096(
                channelId
            ),
            PageManager.P0219(
                channelId
            ),
            ElementManager.E0386(
                userId,
                userName
            )
        )
    }

    /**
     * Ends on P0155, which is built without the channel id, so the target page here does not vary
     * by channel.
     */
    fun liveShowSelfUserInfoPage(channelId: String?, userId: String?, userName: String?) {
        //直播间-点击本人头像
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0583",
            PageManager.P0096(
                channelId
            ),
            PageManager.P0155(
            ),
            ElementManager.E0386(
                userId,
                userName
            )
        )
    }

    /**
     * Only type 0 logs "1"; every other value, negative ones included, logs "0". For example, type
     * 3 gives E0420("0").
     */
    fun liveShowSendMoneyDialog(channelId: String?, type: Int) {
        val e0420 = when (type) {
            0 -> {
                ElementManager.E0420(
                    "1"
                )
            }
            else -> {
                ElementManager.E0420(
                    "0"
                )
            }
        }
        //直播间-点击赠送打赏按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0537",
            PageManager.P0146(
                channelId
            ),
            PageManager.P0183(
                channelId
            ),
            e0420
        )
    }

    /**
     * Goes from P0096 to P0201 with no element.
     */
    fun liveShowViewerListDialog(channelId: String?) {
        //直播间-观众列表
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0580",
            PageManager.P0096(
                channelId
            ),
            PageManager.P0201(
                channelId
            ),
            null
        )
    }

    /**
     * The same index is resolved twice through PageManagerMain.mainIndexToPage, so start and
     * target page are equal for a double tap.
     */
    fun mainDoubleTabLogNew(fragments: List<Fragment>, index: Int) {
        //主页面双击切换tab
        VCLogGlobal.getInstance().setActionLog(
            "DOUBLE_CLICK",
            "C0233",
            PageManagerMain.mainIndexToPage(
                index,
                fragments
            ),
            PageManagerMain.mainIndexToPage(
                index,
                fragments
            ),
            null
        )
    }

    /**
     * Resolves both indexes to pages and returns without logging if the starting page comes back
     * empty. For example, if mainIndexToPage gives an empty value for the current tab, nothing is
     * reported even when the target is known; an empty target page is still sent.
     */
    fun mainJumpLogNew(fragments: List<Fragment>, currentPageIndex: Int, toPageIndex: Int) {
        //主页面单击切换tab
        var currentPageIndex = PageManagerMain.mainIndexToPage(
            currentPageIndex,
            fragments
        )
        // These locals shadow the Int parameters of the same names, so from here on
        // currentPageIndex and toPageIndex hold resolved page values, not indexes.
        val toPageIndex = PageManagerMain.mainIndexToPage(
            toPageIndex,
            fragments
        )
        //当前页面信息为空时不上报
        if(currentPageIndex.isEmpty()) {
            return
        }
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0233",
            currentPageIndex,
            toPageIndex,
            null
        )
    }

    /**
     * The sound-effect text comes from PlayerManager's mSoundType at call time: 1002 gives "0",
     * 1003 gives "1", anything else gives "2". The switch state goes to E0465 as an Int (1 or 0),
     * not a string. The movie id falls back to "" when there is no play info.
     */
    fun moviePlayerSoundEffectSwitch(switch_status: Boolean) {
        var soundEffect = ""
        when (PlayerManager.get().mSoundType) {
            1002 -> soundEffect = "0"
            1003 -> soundEffect = "1"
            else -> soundEffect = "2"
        }
        //视频播放器声效开关
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0694",
            PageManager.P0016(),
            PageManager.P0016(),
            ElementManager.E0465(
                soundEffect,
                PlayerManager.get().playInfo?.movie_id ?: "",
                if (switch_status) 1 else 0
            )
        )
    }

    /**
     * Takes the movie id from the current play info, or "" when there is none, and leads from
     * P0016 to P0267, the page the playerSetting methods log on.
     */
    fun moviePlayerToSettingsPage() {
        //视频播放器点击设置按钮
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0695",
            PageManager.P0016(),
            PageManager.P0267(),
            ElementManager.E0006(
                PlayerManager.get().playInfo?.movie_id ?: ""
            )
        )
    }

    /**
     * 用户点击 屏幕内 评论时使用
     */
    fun playerCommentClickComment(comment_id: String?, pk_user_id: String?) {
        // Stays on P0284, with E0502 carrying the two ids as given, nulls included.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0379",
            PageManager.P0284(),
            PageManager.P0284(),
            ElementManager.E0502(comment_id, pk_user_id)
        )
    }

    /**
     * A null comment_id is replaced by a single space, not an empty string, before it reaches
     * E0500. pk_user_id is forwarded even when null.
     */
    fun playerCommentClickReply(comment_id: String?, pk_user_id: String?) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0381",
            PageManager.P0284(),
            PageManager.P0284(),
            ElementManager.E0500(
                comment_id?:" ",
                pk_user_id
            )
        )
    }

    /**
     * 用户点击  查看全部评论页面 发送按钮时 上报
     */
    fun playerCommentClickSendCommentBtn(comment_id: String?, pk_user_id: String?) {
        // Both pages are P0283. playerCommentDetailClickSendCommentBtn sends the same code and
        // element on P0284.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0738",
            PageManager.P0283(),
            PageManager.P0283(),
            ElementManager.E0510(
                comment_id,
                pk_user_id
            )
        )
    }

    /**
     * 用户点击  播放器页面 关闭评论时使用
     */
    fun playerCommentClose(movie_id: String?) {
        // E0491 gets false here and true in playerCommentOpen, and the page pairs are mirrored:
        // P0283 to P0016 here, P0016 to P0283 there.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0726",
            PageManager.P0283(),
            PageManager.P0016(),
            ElementManager.E0491(
                movie_id,
                false
            )
        )
    }

    /**
     * 用户点击 发布评论页面 左上角退回键时 上报
     */
    fun playerCommentDetailBack(comment_id: String?, movie_id: String?, pk_user_id: String?) {
        // Leads from P0284 back to P0283 and carries the comment, movie and user ids in E0501.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0284(),
            PageManager.P0283(),
            ElementManager.E0501(
                comment_id,
                movie_id,
                pk_user_id
            )
        )
    }

    /**
     * 用户点击 查看全部评论页面 发送按钮时 上报
     */
    fun playerCommentDetailClickSendCommentBtn(comment_id: String?, pk_user_id: String?) {
        // Identical to playerCommentClickSendCommentBtn except that both pages are P0284.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0738",
            PageManager.P0284(),
            PageManager.P0284(),
            ElementManager.E0510(
                comment_id,
                pk_user_id
            )
        )
    }

    /**
     * 用户点击 发布评论页面 关闭评论时使用
     */
    fun playerCommentDetailClose(movie_id: String?) {
        // Uses code C0236 with E0491(movie_id, false), ending on P0016 from P0284.
        // playerCommentClose sends the same element with code C0726 from P0283.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0284(),
            PageManager.P0016(),
            ElementManager.E0491(
                movie_id,
                false
            )
        )
    }

    /**
     * 用户点击 发布评论页面 关注按钮
     */
    fun playerCommentDetailFollowUser(be_concerned_id: String?, replay_id: String?, comment_id: String?, isFollow: Boolean) {
        // isFollow goes to E0493 as a Boolean. This method shares code and element with
        // playerCommentListFollowUser and differs only by page: P0284 here, P0283 there.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0309",
            PageManager.P0284(),
            PageManager.P0284(),
            ElementManager.E0493(
                be_concerned_id,
                replay_id,
                comment_id,
                isFollow
            )
        )

    }

    /**
     * 用户点击 点别人头像时使用
     */
    fun playerCommentDetailJumpToOtherUser(replay_id: String?, comment_id: String?, pk_user_id: String?) {
        // Leads to P0161 and shares code C0324 and element E0494 with
        // playerCommentJumpToOtherUserCenter, which starts from P0283 instead of P0284.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0324",
            PageManager.P0284(),
            PageManager.P0161(),
            ElementManager.E0494(
                replay_id,
                comment_id,
                pk_user_id
            )
        )
    }

    /**
     * 用户点击  查看全部评论页面点赞按钮时使用
     */
    fun playerCommentDetailPraise(replay_id: String?, comment_id: String?, pk_user_id: String?, like_status: String? = "1") {
        // Same default like_status "1", code and element as playerCommentPraise, but on P0284.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0343",
            PageManager.P0284(),
            PageManager.P0284(),
            ElementManager.E0175(
                replay_id,
                comment_id,
                pk_user_id,
                like_status
            )
        )
    }

    /**
     * 用户点击 查看全部评论页面 回复某条评论时 上报
     */
    fun playerCommentDetailReply(comment_id: String?, pk_user_id: String?) {
        // Stays on P0284 with code C0739 and E0511 carrying the two ids.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0739",
            PageManager.P0284(),
            PageManager.P0284(),
            ElementManager.E0511(
                comment_id,
                pk_user_id
            )
        )
    }

    /**
     * 用户点击  屏幕内 头像 上报
     */
    fun playerCommentJumpToOtherUserCenter(replay_id: String?, comment_id: String?, pk_user_id: String?) {
        // Goes from P0283 to P0161 with the reply, comment and user ids in E0494.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0324",
            PageManager.P0283(),
            PageManager.P0161(),
            ElementManager.E0494(replay_id, comment_id, pk_user_id)
        )
    }

    /**
     * 用户点击 评论区，评论条目中的头像进入别人的个人中心页面，并最终点击关注按钮的 事件上报
     */

    fun playerCommentListFollowUser(be_concerned_id: String?, replay_id: String?, comment_id: String?, isFollow: Boolean) {
        // One P0283 page value fills both positions.
        val page = PageManager.P0283()
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0309",
            page,
            page,
            ElementManager.E0493(
                be_concerned_id,
                replay_id,
                comment_id,
                isFollow
            )
        )

    }

    /**
     * 用户点击 屏幕内 评论按钮时使用
     */
    fun playerCommentOpen(movie_id: String?) {
        // Opens from P0016 to P0283 with E0491(movie_id, true).
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0726",
            PageManager.P0016(),
            PageManager.P0283(),
            ElementManager.E0491(
                movie_id,
                true
            )
        )
    }

    /**
     * 用户点击 照片视频选择 回退到 查看全部评论
     */
    fun playerCommentPicBackToDetail() {
        // Sends E0503 with three empty strings since no ids are passed in.
        // playerCommentPicBackToList differs only in its target page, P0283 instead of P0284.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0285(),
            PageManager.P0284(),
            ElementManager.E0503("", "", "")
        )
    }

    /**
     * 用户点击 照片视频选择 回退到 评论列表
     */
    fun playerCommentPicBackToList() {
        // Starts on P0285 like playerCommentPicBackToDetail but ends on P0283.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0236",
            PageManager.P0285(),
            PageManager.P0283(),
            ElementManager.E0503("", "", "")
        )
    }

    /**
     * 用户点击 屏幕内 回复别人的评论时使用
     */
    fun playerCommentReply(comment_id: String?, pk_user_id: String?) {
        // Leads from P0283 to P0284 with code C0728, carrying the two ids in E0497.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0728",
            PageManager.P0283(),
            PageManager.P0284(),
            ElementManager.E0497(
                comment_id,
                pk_user_id
            )
        )
    }

    /**
     * 用户点击 查看全部评论页面右下角哪个 相机图标时使用
     */
    fun playerCommentToPublishPage() {

        // Takes the movie id from the current play info, or "" when there is none, and calls P0282
        // without the Int id that buriedSendLongText passes.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0756",
            PageManager.P0283(),
            PageManager.P0282(),
            ElementManager.E0520(
                PlayerManager.get().playInfo?.movie_id ?: ""
            )
        )
    }

    /**
     * Reads the movie id and name from the current play info, each falling back to "" on its own,
     * and sends the switch as "1" or "0".
     */
    fun playerSettingAutoPipSwitch(pic_in_pic_status: Boolean) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0691",
            PageManager.P0267(),
            PageManager.P0267(),
            ElementManager.E0157(
                PlayerManager.get().playInfo?.movie_id ?: "",
                PlayerManager.get().playInfo?.movie_name ?: "",
                if (pic_in_pic_status) "1" else "0"
            )
        )
    }

    /**
     * 视频播放器设置选集
     */
    fun playerSettingMovieSheet(sheet_status: Boolean) {
        // Sends the sheet switch as "1" or "0" together with the play-info movie id, or "" when
        // there is none.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0337",
            PageManager.P0267(),
            PageManager.P0267(),
            ElementManager.E0172(
                PlayerManager.get().playInfo?.movie_id ?: "",
                if (sheet_status) "1" else "0"
            )
        )
    }

    /**
     * 视频播放器设置，打开画中画
     */
    fun playerSettingOpenPip() {
        // Samples playing state and position the same way liveFullScreen does, but builds E0464
        // with the movie id from the play info instead of a passed id.
        val playingStatus =
            if (SinglePlayer.isPlaying()) "1" else "0"
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0296",
            PageManager.P0267(),
            PageManager.P0267(),
            ElementManager.E0464(
                PlayerManager.get().playInfo?.movie_id ?: "",
                SinglePlayer.currentPosition,
                playingStatus
            )
        )
    }

    /**
     * 视频播放器设置，投影
     */
    fun playerSettingScreenProjection() {
        // Calls E0429 with only the movie id and goes from P0267 to P0268.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0692",
            PageManager.P0267(),
            PageManager.P0268(),
            ElementManager.E0429(
                PlayerManager.get().playInfo?.movie_id ?: ""
            )
        )
    }

    /**
     * Builds the same E0195 element as playerSettingSkipTitleSwitch and differs only by code:
     * C0977 here, C0976 there.
     */
    fun playerSettingSkipTailSwitch(switch_status: Boolean) {
        //设置-片尾跳过开关
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0977",
            PageManager.P0267(),
            PageManager.P0267(),
            ElementManager.E0195(
                PlayerManager.get().playInfo?.movie_id ?: "",
                if (switch_status) "1" else "0"
            )
        )
    }

    /**
     * Same element as the tail switch; the switch goes in as "1" or "0".
     */
    fun playerSettingSkipTitleSwitch(switch_status: Boolean) {
        //设置-片头跳过开关
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0976",
            PageManager.P0267(),
            PageManager.P0267(),
            ElementManager.E0195(
                PlayerManager.get().playInfo?.movie_id ?: "",
                if (switch_status) "1" else "0"
            )
        )
    }

    /**
     * isSuccess goes to E0530 as a Boolean, and P0312 fills both page positions.
     */
    fun requireRealName(isSuccess: Boolean) {
        val page = PageManager.P0312()
        VCLogGlobal.getInstance().setActionLog(
            "CLICK",
            "C0272",
            page,
            page,
            ElementManager.E0530(
                isSuccess
            )
        )
    }

    /**
     * Uses "SHOW_CONTENT" with an argument-free E0529 on P0312, the page requireRealName also logs
     * on.
     */
    fun showRealNamePage() {
        val page = PageManager.P0312()
        VCLogGlobal.getInstance().setActionLog(
            "SHOW_CONTENT",
            "C0768",
            page,
            page,
            ElementManager.E0529()
        )
    }

}
