/*
 * Wraps the home page content in a response entity that extends BaseEntity.
 */
package cn.belrafen.cinema.entity.home

import com.belrafen.vcinemalibrary.base.BaseEntity

data class HomeInfoResult(
    val content: HomeInfoContent
) : BaseEntity()
