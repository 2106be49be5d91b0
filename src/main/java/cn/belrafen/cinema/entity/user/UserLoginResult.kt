/*
 * Wraps the login payload; content defaults to null when not supplied.
 */
package cn.belrafen.cinema.entity.user

import com.belrafen.vcinemalibrary.base.BaseEntity

data class UserLoginResult(
	val content: UserLoginEntity? = null

) : BaseEntity()
