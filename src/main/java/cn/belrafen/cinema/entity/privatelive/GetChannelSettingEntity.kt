/*
 * Carries channel settings as the nested content of a BaseEntity response. Each Int setting
 * defaults to 1, and both classes are Serializable so the whole object can be serialized.
 */
package cn.belrafen.cinema.entity.privatelive

import com.belrafen.vcinemalibrary.base.BaseEntity
import java.io.Serializable

class GetChannelSettingEntity(
    var content: GetChannelSettingContent? = null
) : BaseEntity(), Serializable {


    class GetChannelSettingContent(
        var phonetics: Int = 1,     //语音设置 默认开启
        var fenestella: Int = 1,    //允许旁听分享默认开启
        var sys_phonetics: Int = 1    //语音设置 默认开启
    ) : Serializable
}
