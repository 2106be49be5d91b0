/*
 * Declares the callbacks reported after a follow, a purchase, or a combined purchase-and-follow
 * attempt. Success callbacks receive the possibly null visit-state content, and purchase callbacks
 * also receive the pay type string. Failure reports carry nothing or only a nullable error code.
 */
package cn.belrafen.cinema.activity.clouddisk.view.friend.manager

import cn.belrafen.cinema.entity.clouddisk.FriendCloudDiskVisitStateEntity

interface OnLimitLayoutInterface {
    /**
     * 关注成功的回调函数
     */
    fun onFollowSuccess(currVisitStateEntity: FriendCloudDiskVisitStateEntity.Content?)

    /**
     * 购买成功的回调函数
     */
    fun onPaySuccess(currVisitStateEntity: FriendCloudDiskVisitStateEntity.Content?, payType: String)

    /**
     * 购买并关注成功的回调函数
     */
    fun onPayAndFollowSuccess(currVisitStateEntity: FriendCloudDiskVisitStateEntity.Content?, payType: String)

    /**
     * 购买并关注失败的回调函数
     */
    fun onPayAndFollowFail()
    /**
     * 其他的错误码
     */
    fun onOtherErrorCode(errorCode:String?)
}
