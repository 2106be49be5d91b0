/*
 * Contract for fetching one page of newly arrived movies, with the result delivered through an
 * ObserverCallback.
 */
package cn.belrafen.cinema.activity.main.mode

import cn.belrafen.cinema.activity.base.BaseMvpModel
import cn.belrafen.cinema.entity.NewArrivalEntity
import cn.belrafen.cinema.network.ObserverCallback

interface NewArrivalModel: BaseMvpModel{
    fun getMovieList(page_number: Int,observer: ObserverCallback<NewArrivalEntity>)
}
