/*
 * Declares the new-arrival presenter contract over its view and model types: loading the movie
 * list and refreshing it.
 */
package cn.belrafen.cinema.activity.main.presenter

import cn.belrafen.cinema.activity.base.BaseMvpPresent
import cn.belrafen.cinema.activity.main.mode.NewArrivalModel
import cn.belrafen.cinema.activity.main.view.NewArrivalView

interface NewArrivalPresent : BaseMvpPresent<NewArrivalView, NewArrivalModel> {
    //获取列表数据
    fun getMovieList()
    fun refreshData()
}
