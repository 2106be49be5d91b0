/*
 * Builds the objects used for data reporting, grouped into two nested singletons:
 * CommonReportElementFactory turns UI event arguments into element objects, and
 * CommonReportPageFactory supplies page objects. Most element builders only forward their
 * arguments to a constructor, but some first read the logged-in user's id from LoginUserManager,
 * and three of those also add a fixed literal code. Page objects are cached lazily on first
 * access, created eagerly when the page factory initialises, or built fresh on each call. The
 * Int-based createNarrPage turns a list position into a narrative entry and then calls the
 * String-based overload, so both paths build NarrateListPlayReportPage from the same seven values.
 */
package cn.belrafen.cinema.entity.reportlog

import cn.belrafen.cinema.entity.VideoNarrateResultEntity
import cn.belrafen.cinema.entity.reportlog.element.CloseSelectCollectionReportElement
import cn.belrafen.cinema.entity.reportlog.element.JumpNarrReportElement
import cn.belrafen.cinema.entity.reportlog.element.SelectCollectionVideoReportElement
import cn.belrafen.cinema.entity.reportlog.element.ShowSelectCollectionReportElement
import cn.belrafen.cinema.entity.reportlog.element.moviecomment.MovieCommentAttentionReportElement
import cn.belrafen.cinema.entity.reportlog.element.moviecomment.MovieCommentCommonReportElement
import cn.belrafen.cinema.entity.reportlog.element.moviecomment.MovieCommentDetailReportElement
import cn.belrafen.cinema.entity.reportlog.element.moviecomment.MovieCommentLikeReportElement
import cn.belrafen.cinema.entity.reportlog.element.moviecomment.MovieCommentReplyCommonReportElement
import cn.belrafen.cinema.entity.reportlog.element.moviecomment.MovieCommentShareReportElement
import cn.belrafen.cinema.entity.reportlog.element.moviecomment.MovieReplyCommonReportElement
import cn.belrafen.cinema.entity.reportlog.element.personwidget.ClosePersonWidgetReportElement
import cn.belrafen.cinema.entity.reportlog.element.personwidget.JumpPersonWidgetReportElement
import cn.belrafen.cinema.entity.reportlog.element.personwidget.JumpWidgetShopReportElement
import cn.belrafen.cinema.entity.reportlog.element.personwidget.MovePersonWidgetTabReportElement
import cn.belrafen.cinema.entity.reportlog.element.personwidget.PersonWidgetReportElement
import cn.belrafen.cinema.entity.reportlog.element.personwidget.PersonWidgetSelectReportItem
import cn.belrafen.cinema.entity.reportlog.element.personwidget.WarePersonWidgetReportItem
import cn.belrafen.cinema.entity.reportlog.logenum.CommentMovieShareEnum
import cn.belrafen.cinema.entity.reportlog.page.CommonReportPage
import cn.belrafen.cinema.entity.reportlog.page.NarrateListPlayReportPage
import cn.belrafen.cinema.entity.reportlog.page.SelectCollectionReportPage
import cn.belrafen.cinema.list_player.data.ListPlayerData
import cn.belrafen.cinema.utils.singleton.LoginUserManager

/**
 * 所有的数据上报封装类
 */
object CommonReportProducer {

    //单例
    object CommonReportElementFactory {

        //*************************************************************** 首页轮播  **************************
        /**
         * 获得人格放轮播挂件的数据
         */
        fun createGetPersonWidgetElement(widgetId: String?, widgetName: String?, widgetFrom: String):
                PersonWidgetReportElement {
            // The user is read at the moment the element is built, so a report made before login
            // or after logout carries no user id.
            val userInfo = LoginUserManager.getInstance().getUserInfo()
            // Both the user info and its user_id may be null; either case becomes an empty string,
            // so the element always receives a non-null userId.
            val userId = userInfo?.user_id?.toString() ?: ""
            // The last argument is a fixed literal. The get, select and wear builders each pass
            // their own literal, so copying one builder to make a new one means changing this
            // value as well.
            return PersonWidgetReportElement(widgetId, userId, widgetName, widgetFrom, "E0460")
        }

        /**
         * 切换至轮播挂件Tab的上报
         */
        fun createMovePersonWidgetTabElement(widgetFrom: String): MovePersonWidgetTabReportElement {
            // Unlike the get, select and wear builders, this one attaches no user id and only
            // records where the widget was opened from.
            return MovePersonWidgetTabReportElement(widgetFrom)
        }

        /**
         * 选择人格轮播挂件的上报
         */
        fun createSelectPersonWidgetElement(widgetId: String?, widgetName: String?, widgetFrom: String, isSelected: Int):
                PersonWidgetSelectReportItem {
            val userInfo = LoginUserManager.getInstance().getUserInfo()
            val userId = userInfo?.user_id?.toString() ?: ""
            // isSelected is passed on as the raw Int the caller gives, with no check of its range.
            return PersonWidgetSelectReportItem(widgetId, userId, widgetName, widgetFrom, "E0458", isSelected)
        }

        /**
         * 佩戴或取消佩戴人格轮播挂件的上报
         */
        fun createWarePersonWidgetElement(isWare: Int, widgetId: String?, widgetName: String?, widgetFrom: String):
                WarePersonWidgetReportItem {
            val userInfo = LoginUserManager.getInstance().getUserInfo()
            val userId = userInfo?.user_id?.toString() ?: ""
            // isWare comes first in this constructor, unlike the other widget builders where the
            // widget id leads.
            return WarePersonWidgetReportItem(isWare, widgetId, userId, widgetName, widgetFrom, "E0459")
        }

        /**
         * 跳转至人格轮播挂件商城上报
         */
        fun createJumpWidgetShopElement(widgetId: String?, widgetName: String?):
                JumpWidgetShopReportElement {
            // Only the widget id and name are sent; neither the user nor the source is attached.
            return JumpWidgetShopReportElement(widgetId, widgetName)
        }

        /**
         * 关闭人格轮播挂件的上报
         */
        fun createClosePersonWidgetElement(widgetFrom: String):
                ClosePersonWidgetReportElement {
            return ClosePersonWidgetReportElement(widgetFrom)
        }

        /**
         * 跳转至自定义人格轮播上报聚合页上报
         */
        fun createPersonWidgetElement():
                JumpPersonWidgetReportElement {
            val userInfo = LoginUserManager.getInstance().getUserInfo()
            val userId = userInfo?.user_id?.toString() ?: ""
            // This element carries only the user id, which falls back to an empty string when no
            // user is logged in.
            return JumpPersonWidgetReportElement(userId)
        }

        //*************************************************************** 短视频合集选集 **************************
        //关闭开始选集按钮的点击事件上报
        fun createCloseSelectedCollectionElement(current_video_id: String?, collection_id: String?,
                                                 current_collection_position: String, movie_id: String?): CloseSelectCollectionReportElement {
            // The close, show and jump builders take the same four values, and each requires a
            // non-null position string while the ids may be null.
            return CloseSelectCollectionReportElement(current_video_id, collection_id, current_collection_position, movie_id)
        }

        //显示开始选集按钮上报
        fun createShowSelectCollectionElement(current_video_id: String?, collection_id: String?,
                                              current_collection_position: String, movie_id: String?): ShowSelectCollectionReportElement {
            return ShowSelectCollectionReportElement(current_video_id, collection_id, current_collection_position, movie_id)
        }

        //跳转至统一剧目
        fun createJumpNarrElement(current_video_id: String?, collection_id: String?,
                                  current_collection_position: String, movie_id: String?): JumpNarrReportElement {
            return JumpNarrReportElement(current_video_id, collection_id, current_collection_position, movie_id)
        }

        //上报选择选集短视频点击
        fun createSelectCollectionElement(
            current_video_id: String?, collection_id: String?, current_collection_position: String,
            target_collection_position: String, movie_id: String?, target_movie_id: String?, next_video_id: String?
        ): SelectCollectionVideoReportElement {
            // Arguments go to the constructor in the same order the method declares them, so
            // swapping the current and target values at a call site would go unnoticed by the
            // compiler, since they are all Strings.
            return SelectCollectionVideoReportElement(
                current_video_id, collection_id, current_collection_position,
                target_collection_position, movie_id, target_movie_id, next_video_id
            )
        }

        //************************************************************* 剧评 **********************************
        //*************************************************************** 列表  **************************
        /**
         * 通用的ButtonReportElement
         * 父控件的ID要求已经注册
         * ID要求剧评的公共控件
         */
        fun createMovieCommentElement(element_id: String, comment_id: String?, pk_user_id: String?):
                MovieCommentCommonReportElement {
            // element_id is supplied by the caller, so one builder serves every shared comment
            // control; per the doc above, that id must already be registered under its parent
            // control.
            return MovieCommentCommonReportElement(element_id, comment_id, pk_user_id)
        }

        /**
         * 通用的ButtonReportElement
         * 父控件的ID要求已经注册
         * ID要求剧评详情页相关
         */
        fun createCommentReportDetailElement(comment_id: String?, replayId: String?, reportContent: String?):
                MovieCommentDetailReportElement {
            return MovieCommentDetailReportElement(comment_id, replayId, reportContent)
        }

        /**
         * 剧评分享的ButtonReportElement
         * 父控件的ID要求已经注册
         * ID要求短视频分享的公共控件
         */
        fun createCommentShareElement(comment_id: String?, shareEnum: CommentMovieShareEnum):
                MovieCommentShareReportElement {
            // Only the enum's shareId is stored, so the report records the share channel's id
            // rather than the enum constant.
            return MovieCommentShareReportElement(comment_id, shareEnum.shareId)
        }

        /**
         * 剧评关注的点赞的ButtonReportElement
         * 父控件的ID要求已经注册
         * ID要求短视频点赞的公共控件
         */
        fun createMovieCommentLikeElement(
            element_id: String, comment_id: String?,
            pk_user_id: String?, replayId: String?, like_status: String?
        ): MovieCommentLikeReportElement {
            return MovieCommentLikeReportElement(element_id, comment_id, pk_user_id, replayId, like_status)
        }

        /**
         * 剧评关注的关注的ButtonReportElement
         * 父控件的ID要求已经注册
         * ID要求短视频关注的公共控件
         */
        fun createCommentAttentionElement(
            comment_id: String?, pk_user_id: String?,
            replayId: String?, follow_status: String
        ): MovieCommentAttentionReportElement {
            // The constructor takes the user id first and the comment id last, which is not the
            // order of this method's parameters; keep this mapping when either signature changes.
            return MovieCommentAttentionReportElement(pk_user_id, replayId, follow_status, comment_id)
        }

        /**
         * 剧评回复列表的ButtonReportElement
         * 父控件的ID要求已经注册
         * ID要求列表的
         */
        fun createMovieReplyElement(
            element_id: String, comment_id: String?,
            pk_user_id: String?, replayId: String?
        ): MovieReplyCommonReportElement {
            return MovieReplyCommonReportElement(element_id, comment_id, pk_user_id, replayId)
        }

        /**
         * 剧评评论列表的ButtonReportElement
         * 父控件的ID要求已经注册
         * ID要求剧评评论列表
         */
        fun createMovieCommentReplyElement(
            element_id: String, comment_id: String?,
            pk_user_id: String?, replayId: String?
        ): MovieCommentReplyCommonReportElement {
            return MovieCommentReplyCommonReportElement(element_id, pk_user_id, replayId)
        }
    }

    //*************************************************页面相关*********************************************************
    object CommonReportPageFactory {

        //********************************************************剧评相关 ******************************************************
        /**
         * 剧评列表页
         */
        val MOVIE_COMMENT_LIST_PAGE: CommonReportPage by lazy { createCommonPage("P0286") }

        /**
         * 人格挂件聚合页
         */
        private val PERSON_WIDGET_PAGE: CommonReportPage = createCommonPage("P0266")

        /**
         * 剧评详情页
         */
        val MOVIE_COMMENT_DETAIL_PAGE: CommonReportPage by lazy { createCommonPage("P0160") }

        /**
         * 他的主页页
         */
        val OTHER_HOME_PAGE: CommonReportPage by lazy { createCommonPage("P0161") }

        /**
         * 个人信息编辑页
         */
        private val PERSON_INFO_EDIT_PAGE: CommonReportPage = createCommonPage("P0157")

        /**
         * 分享剧评对象页
         */
        val MOVIE_COMMENT_SHARE_OBJ_PAGE: CommonReportPage by lazy { createCommonPage("P0292") }

        /**
         * 举报剧评对象页
         */
        val MOVIE_COMMENT_REPORT_OBJ_PAGE: CommonReportPage by lazy { createCommonPage("P0295") }


        /**
         * 关注剧评对象页
         */
        val MOVIE_COMMENT_ROOM_OBJ_PAGE: CommonReportPage by lazy { createCommonPage("P0313") }

        /**
         * 我的评论页
         */
        val MY_MOVIE_COMMENT_LIST_PAGE: CommonReportPage by lazy { createCommonPage("P0242") }

        /************************************************************* 共享方法***************************************************/

        fun createCommonPage(page_id: String): CommonReportPage {
            // Each call makes a new CommonReportPage. The lazy properties above call this once, on
            // first read, and keep that instance.
            return CommonReportPage(page_id)
        }

        /**
         * 个人信息编辑页
         */
        fun createPersonEditInfoPage(): CommonReportPage {
            // The instance returned here is created eagerly when CommonReportPageFactory
            // initialises, so every caller receives the same object.
            return PERSON_INFO_EDIT_PAGE
        }

        /**
         * 人格挂件聚合页
         */
        fun createPersonWidgetPage(): CommonReportPage {
            // The same shared instance is returned on every call, like createPersonEditInfoPage.
            return PERSON_WIDGET_PAGE
        }

        //****************************************************影视详情页及影视列表播放页 ******************************************************
        /**
         * 影视详情页
         */
        fun createSelectCollectionPage(): SelectCollectionReportPage {
            // Nothing is built here; the shared instance exposed by SelectCollectionReportPage is
            // returned.
            return SelectCollectionReportPage.instance
        }

        /**
         * 此方法用于数据一样的叙事上报
         * 影视详情页
         * 影视列表播放页的上报
         * 短视频的合集界面上下切的上报
         */
        fun createNarrPage(
            short_video_id: String?, page_is_can_scroll: String, list_video_abstract_id: String?,
            movie_id: String?, video_narrate_index: String, page_is_from_detail: String?, list_player_type: String
        ): NarrateListPlayReportPage {
            // All seven values are passed on unchanged as strings, so the Int-based overload must
            // convert its values to strings before calling this one.
            return NarrateListPlayReportPage(
                short_video_id, page_is_can_scroll, list_video_abstract_id,
                movie_id, video_narrate_index, page_is_from_detail, list_player_type
            )
        }

        /**
         * 影视播放列表。
         * currentPosition 参数 为列表的当前的位置
         * data 叙事列表
         * isPageCanScroll 是否可以上下拖动
         * type 当前的页面上下切的类型 0：不变   1上滑   2 下滑
         */
        fun createNarrPage(
            currentPosition: Int,
            data: List<ListPlayerData>,
            isPageCanScroll: Boolean, pageType: Int,
            abstractId: String?, type: Int = 0, isFromDetail: String = "1"
        ): NarrateListPlayReportPage {
            // The swipe type moves the index by one. For example, currentPosition 3 with type 1
            // reads index 4, and with type 2 it reads index 2. Any type other than 0, 1 or 2 reads
            // index 0.
            val position = when (type) {
                0 -> currentPosition
                1 -> currentPosition + 1
                2 -> currentPosition - 1
                else -> 0
            }

            // getOrNull returns null for an index that is out of range, including -1 when type 2
            // is used at position 0. The safe cast also gives null when the entry is a
            // ListPlayerData that is not a DataBean.
            val dataBean: VideoNarrateResultEntity.ContentBean.DataBean? =
                data.getOrNull(position) as? VideoNarrateResultEntity.ContentBean.DataBean

            // These are vals assigned exactly once in the branch below, so the compiler checks
            // that both branches set every field.
            val isCanScroll: String
            val shortId: String?
            val moviedId: String?
            val videoIndex: String

            if (dataBean != null) {
                // The caller's scroll flag is used only when a matching entry exists, and is
                // encoded as "1" or "0".
                isCanScroll = if (isPageCanScroll) "1" else "0"
                shortId = dataBean.video_id
                moviedId = dataBean.movie_id
                videoIndex = dataBean.index
            } else {
                // With no entry, the page is reported as not scrollable even if isPageCanScroll
                // was true, and the video and movie fields are empty strings.
                isCanScroll = "0"
                shortId = ""
                moviedId = ""
                videoIndex = ""
            }
            // abstractId and isFromDetail (default "1") are passed through whether or not an entry
            // was found. pageType becomes its decimal string, so pageType 2 is sent as "2".
            return createNarrPage(shortId, isCanScroll, abstractId, moviedId, videoIndex, isFromDetail, pageType.toString())
        }
    }
}
