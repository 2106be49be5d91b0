package cn.belrafen.cinema.entity.reportlog.page

/**
 * 页面实体
 **/
open class CommonReportPage(val page_id: String)
