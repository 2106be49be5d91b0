/*
 * Page part of a log record, made of a page id and an optional channel id.
 */
package cn.belrafen.cinema.entity.price_vote

data class PageLog(
    val page_id: String,
    val channel_id: String?
)
