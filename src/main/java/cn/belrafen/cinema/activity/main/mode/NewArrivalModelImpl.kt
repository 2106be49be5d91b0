/*
 * Builds the new-arrival request for NewArrivalModel and hands it to the inherited getDataByFun
 * under the name "get_more_trailer_list". The request lambda runs with a Request receiver.
 */
package cn.belrafen.cinema.activity.main.mode

import cn.welrafen.utils.SharedUtils
import cn.belrafen.cinema.entity.NewArrivalEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.network.Request

import com.belrafen.vcinemalibrary.base.BaseEntity
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

import io.reactivex.Observable

class NewArrivalModelImpl : NewArrivalModel{
    /**
     * These properties are required by BaseMvpModel. They start null and are never assigned here.
     */
    override var currenttime: Long? = null
    override var user_id: Int? = null
    override var signature_secret: String? = null
    override var signature_nonce: String? = null

    /**
     * Only forwards to the interface's default implementation.
     */
    override fun <T : BaseEntity?> getDataByFun(observer: ObserverCallback<T>, methodName: String, block: Request.() -> Observable<T>) {
        super.getDataByFun(observer, methodName, block)
    }

    override fun getMovieList(page_number: Int,observer: ObserverCallback<NewArrivalEntity>) {
        getDataByFun(observer,"get_more_trailer_list"){
            // Sends the current user id, the value from SharedUtils.getTeenagerModelApiText(), the
            // caller's page number and a fixed page size of 20.
            get_more_trailer_list(UserInfoGlobal.getInstance().getUserId(),SharedUtils.getTeenagerModelApiText(),page_number,20)
        }
    }
}
