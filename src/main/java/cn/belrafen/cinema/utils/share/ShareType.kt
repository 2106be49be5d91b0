/*
 * Lists the three WeChat share targets, each with a numeric code and a tag.
 */
package cn.belrafen.cinema.utils.share

enum class ShareType(val code: Int, val tag: String) {
    Wechat(0, "WECHAT_FRIENDS"),        // 微信好友
    WxCircle(1, "WECHAT_CIRCLE"),       // 朋友圈
    WxCollect(2, "_WECHAT_COLLECT");    // 微信收藏

    companion object {

        /**
         * Linear search over values(); for example, code 1 returns "WxCircle", the constant name
         * rather than its tag, and an unmatched code returns an empty string.
         */
        fun getNameByCode(code: Int): String {
            for (item in ShareType.values()) {
                if (item.code == code) {
                    return item.name
                }
            }
            return ""
        }
    }
}
