/*
 * Records click analytics for another user's homepage. Each function sends one action through
 * VCLogGlobal.getInstance().setActionLog with the type "CLICK", a fixed click code, a source page
 * and a destination page from PageManager, and an element from ElementManager or null. The object
 * holds no state, and its functions can be called in any order; page and element values are
 * requested at call time from the arguments. Most calls use PageManager.P0161() as the source
 * page, while block, report and report-cancel use P0318() instead. Only onBackClick checks its
 * input before logging.
 */
package cn.belrafen.cinema.pumpkin_log

import android.text.TextUtils
import cn.belrafen.cinema.pumpkin_log.action_manager.ElementManager
import cn.belrafen.cinema.pumpkin_log.action_manager.PageManager
import cn.belrafen.cinema.vclog.VCLogGlobal

/**
 * 他人主页埋点方法
 */
object OtherHomepageActionManager {
    /**
     * 他人主页页面返回
     * @param pageId 页面id
     */
    fun onBackClick(pageId: String) {
        // The check only decides whether to log: an empty pageId sends nothing, and pageId itself
        // never reaches the log, which uses P0161 for both pages.
        if (!TextUtils.isEmpty(pageId)) {
            VCLogGlobal.getInstance().setActionLog(
                "CLICK", "C0236",
                PageManager.P0161(), PageManager.P0161(),
                null
            )
        }
    }

    /**
     * 侧滑关注/取消
     * @param beConcernedId 被关注用户ID
     * @param followStatus 关注状态
     */
    fun buriedAttention(beConcernedId: String, followStatus: String) {
        // beConcernedId and followStatus go only into the E0159 element, and both pages are P0161.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0309",
            PageManager.P0161(), PageManager.P0161(),
            ElementManager.E0159(beConcernedId, followStatus)
        )
    }

    /**
     * 二级关注按钮
     * @param otherId 用户ID
     */
    fun buriedAttentionNumber(otherId: String) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0309",
            PageManager.P0161(), PageManager.P0238(),
            ElementManager.E0543(otherId)
        )
    }

    /**
     * 拉黑/取消
     * @param reportedPersonId 用户ID
     * @param blackListStatus 拉黑状态
     */
    fun buriedBlock(reportedPersonId: String, blackListStatus: String) {
        // E0568 takes the status before the user id, which is the reverse of this function's
        // parameter order; the source page here is P0318, not P0161.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0780",
            PageManager.P0318(), PageManager.P0161(),
            ElementManager.E0568(blackListStatus, reportedPersonId)
        )
    }

    /**
     * 我的主页/二级动态视图-更多
     */
    fun buriedOnMoreClick() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0297",
            PageManager.P0161(), PageManager.P0318(),
            null
        )
    }

    /**
     * 用户二级视图动态视图入口-个人战绩点击
     *
     */
    fun buriedStartAchievement() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0711",
            PageManager.P0161(), PageManager.P0330(),
            null
        )
    }

    /**
     * P2P入口点击
     */
    fun buriedP2P() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0777",
            PageManager.P0161(), PageManager.P0159(),
            null
        )
    }


    /**
     * 页面切换
     * @param currentTab 当前tab，传0代表动态视图，1表示影评
     */
    fun buriedSwitchTab(currentTab: String) {
        // Any value other than "0" selects C0345, so "1" and unexpected values both log C0345, for
        // example "2" gives C0345. The raw tab string is still sent in E0538.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", if (currentTab == "0") "C0002" else "C0345",
            PageManager.P0161(), PageManager.P0161(),
            ElementManager.E0538(currentTab)
        )
    }

    /**
     * 影片点击
     */
    fun buriedMovieDetail(movieId: String) {
        // movieId feeds both the destination page P0066 and the element E0006.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0779",
            PageManager.P0161(), PageManager.P0066(movieId),
            ElementManager.E0006(movieId)
        )
    }

    /**
     * 视频点击
     */
    fun buriedVideo(videoId: String, movieIndex: String, movieId: String, categoryName: String) {
        // P0110 receives videoId, false, movieId and then movieIndex, so the index comes last even
        // though it comes before movieId in this function's parameters. categoryName is used only
        // by the element.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0779",
            PageManager.P0161(), PageManager.P0110(videoId, false, movieId, movieIndex),
            ElementManager.E0657(videoId, categoryName)
        )
    }

    /**
     * 动态点赞操作
     * @param commentId 影评id
     */
    fun buriedLike(commentId: String?) {
        // commentId may be null and is passed on unchanged to E0539, with the same "1" first
        // argument that buriedComment and buriedShare use.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0343",
            PageManager.P0161(), PageManager.P0161(),
            ElementManager.E0539("1", commentId)
        )
    }

    /**
     * 他人主页影评点击
     * @param commentId 影评id
     */
    fun buriedComment(commentId: String) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0379",
            PageManager.P0161(), PageManager.P0160(),
            ElementManager.E0539("1", commentId)
        )
    }

    /**
     * 影评入口点击
     * @param otherId 用户ID
     */
    fun buriedCommentList(otherId: String?) {
        // otherId may be null here and is handed to E0543 unchanged, as buriedAttentionNumber and
        // buriedFans do with non-null ids.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0644",
            PageManager.P0161(), PageManager.P0242(),
            ElementManager.E0543(otherId)
        )
    }

    /**
     * 粉丝点击入口
     * @param otherId 用户ID
     */
    fun buriedFans(otherId: String) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0643",
            PageManager.P0161(), PageManager.P0239(),
            ElementManager.E0543(otherId)
        )
    }

    /**
     * 动态转发+动态转发弹窗的取消按钮
     * @param filmReviewId 影评id
     */
    fun buriedShare(filmReviewId: String) {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0366",
            PageManager.P0161(), PageManager.P0292(),
            ElementManager.E0539("1", filmReviewId)
        )
    }

    /**
     * 举报
     * @param reportedPersonId 被举报人的ID
     */
    fun buriedReport(reportedPersonId: String) {
        // The reported user id is carried only by E0537, not by the P0213 destination page.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0304",
            PageManager.P0318(), PageManager.P0213(""),
            ElementManager.E0537(reportedPersonId)
        )
    }

    /**
     * 举报中的取消
     */
    fun buriedReportCancel() {
        // Shares P0318 as the source page with buriedReport and buriedBlock.
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0288",
            PageManager.P0318(), PageManager.P0161(),
            null
        )
    }

    /**
     * 解除拉黑
     */
    fun buriedLiftedBlackList() {
        VCLogGlobal.getInstance().setActionLog(
            "CLICK", "C0778",
            PageManager.P0161(), PageManager.P0161(),
            null
        )
    }
}
