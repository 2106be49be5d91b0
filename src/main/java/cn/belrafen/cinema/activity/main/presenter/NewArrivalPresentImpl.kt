/*
 * Pages through the new-arrival movie list. Each load advances a page counter, asks a newly
 * created model for that page, and passes non-null results to the view; refreshData resets the
 * counter first.
 */
package cn.belrafen.cinema.activity.main.presenter

import cn.belrafen.cinema.activity.main.mode.NewArrivalModel
import cn.belrafen.cinema.activity.main.mode.NewArrivalModelImpl
import cn.belrafen.cinema.activity.main.view.NewArrivalView
import cn.belrafen.cinema.entity.NewArrivalEntity
import cn.belrafen.cinema.network.ObserverCallback
import cn.belrafen.cinema.utils.ToastUtil

class NewArrivalPresentImpl(override var baseMvpView: NewArrivalView?) : NewArrivalPresent {
    /**
     * Last requested page; 0 means nothing has been requested yet, so the next load asks for page
     * 1.
     */
    var pageNumber = 0

    // A fresh model is created on every access; assignments are ignored
    override var baseMvpModel: NewArrivalModel?
        get() = NewArrivalModelImpl()
        set(value) {}

    override fun getMovieList() {
        pageNumber++
        baseMvpModel?.getMovieList(pageNumber, object : ObserverCallback<NewArrivalEntity>() {
            override fun onFailed(message: String?) {
                ToastUtil.showToast(message)
            }

            override fun onSuccess(t: NewArrivalEntity?) {
                t?.let {
                    // The flag marks the first page, and pageNumber is read when the callback
                    // runs, not when the request was sent.
                    baseMvpView?.showNewArrivalList(it, pageNumber == 1)
                }
            }

        })
    }

    override fun refreshData() {
        pageNumber = 0
        getMovieList()
    }
}
