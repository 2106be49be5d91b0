package cn.belrafen.cinema.entity.helper

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 * content.vote_h5：开通小助手，h5地址
 * content.pay_helper：楼上点播链接
 */
data class HelperUrlEntity(val content: ContentBean) : BaseEntity()
