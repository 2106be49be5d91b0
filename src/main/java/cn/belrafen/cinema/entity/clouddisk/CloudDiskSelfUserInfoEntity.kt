package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

/**
 * desc   : 我的云盘用户信息统计
 */
class CloudDiskSelfUserInfoEntity : Serializable {

    /** 用户id */
    var user_id: String? = ""

    /** 用户名 */
    var user_name: String? = ""

    /** 用户头像 */
    var user_img: String? = ""

    /**
     * Nullable like the other ids; the empty string is only the initial value.
     */
    var drive_key : String? = ""

    /** drive_id */
    var drive_id: String? = ""

    /** 类型 OWN 自己 VISITOR 访客 */
    var visit_type: String? = ""

    /** 打过来的多少金额 */
    var tip_amount: String? = ""

    /** 打赏商品代码 */
    var tip_product_code: String? = ""

    /**
     * Text form of capacity; compare sizes with the Long fields, not these strings.
     */
    var capacity_str: String? = ""

    /** 已使用容量 */
    var used_capacity_str: String? = ""

    var share_id: String? = ""

    /** 总共容量 */
    var capacity: Long = 0

    /** 已使用容量 */
    var used_capacity: Long = 0

    /** 分享分享状态  true 开启 false 关闭 */
    var share_status: Boolean = false

    /** 文件状态，true开启，false关闭 */
    var enable_status: Boolean = false

    /** 上传权限状态，true开启，false关闭 */
    var upload_status: Boolean = false

    /** 下载权限状态，true开启，false关闭 */
    var download_status: Boolean = false
}
