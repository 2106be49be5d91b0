/*
 * Passes calls between the view and RenewChooseModel. Requests from the view go to the model with
 * this presenter as the callback, and results go straight back to the view. Each reservation
 * carries its position and item, so the view can update the right row.
 */
package cn.belrafen.cinema.activity.renew.presenter

import cn.belrafen.cinema.activity.renew.model.IRenewChooseCallback
import cn.belrafen.cinema.activity.renew.model.RenewChooseModel
import cn.belrafen.cinema.activity.renew.view.IRenewChooseLiveView
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardEntity
import cn.belrafen.cinema.entity.projectionscreen.BulletinBoardStatusEntity
import cn.belrafen.cinema.utils.ToastUtil

class RenewChoosePresenter(val view: IRenewChooseLiveView): IRenewChooseCallback,IRenewChoosePresenter {
    /**
     * Built on first use, so creating the presenter does not create a model.
     */
    val model:RenewChooseModel by lazy { RenewChooseModel() }
    override fun getBulletinBoardList(entity: BulletinBoardEntity) {
        view.onBulletinListSuccess(entity)
    }

    override fun getBulletinBoardList() {
      model.getBulletinBoardList(this)
    }

    override fun reserveBulletinBoard(bulletinId: String, pos: Int, itemData: BulletinBoardEntity.DataBean) {
      model.getBulletinBoardReserve(bulletinId,pos, itemData,this)
    }

    override fun getBulletinBoardReserve(pos: Int,itemEntity:BulletinBoardEntity.DataBean, entity: BulletinBoardStatusEntity) {
        view.onBulletinReserveSuccess(pos,itemEntity,entity)
    }

    /**
     * Failures reported here go to a toast, not to the view.
     */
    override fun onFailed(message: String?) {
        ToastUtil.showToast(message)
    }

    override fun onReserveFailure(code:String?,message: String?,pos: Int,itemEntity:BulletinBoardEntity.DataBean) {
        // The view takes non-null strings, so a null code or message becomes empty.
        view.onBulletinReserveFailure(code?:"",message?:"",pos,itemEntity)
    }
}
