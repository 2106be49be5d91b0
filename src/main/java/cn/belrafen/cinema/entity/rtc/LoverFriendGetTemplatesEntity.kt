/*
 * Response entity extending BaseEntity whose content lists TemplateInfo items, starting empty
 * rather than null.
 */
package cn.belrafen.cinema.entity.rtc

import cn.belrafen.cinema.entity.TemplateInfo

import com.belrafen.vcinemalibrary.base.BaseEntity

/**
 * 获取直播背景模板列表
 **/
class LoverFriendGetTemplatesEntity : BaseEntity() {
    var content: MutableList<TemplateInfo> = mutableListOf()
}
