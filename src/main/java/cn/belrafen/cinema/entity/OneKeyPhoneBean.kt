/*
 * One-key login response whose single Content holds phone fields and score values, all kept as
 * strings.
 */
package cn.belrafen.cinema.entity

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 * 一键登录实体类
 */
data class OneKeyPhoneBean(val content: Content) : BaseEntity(
) {
    data class Content(val active_score: String,
                       val score: String,
                       val user_phone: String,
                       val user_phone_screat: String)
}
