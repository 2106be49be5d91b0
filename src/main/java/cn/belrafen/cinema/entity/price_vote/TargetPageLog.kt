/*
 * Holds one required page id string, with no default.
 */
package cn.belrafen.cinema.entity.price_vote

data class TargetPageLog (
        val page_id: String)
