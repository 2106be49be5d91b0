/*
 * Defines string status codes matched as exact text. isPreviewMode treats the two follow codes and
 * the two reward codes as a single group.
 */
package cn.belrafen.cinema.activity.clouddisk.type

import android.text.TextUtils

object CloudDiskStatusCode{

    const val CODE_TYPE_DATA = "0"

    const val CODE_SELF_NOT_OPENED = "340000000000"

    const val CODE_SHARE_NOT_OPENED = "340200000000"

    const val CODE_SHARE_LINK_INVALID = "340300000000"

    const val CODE_SHARE_FOLLOW = "340400000000"

    /**
     * 一次关注下载并分享才能获取奖励
     * */
    const val CODE_SHARE_FOLLOW_REWARD = "340500000000"

    const val CODE_SHARE_BLACKLIST = "340600000000"

    const val CODE_SHARE_TOKEN_INVALID = "340700000000"

    const val CODE_SHARE_REWARD = "344210000000"

    /**
     * 下载并分享获取新的奖励
     * */
    const val CODE_SHARE_REWARD_NEW = "344200000000"


    const val CODE_SHARE_ACCESS_RESTRICTED = "342300000000"


    /**
     * Returns true only on an exact match with one of those four codes. The default empty string,
     * null or any other code gives false, because TextUtils.equals treats null as unequal to a
     * non-null string.
     */
    fun isPreviewMode(errorCode: String? = "") : Boolean{

        return TextUtils.equals(errorCode, CODE_SHARE_FOLLOW_REWARD)
                || TextUtils.equals(errorCode, CODE_SHARE_FOLLOW)
                || TextUtils.equals(errorCode, CODE_SHARE_REWARD)
                || TextUtils.equals(errorCode, CODE_SHARE_REWARD_NEW)
    }

}
