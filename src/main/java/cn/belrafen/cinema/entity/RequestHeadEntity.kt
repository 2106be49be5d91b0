/*
 * Holds request header values; every field is a nullable String that defaults to empty, so callers
 * set only the fields they have. As a data class, equals, hashCode and copy cover all fourteen
 * fields.
 */
package cn.belrafen.cinema.entity

data class RequestHeadEntity
    (val channel: String? = "",//渠道，字符串
     val user_id: String? = "",//用户 ID，字符串
     val app_version: String? = "",// 版本号
     val platform: String? = "",//终端类型
     val platform_name: String? = "",// 终端名称
     val device_id: String? = "", //唯一标识，字符串
     val device_info: String? = "",//设备信息
     val api_version: String? = "", // 接口版本号
     val session_id: String? = "",// Session ID，字符串
     val cid: String? = "", // Cid，字符串
     val signature_nonce: String? = "", // 随机数，字符串
     val signature_secret: String? = "",// 加密字符串，字符串
     val timestamp: String? = "",//时间戳，字符串
     val device_type: String? = "" ,//设备类型
) {
    // Overrides the generated toString and prints the label RequesrHeadEntity, with device_type
    // before timestamp. A null field prints inside its quotes, e.g. channel='null'.
    override fun toString(): String {
        return "RequesrHeadEntity{" +
                "channel='" + channel + '\'' +
                ", user_id='" + user_id + '\'' +
                ", app_version='" + app_version + '\'' +
                ", platform='" + platform + '\'' +
                ", platform_name='" + platform_name + '\'' +
                ", device_id='" + device_id + '\'' +
                ", device_info='" + device_info + '\'' +
                ", api_version='" + api_version + '\'' +
                ", session_id='" + session_id + '\'' +
                ", cid='" + cid + '\'' +
                ", signature_nonce='" + signature_nonce + '\'' +
                ", signature_secret='" + signature_secret + '\'' +
                ", device_type='" + device_type + '\'' +
                ", timestamp='" + timestamp + '\'' +
                '}'
    }
}
