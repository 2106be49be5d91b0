package cn.belrafen.cinema.entity.login

/**
 * 帐号密码登录，请求体
 * */
data class PasswordLoginRequestBodyEntity(
    val android_id: String,//安卓编号信息
    val code: String,//使用图形验证码，如：IADS
    val device_type: String,//设备编号类型，传OAID
    val error_message: String,//上次登录失败错误信息
    val imei: String,
    val mac_address: String, //由手机mac地址生成的md5值
    val oaid: String, //android端ID
    val os: String, //操作系统类型，传”A”
    val os_version: String, //操作系统版本
    val phone: String,
    val pwd: String,//用户密码等加密处理后的值
    val send_mqtt_status: String,//是否发送成功，成功true，失败false
    val area_code: String?
)
