package cn.belrafen.cinema.entity.location

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal
import java.io.Serializable

// 定位信息
data class LocationInfo(
        var city: String? = "",
        var country: String? = "",
        var latitude: Number? = 39.918914,
        var longitude: Number? = 116.397374,
        // 省 直辖市
        var province: String? = "",
        // 是否启用虚拟定位
        var virtual_location_status: Boolean? = false,
        // 地区
        var district: String? = "",
        // 是否启用定位服务
        var enable_location_status: Boolean? = false,
        // 用户 id
        var user_id: Int? = UserInfoGlobal.getInstance().getUserId(),
        // 是否启用一起看状态
        var enable_together_watch_status: Boolean? = false,
        var errorCode: Int = 0,
        // 是否展示地区
        var showDistrict: Boolean = false
) : Serializable
