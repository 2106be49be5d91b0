/*
 * Routes ad-cover callbacks back into FilmExperienceActivity by action id. When the start ad
 * completes, is skipped or has nothing to show, the movie cover is restored, playUrl is played,
 * and sound and the close icon come back. The same events for the end ad restore sound and the
 * close icon and then call endAdPlayComplete. Any other completed ad only resumes a main player in
 * state 4. onStartPlayAd hides the movie cover while an ad plays.
 */
package cn.belrafen.cinema.activity.filmexperience.page

import cn.belrafen.cinema.advertise.playerAdvertise.AdPlayerCover
import cn.belrafen.cinema.entity.ad.AdvertiserEntity
import cn.belrafen.cinema.player.SinglePlayer
import cn.belrafen.cinema.utils.IntentUtil

import com.common.view.library.croping.UtilMethod

/**
 * playUrl is the id from currentPlayMovieIdObservable, held until the start ad finishes.
 */
class FilmExperiencePlayerAdListener ( val activity: FilmExperienceActivity , val playUrl:String) :AdPlayerCover.AdPlayerCoverListener{
    override fun adPlayComplete(actionId: String) {
        if (actionId.equals("PUMPKIN_START_PLAY_IN_ADVERTISER")){
            activity.fm.showCover(true)
            activity.fecePlayerManager.play(playUrl)
            activity.fm.setSoundShowStatus(true)
            activity.fm.showDetailCloseIv()
        }else if (actionId.equals("PUMPKIN_END_PLAY_IN_ADVERTISER")){
            activity.fm.setSoundShowStatus(true)
            activity.fm.showDetailCloseIv()
            activity.endAdPlayComplete()
        }else{
            if (SinglePlayer.state == 4) {
                SinglePlayer.resume()
            }
        }
    }

    override fun adShowStatusChanged(isShow: Boolean) {
    }

    override fun clickBack(actionId: String) {
        activity.fm.hideDetail()
    }

    override fun jumpAd(actionId: String) {
        if (actionId.equals("PUMPKIN_START_PLAY_IN_ADVERTISER")){
            activity.fm.showCover(true)
            activity.fecePlayerManager.play(playUrl)
            activity.fm.setSoundShowStatus(true)
            activity.fm.showDetailCloseIv()
        }else if (actionId.equals("PUMPKIN_PAUSE_ADVERTISER")){

        }else if (actionId.equals("PUMPKIN_END_PLAY_IN_ADVERTISER")){
            activity.fm.setSoundShowStatus(true)
            activity.fm.showDetailCloseIv()
            activity.endAdPlayComplete()
        }
    }

    override fun noAdShow(actionId: String) {
        if (actionId.equals("PUMPKIN_START_PLAY_IN_ADVERTISER")){
            activity.fm.showCover(true)
            activity.fecePlayerManager.play(playUrl)
            activity.fm.setSoundShowStatus(true)
            activity.fm.showDetailCloseIv()
        }else if (actionId.equals("PUMPKIN_END_PLAY_IN_ADVERTISER")){
            activity.fm.setSoundShowStatus(true)
            activity.fm.showDetailCloseIv()
            activity.endAdPlayComplete()
        }
        // Runs after either branch, so the close icon is shown for every action id, including ones
        // not listed above.
        activity.fm.showDetailCloseIv()
    }

    override fun onStartPlayAd() {
        activity.fm.showCover(false)
    }

    override fun showDetail(adverController: AdvertiserEntity.AdvertiserEntityItem) {
        // jump_type 3 opens a web view when the URL is non-empty. jump_type 2 opens the named app
        // when the name is non-empty and the app is installed; otherwise it opens the system store
        // with that name, even when the name is empty. Any other type does nothing.
        if (adverController.jump_type == 3) {
            if (!"".equals(adverController.jump_url)) {
                IntentUtil.jumpWebView(activity, adverController.jump_url, true)
            }
        } else if (adverController.jump_type == 2) {
            if ("" != adverController.jump_app_name && UtilMethod.isAvilible(
                    activity,
                    adverController.jump_app_name
                )
            ) {
                IntentUtil.jumpOtherAppByPackageName(activity, adverController.jump_app_name)
            } else {
                IntentUtil.jumpSystemShop(activity, adverController.jump_app_name)
            }
        }
    }

}
