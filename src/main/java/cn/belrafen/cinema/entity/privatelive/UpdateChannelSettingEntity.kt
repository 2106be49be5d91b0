/*
 * Wraps the reply to a channel-settings update. Its nested content reports through update_status
 * whether the update succeeded, and update_status has no default.
 */
package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity
import java.io.Serializable

class UpdateChannelSettingEntity(
        var content: UpdateChannelSettingContent? = null
) : BaseEntity(), Serializable {


    class UpdateChannelSettingContent(
        var update_status: Boolean                 //是否更新成功
    ) : Serializable
}
