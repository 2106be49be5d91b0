/*
 * Lets a presenter hand the view a loaded new-arrival list and say whether the list is a refresh.
 */
package cn.belrafen.cinema.activity.main.view

import cn.belrafen.cinema.activity.base.BaseMvpView
import cn.belrafen.cinema.entity.NewArrivalEntity

interface NewArrivalView  : BaseMvpView {

    fun showNewArrivalList(mNewArrivalEntity: NewArrivalEntity,isRefresh : Boolean)
}
