/*
 * Drives RenewFreeActivity from AdPlayerCover callbacks, branching on the event string. For
 * "PUMPKIN_START_PLAY_IN_ADVERTISER" it shows the cover, starts fecePlayerManager on playUrl,
 * turns sound status on and shows the close icon. This happens whether the ad was absent, finished
 * or skipped. For "PUMPKIN_END_PLAY_IN_ADVERTISER" it turns sound status on, shows the close icon
 * and calls endAdPlayComplete. onStartPlayAd hides the cover, so the cover stays hidden until one
 * of these paths shows it again.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import cn.belrafen.cinema.advertise.playerAdvertise.AdPlayerCover
import cn.belrafen.cinema.entity.ad.AdvertiserEntity
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.IntentUtil
import com.common.view.library.croping.UtilMethod

/**
 * Ad player callback for [RenewFreeActivity].
 */
internal class RenewAdPlayerListener(
    private val activity: RenewFreeActivity,
    private val playUrl: String,
) : AdPlayerCover.AdPlayerCoverListener {

    override fun noAdShow(event: String) {
        if (event == "PUMPKIN_START_PLAY_IN_ADVERTISER") {
            activity.fm.showCover(true)
            activity.fecePlayerManager.play(playUrl)
            activity.fm.setSoundShowStatus(true)
            activity.fm.showDetailCloseIv()
        } else if (event == "PUMPKIN_END_PLAY_IN_ADVERTISER") {
            activity.fm.setSoundShowStatus(true)
            activity.fm.showDetailCloseIv()
            activity.endAdPlayComplete()
        }
        // This runs for every event, including unrecognised ones.
        activity.fm.showDetailCloseIv()
    }

    override fun adPlayComplete(event: String) {
        if (event == "PUMPKIN_START_PLAY_IN_ADVERTISER") {
            activity.fm.showCover(true)
            activity.fecePlayerManager.play(playUrl)
            activity.fm.setSoundShowStatus(true)
            activity.fm.showDetailCloseIv()
        } else if (event == "PUMPKIN_END_PLAY_IN_ADVERTISER") {
            activity.fm.setSoundShowStatus(true)
            activity.fm.showDetailCloseIv()
            activity.endAdPlayComplete()
        } else {
            // For any other event, playback is resumed only when SinglePlayer.getState() returns
            // 4; every other state is left as it is.
            if (SinglePlayer.getState() == 4) SinglePlayer.resume()
        }
    }

    override fun onStartPlayAd() {
        activity.fm.showCover(false)
    }

    /**
     * Visibility changes are ignored.
     */
    override fun adShowStatusChanged(isShow: Boolean) {}

    override fun jumpAd(event: String) {
        when (event) {
            "PUMPKIN_START_PLAY_IN_ADVERTISER" -> {
                activity.fm.showCover(true)
                activity.fecePlayerManager.play(playUrl)
                activity.fm.setSoundShowStatus(true)
                activity.fm.showDetailCloseIv()
            }
            "PUMPKIN_PAUSE_ADVERTISER" -> { /* no-op */ }
            "PUMPKIN_END_PLAY_IN_ADVERTISER" -> {
                activity.fm.setSoundShowStatus(true)
                activity.fm.showDetailCloseIv()
                activity.endAdPlayComplete()
            }
        }
    }

    override fun clickBack(event: String) {
        activity.fm.hideDetail()
    }

    override fun showDetail(entity: AdvertiserEntity.AdvertiserEntityItem) {
        // jump_type 3 opens jump_url in a web view, but only if it is non-empty. jump_type 2 opens
        // the app named jump_app_name when that app is available, and otherwise opens the system
        // shop with that name, even if the name is empty. Other types do nothing.
        when (entity.jump_type) {
            3 -> if (entity.jump_url != "") IntentUtil.jumpWebView(activity, entity.jump_url, true)
            2 -> {
                if (entity.jump_app_name != "" && UtilMethod.isAvilible(activity, entity.jump_app_name)) {
                    IntentUtil.jumpOtherAppByPackageName(activity, entity.jump_app_name)
                } else {
                    IntentUtil.jumpSystemShop(activity, entity.jump_app_name)
                }
            }
        }
    }
}
