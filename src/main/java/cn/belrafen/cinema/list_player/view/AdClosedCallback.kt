/*
 * Forwards the advertise view's closed event to the given cover so that it hides its ad view.
 */
package cn.belrafen.cinema.list_player.view

import cn.belrafen.cinema.advertise.AdvertiseView
import cn.belrafen.cinema.advertise.cover.AdvertiseCover

internal  class AdClosedCallback(private val cover: AdvertiseCover) : AdvertiseView.OnAdClosedListener {
    override fun onAdClosedListener() {
        cover.hideAdView()
    }

}
