/*
 * Nests one boolean status inside content; both classes are Serializable, and the outer one also
 * extends BaseEntity.
 */
package cn.belrafen.cinema.entity.live

import com.belrafen.vcinemalibrary.base.BaseEntity
import java.io.Serializable

/**
 * 是否忽略该用户
 */

data class UserIgnoreEntity(val content: UserIgnoreEntity.ContentEntity) : BaseEntity(), Serializable{
    data class ContentEntity(val status: Boolean):Serializable
}
