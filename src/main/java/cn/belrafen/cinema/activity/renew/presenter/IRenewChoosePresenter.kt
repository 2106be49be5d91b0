/*
 * Declares what a view can ask for: the bulletin list and a bulletin reservation.
 */
package cn.belrafen.cinema.activity.renew.presenter

import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity

interface IRenewChoosePresenter {
    fun getBulletinBoardList()
    fun reserveBulletinBoard(bulletinId: String, pos: Int, itemData: BulletinBoardEntity.DataBean)
}
