/*
 * Callbacks that the presenter uses to return bulletin list and reservation results to the screen.
 */
package cn.belrafen.cinema.activity.renew.view

import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity

interface IRenewChooseLiveView {
    /**
     * 公告版的列表数据
     */
    fun onBulletinListSuccess(entity: BulletinBoardEntity)
    /**
     * 公告预约结果
     */
    fun onBulletinReserveSuccess(pos: Int,itemEntity: BulletinBoardEntity.DataBean,entity: BulletinBoardStatusEntity)
    /**
     * Gets back the position and item that the reservation request carried.
     */
    fun onBulletinReserveFailure(code: String, messge: String, pos: Int, itemEntity:BulletinBoardEntity.DataBean)

}
