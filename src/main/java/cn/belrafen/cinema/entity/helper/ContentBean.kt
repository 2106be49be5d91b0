/*
 * Pairs the vote_h5 and pay_helper strings that HelperUrlEntity carries as content.
 */
package cn.belrafen.cinema.entity.helper

data class ContentBean(val vote_h5: String, val pay_helper: String)
