/*
 * Builds user-action log records for comment, personal-widget and episode-selection interactions
 * and hands each one to the sendActionLog extension. Every comment-related method asks
 * CommonReportProducer.CommonReportElementFactory for an element, usually with a fixed element
 * code plus the comment, user and reply ids. It then routes through commonReport, which packs
 * target page, component id, action type, current page and element into a CommonReportLogBean. The
 * personal-widget methods build that bean themselves, choosing pages from whether widgetFrom
 * equals "person_edit_page". The episode-selection methods take caller-built pages and elements
 * and use their own bean types; the object holds no state, so calls need no ordering.
 */
package cn.belrafen.cinema.entity.reportlog

import cn.belrafen.cinema.entity.reportlog.element.CloseSelectCollectionReportElement
import cn.belrafen.cinema.entity.reportlog.element.CommonReportElement
import cn.belrafen.cinema.entity.reportlog.element.JumpNarrReportElement
import cn.belrafen.cinema.entity.reportlog.element.SelectCollectionVideoReportElement
import cn.belrafen.cinema.entity.reportlog.element.ShowSelectCollectionReportElement
import cn.belrafen.cinema.entity.reportlog.logenum.CommentMovieShareEnum
import cn.belrafen.cinema.entity.reportlog.logenum.MovieCommentPageEnum
import cn.belrafen.cinema.entity.reportlog.page.CommonReportPage
import cn.belrafen.cinema.entity.reportlog.page.NarrateListPlayReportPage
import cn.belrafen.cinema.pumpkin_log.ComponentIdType
import cn.belrafen.cinema.utils.extension.sendActionLog

object CommonReportRepository {

    /**
     * Shared path for the comment reports: it only renames arguments into the bean, with
     * target_page going to targetPage and page going to curPage. Target comes before current page
     * in the parameter list, so swapping them at a call site reverses the logged navigation
     * direction without any compile error, since both have the same type.
     */
    @JvmStatic
    fun commonReport(
        target_page: CommonReportPage,
        @ComponentIdType component_id: String,
        action_type: String,
        page: CommonReportPage,
        component_element: CommonReportElement
    ) {
        CommonReportLogBean(
            targetPage = target_page,
            componentId = component_id,
            actionType = action_type,
            curPage = page,
            componentElement = component_element
        ).also {
            // The bean is sent inside also and then discarded; the method returns Unit, so callers
            // cannot inspect or resend the record.
            it.sendActionLog()
        }
    }

    /**
     * Uses the same page as both target and current page, so the record shows an action that stays
     * on the page described by pageEnum.
     */
    @JvmStatic
    fun reportSendComment(pageEnum: MovieCommentPageEnum, comment_id: String?, pk_user_id: String?) {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieCommentElement("E0510", comment_id, pk_user_id)
        commonReport(pageEnum.page, "C0738", "CLICK", pageEnum.page, element)
    }

    @JvmStatic
    @JvmOverloads
    fun reportSendReply(comment_id: String?, pk_user_id: String?, replyId: String? = "") {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieCommentReplyElement("E0511", comment_id, pk_user_id, replyId ?: "")
        commonReport(MovieCommentPageEnum.PAGE_MOVIE_COMMENT_DETAIL.page, "C0739", "CLICK", MovieCommentPageEnum.PAGE_MOVIE_COMMENT_DETAIL.page, element)
    }


    /**
     * Unlike most methods here, replyId and like_status reach the factory unchanged, so a null
     * passed from Java stays null; omitted arguments default to "" and "1".
     */
    @JvmStatic
    @JvmOverloads
    fun reportCommentLike(
        pageEnum: MovieCommentPageEnum, comment_id: String?, pk_user_id: String?, replyId: String? = "",
        like_status: String? = "1") {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieCommentLikeElement(
            "E0175", comment_id, pk_user_id, replyId,like_status)
        commonReport(pageEnum.page, "C0343", "CLICK", pageEnum.page, element)
    }

    /**
     * Target page is the fixed OTHER_HOME_PAGE while the current page comes from pageEnum, so this
     * records leaving the comment page rather than staying on it.
     */
    @JvmStatic
    @JvmOverloads
    fun reportCommentClickPhoto(pageEnum: MovieCommentPageEnum, comment_id: String?, pk_user_id: String?, replyId: String? = "") {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieReplyElement("E0494", comment_id, pk_user_id, replyId ?: "")
        commonReport(
            CommonReportProducer.CommonReportPageFactory.OTHER_HOME_PAGE,
            "C0324", "CLICK", pageEnum.page, element
        )
    }

    /**
     * Same shape as reportCommentClickDelete and reportCommentClickMore; only the element code and
     * component id differ, and both pages come from pageEnum.
     */
    @JvmStatic
    @JvmOverloads
    fun reportCommentClickReport(pageEnum: MovieCommentPageEnum, comment_id: String?, pk_user_id: String?, replyId: String? = "") {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieReplyElement("E0508", comment_id, pk_user_id, replyId ?: "")
        commonReport(pageEnum.page, "C0304", "CLICK", pageEnum.page, element)
    }

    @JvmStatic
    @JvmOverloads
    fun reportCommentClickDelete(pageEnum: MovieCommentPageEnum, comment_id: String?, pk_user_id: String?, replyId: String? = "") {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieReplyElement("E0509", comment_id, pk_user_id, replyId ?: "")
        commonReport(pageEnum.page, "C0238", "CLICK", pageEnum.page, element)
    }

    @JvmStatic
    @JvmOverloads
    fun reportCommentClickMore(pageEnum: MovieCommentPageEnum, comment_id: String?, pk_user_id: String?, replyId: String? = "") {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieReplyElement("E0507", comment_id, pk_user_id, replyId ?: "")
        commonReport(pageEnum.page, "C0297", "CLICK", pageEnum.page, element)
    }

    /**
     * Takes a nullable page enum and silently logs nothing when it is null. Current page is the
     * fixed share object page and the target is the caller's page, the opposite direction to
     * reportCommentClickShare, which records entering the share page.
     */
    @JvmStatic
    fun reportCommentShareDialogClickShare(targetPage: MovieCommentPageEnum?, comment_id: String?, shareEnum: CommentMovieShareEnum) {
        // After this guard the compiler smart-casts targetPage to non-null, which is what allows
        // targetPage.page below.
        if (null == targetPage)
            return
        val element = CommonReportProducer.CommonReportElementFactory.createCommentShareElement(comment_id, shareEnum)
        commonReport(targetPage.page, "C0267", "CLICK", CommonReportProducer.CommonReportPageFactory.MOVIE_COMMENT_SHARE_OBJ_PAGE, element)
    }

    /**
     * The attention element always receives the fixed "1" for its last argument, and a null
     * replyId becomes "" first.
     */
    @JvmStatic
    @JvmOverloads
    fun reportCommentAttention(pageEnum: MovieCommentPageEnum, comment_id: String?, pk_user_id: String?, replyId: String? = "") {
        val element = CommonReportProducer.CommonReportElementFactory.createCommentAttentionElement(comment_id, pk_user_id, replyId ?: "", "1")
        commonReport(pageEnum.page, "C0309", "CLICK", pageEnum.page, element)
    }

    /**
     * No page enum is accepted; both pages are the comment list page.
     */
    @JvmStatic
    fun reportClickComment(comment_id: String?, pk_user_id: String?) {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieCommentElement("E0502", comment_id, pk_user_id)
        commonReport(
            CommonReportProducer.CommonReportPageFactory.MOVIE_COMMENT_LIST_PAGE,
            "C0379", "CLICK", CommonReportProducer.CommonReportPageFactory.MOVIE_COMMENT_LIST_PAGE,
            element
        )
    }

    /**
     * Records moving from the comment list page (current) to the comment detail page (target).
     */
    @JvmStatic
    fun reportClickReplyArea(comment_id: String?, pk_user_id: String?) {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieCommentElement("E0497", comment_id, pk_user_id)
        commonReport(
            CommonReportProducer.CommonReportPageFactory.MOVIE_COMMENT_DETAIL_PAGE,
            "C0728", "CLICK", CommonReportProducer.CommonReportPageFactory.MOVIE_COMMENT_LIST_PAGE,
            element
        )
    }

    /**
     * Follows the pageEnum-for-both-pages pattern; a null replyId becomes "".
     */
    @JvmStatic
    @JvmOverloads
    fun reportClickCommentContent(pageEnum: MovieCommentPageEnum, comment_id: String?, pk_user_id: String?, replyId: String? = "") {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieReplyElement("E0504", comment_id, pk_user_id, replyId ?: "")
        commonReport(pageEnum.page, "C0730", "CLICK", pageEnum.page, element)
    }

    /**
     * replyId and reportContent go to the factory as given, null included. The current page is the
     * fixed report object page and the target is the caller's page.
     */
    @JvmStatic
    fun reportClickReportDetail(targetPage: MovieCommentPageEnum, comment_id: String?, replyId: String?, reportContent: String?) {
        val element = CommonReportProducer.CommonReportElementFactory.createCommentReportDetailElement(comment_id, replyId, reportContent)
        commonReport(
            targetPage.page,
            "C0740", "CLICK", CommonReportProducer.CommonReportPageFactory.MOVIE_COMMENT_REPORT_OBJ_PAGE, element
        )
    }

    /**
     * Records moving from the caller's page to the share object page; no reply id is involved.
     */
    @JvmStatic
    fun reportCommentClickShare(pageEnum: MovieCommentPageEnum, comment_id: String?, pk_user_id: String?) {
        val element = CommonReportProducer.CommonReportElementFactory.createMovieCommentElement("E0505", comment_id, pk_user_id)
        commonReport(
            CommonReportProducer.CommonReportPageFactory.MOVIE_COMMENT_SHARE_OBJ_PAGE,
            "C0366", "CLICK", pageEnum.page, element
        )
    }

    /**
     * Builds the bean directly instead of using commonReport, but with the same field layout; the
     * target page is created inline from a literal id rather than from the page factory.
     */
    @JvmStatic
    fun reportClosePersonWidget(widgetFrom: String) {
        val targetPage = CommonReportPage(
            "P0157"
        )
        val element = CommonReportProducer.CommonReportElementFactory.createClosePersonWidgetElement(widgetFrom)
        CommonReportLogBean(
            targetPage = targetPage,
            componentId = "C0012",
            actionType = "CLICK",
            curPage = CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentElement = element
        ).also {
            it.sendActionLog()
        }
    }

    /**
     * Records moving from the edit-info page (current) to the widget page (target); takes no
     * arguments because the element carries none.
     */
    @JvmStatic
    fun reportJumpPersonWidgetPage() {
        val element = CommonReportProducer.CommonReportElementFactory.createPersonWidgetElement()
        CommonReportLogBean(
            targetPage = CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentId = "C0686",
            actionType = "CLICK",
            curPage = CommonReportProducer.CommonReportPageFactory.createPersonEditInfoPage(),
            componentElement = element
        ).also {
            it.sendActionLog()
        }
    }

    /**
     * Target and current page follow widgetFrom: "person_edit_page" puts both on the edit-info
     * page, while any other value, including "" or a different case, puts both on the widget page.
     * The comparison is exact string equality.
     */
    @JvmStatic
    fun reportGetPersonWidget(widgetId: String?, widgetName: String?, widgetFrom: String) {
        val element = CommonReportProducer.CommonReportElementFactory.createGetPersonWidgetElement(widgetId, widgetName, widgetFrom)
        // Each conditional calls the page factory separately for targetPage and curPage, so the
        // factory runs twice per report.
        CommonReportLogBean(
            targetPage = if (widgetFrom == "person_edit_page") CommonReportProducer.CommonReportPageFactory.createPersonEditInfoPage() else CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentId = "C0689",
            actionType = "CLICK",
            curPage = if (widgetFrom == "person_edit_page") CommonReportProducer.CommonReportPageFactory.createPersonEditInfoPage() else CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentElement = element
        ).also {
            it.sendActionLog()
        }
    }

    /**
     * Same page choice as reportGetPersonWidget, but this is the only method here that logs action
     * type "MOVE" instead of "CLICK".
     */
    @JvmStatic
    fun reportMovePersonWidgetTab(widgetFrom: String) {
        val element = CommonReportProducer.CommonReportElementFactory.createMovePersonWidgetTabElement(widgetFrom)
        CommonReportLogBean(
            targetPage = if (widgetFrom == "person_edit_page") CommonReportProducer.CommonReportPageFactory.createPersonEditInfoPage() else CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentId = "C0690",
            actionType = "MOVE",
            curPage = if (widgetFrom == "person_edit_page") CommonReportProducer.CommonReportPageFactory.createPersonEditInfoPage() else CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentElement = element
        ).also {
            it.sendActionLog()
        }
    }

    /**
     * isSelected is forwarded as an Int to the element factory without any range check.
     */
    @JvmStatic
    fun reportSelectPersonWidget(widgetId: String?, widgetName: String?, widgetFrom: String, isSelected: Int) {
        val element = CommonReportProducer.CommonReportElementFactory.createSelectPersonWidgetElement(widgetId, widgetName, widgetFrom, isSelected)
        CommonReportLogBean(
            targetPage = if (widgetFrom == "person_edit_page") CommonReportProducer.CommonReportPageFactory.createPersonEditInfoPage() else CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentId = "C0687",
            actionType = "CLICK",
            curPage = if (widgetFrom == "person_edit_page") CommonReportProducer.CommonReportPageFactory.createPersonEditInfoPage() else CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentElement = element
        ).also {
            it.sendActionLog()
        }
    }

    /**
     * Target page is created inline from a literal id, with the widget page as current page,
     * regardless of any widgetFrom value.
     */
    @JvmStatic
    fun reportWidgetShop(widgetId: String?, widgetName: String?) {
        val element = CommonReportProducer.CommonReportElementFactory.createJumpWidgetShopElement(widgetId, widgetName)
        CommonReportLogBean(
            targetPage = CommonReportPage("P0122"),
            componentId = "C0552",
            actionType = "CLICK",
            curPage = CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentElement = element
        ).also {
            it.sendActionLog()
        }
    }

    /**
     * isWare is forwarded unchanged; the page choice matches the other widgetFrom-based methods.
     */
    @JvmStatic
    fun reportWarePersonWidget(isWare: Int, widgetId: String?, widgetName: String?, widgetFrom: String) {
        val element = CommonReportProducer.CommonReportElementFactory.createWarePersonWidgetElement(isWare, widgetId, widgetName, widgetFrom)
        CommonReportLogBean(
            targetPage = if (widgetFrom == "person_edit_page") CommonReportProducer.CommonReportPageFactory.createPersonEditInfoPage() else CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentId = "C0688",
            actionType = "CLICK",
            curPage = if (widgetFrom == "person_edit_page") CommonReportProducer.CommonReportPageFactory.createPersonEditInfoPage() else CommonReportProducer.CommonReportPageFactory.createPersonWidgetPage(),
            componentElement = element
        ).also {
            it.sendActionLog()
        }
    }

    /**
     * Target is the selection page built by the factory; the current page comes from the caller.
     * No component id or action type is passed, since this bean type takes only pages and an
     * element.
     */
    fun reportShowSelectCollection(                         //显示选集
        curPage: NarrateListPlayReportPage,
        element: ShowSelectCollectionReportElement
    ) {
        ShowSelectCollectionReportLogBean(
            target_page = CommonReportProducer.CommonReportPageFactory.createSelectCollectionPage(),
            page = curPage,
            component_element = element
        ).also {
            it.sendActionLog()
        }
    }

    /**
     * Reverse direction of reportShowSelectCollection: current page is the selection page and the
     * target is the caller's page.
     */
    fun reportSelectCollectionVideo(                        //选集选视频
        targetPage: NarrateListPlayReportPage,
        element: SelectCollectionVideoReportElement
    ) {
        SelectCollectionVideoReportLogBean(
            target_page = targetPage,
            page = CommonReportProducer.CommonReportPageFactory.createSelectCollectionPage(),
            component_element = element
        ).also {
            it.sendActionLog()
        }
    }

    /**
     * Both pages come from the caller, so the logged direction depends entirely on argument order.
     */
    fun reportJumpToNarr(
        targetPage: NarrateListPlayReportPage,
        curPage: NarrateListPlayReportPage,
        jumpElement: JumpNarrReportElement
    ) {
        JumpNarrReportLogBean(
            target_page = targetPage,
            page = curPage,
            component_element = jumpElement
        ).also {
            it.sendActionLog()
        }
    }

    /**
     * Like reportSelectCollectionVideo, the current page is always the selection page; only the
     * bean type and element class differ.
     */
    fun reportCloseCollectionVideo(                         //关闭选集视频面板
        targetPage: NarrateListPlayReportPage,
        element: CloseSelectCollectionReportElement
    ) {
        CloseSelectCollectionReportLogBean(
            target_page = targetPage,
            page = CommonReportProducer.CommonReportPageFactory.createSelectCollectionPage(),
            component_element = element
        ).also {
            it.sendActionLog()
        }
    }
}
