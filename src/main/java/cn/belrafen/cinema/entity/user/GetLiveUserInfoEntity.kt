/*
 * Wraps a live user's profile in a serializable response entity built on BaseEntity.
 */
package cn.belrafen.cinema.entity.user

import com.belrafen.vcinemalibrary.base.BaseEntity
import java.io.Serializable

class GetLiveUserInfoEntity(
    var content: Content) : BaseEntity(), Serializable{
    /**
     * Only user_base_statistics may be null; every other field is required.
     */
    data class Content(
        var user_id: String,
        var user_gender: String,
        var user_name: String,
        var user_img: String,
        var user_level: String,
        var user_base_statistics: SimpleUserEntity.QueryUser?
    ) : Serializable
}
