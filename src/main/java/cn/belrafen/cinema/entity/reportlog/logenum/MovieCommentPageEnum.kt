/*
 * Enum pairing each movie-comment page type code with its CommonReportPage from
 * CommonReportProducer.CommonReportPageFactory, while top-level TYPE_ constants repeat the same
 * codes 0 through 4 as plain Ints.
 */
package cn.belrafen.cinema.entity.reportlog.logenum

import cn.belrafen.cinema.entity.reportlog.CommonReportProducer
import cn.belrafen.cinema.entity.reportlog.page.CommonReportPage

/**
 *  类型。for static 请参考CommonReportProducer
 *  类型有   0 电影评论列表页
 *  1. 电影评论详情页
 *  2. 我的电影评论列表页
 *  3．返回其他人的个人页面(即点击最近赞过的人返回时)
 *  4．电影评论室
 **/
enum class MovieCommentPageEnum(val type:Int, val page: CommonReportPage) {
    /**
     * Each type value equals the matching TYPE_ constant below, e.g. PAGE_MOVIE_COMMENT_DETAIL
     * uses 1 like TYPE_MOVE_COMMENT_DETAIL, so keep both in step when editing.
     */
    PAGE_MOVIE_COMMENT_LIST(0, CommonReportProducer.CommonReportPageFactory.MOVIE_COMMENT_LIST_PAGE),
    PAGE_MOVIE_COMMENT_DETAIL(1, CommonReportProducer.CommonReportPageFactory.MOVIE_COMMENT_DETAIL_PAGE),
    PAGE_MY_MOVIE_COMMENT_LIST(2, CommonReportProducer.CommonReportPageFactory.MY_MOVIE_COMMENT_LIST_PAGE),
    PAGE_OTHER(3, CommonReportProducer.CommonReportPageFactory.OTHER_HOME_PAGE),
    PAGE_MOVIE_COMMENT_ROOM(4, CommonReportProducer.CommonReportPageFactory.MOVIE_COMMENT_ROOM_OBJ_PAGE),
}

/**
 * 电影评论列表
 **/
const val TYPE_MOVE_COMMENT_LIST = 0
/**
 * 电影评论详情
 **/
const val TYPE_MOVE_COMMENT_DETAIL = 1
/**
 * 我的电影评论列表
 **/
const val TYPE_MY_MOVIE_COMMENT_LIST = 2
/**
 * 返回其他人的个人页面(即点击最近赞过的人返回时)
 **/
const val TYPE_OTHER_PAGE = 3
/**
 * 电影评论室
 **/
const val TYPE_MOVIE_COMMENT_ROOM = 4
