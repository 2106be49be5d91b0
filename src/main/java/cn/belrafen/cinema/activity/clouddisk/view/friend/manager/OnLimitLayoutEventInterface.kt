/*
 * Callbacks a limit screen sends to its host: back, page entry with the follow-and-pay status and
 * tip amount, and pay, follow or pay-and-follow actions carrying the current visit-state content.
 */
package cn.belrafen.cinema.activity.clouddisk.view.friend.manager

import cn.belrafen.cinema.entity.clouddisk.FriendCloudDiskVisitStateEntity

interface OnLimitLayoutEventInterface {
    fun onClickTitleBack()
    fun onEnterPage(focusAndPayStatus: String?, tip_amount: String?)
    fun onClickPay(currVisitStateEntity: FriendCloudDiskVisitStateEntity.Content?, payType: String)
    fun onClickFollow(currVisitStateEntity: FriendCloudDiskVisitStateEntity.Content?)
    fun onClickPayAndFollow(currVisitStateEntity: FriendCloudDiskVisitStateEntity.Content?, payType: String)
}
