/*
 * Holds advertiser records as one serializable list, each item carrying an ad's media, logo, skip
 * timing and jump-target settings.
 */
package cn.belrafen.cinema.entity.ad

import java.io.Serializable

/**
 * Subclassing ArrayList makes the list itself the serialized value, so every element must also be
 * Serializable.
 */
class AdvertiserEntity : ArrayList<AdvertiserEntity.AdvertiserEntityItem>(), Serializable {
    /**
     * Every parameter has a default, so a no-argument constructor exists and unset fields read as
     * "" or 0, never null.
     */
    data class AdvertiserEntityItem(
            var ad_id: String = "", //广告id
            var cache_status: Int = 0, //是否缓存
            var cover_url: String = "", //视频广告的视频封面
            var image_size: String = "", //图片大小
            var jump_app_name: String = "", //第三方应用的包名
            var jump_type: Int = 0, //跳转类型
            var jump_url: String = "", //web页面跳转的地址
            var link_url: String = "", //视频跳转对应的id
            var logo_show_status: Int = 0, //Logo是否显示
            var logo_url: String = "", //Logo地址
            var resources_type: Int = 0, //展示的资源类型
            var skip_video_duration: Int = 0, //跳过广告按钮出现前的时长
            var title: String = "", //标题
            var video_duration: Int = 0 //视频时长
    ) : Serializable
}
