package cn.belrafen.cinema.activity.loverfriends.vm

import android.app.Activity

import cn.belrafen.cinema.activity.loverfriends.LoverFriendsActivity
import cn.belrafen.cinema.activity.search.ChoiceMovieNewActivity

import com.belrafen.vcinemalibrary.base.BaseApplication

fun getKeepStopChannelPageState(): Boolean {
    // With no current activity this returns false. Matching by simple name also matches same-named
    // classes in other packages.
    val curActivity: Activity = BaseApplication.getCurrentActivity() ?: return false
    val clsName = curActivity.javaClass.simpleName
    return clsName == ChoiceMovieNewActivity::class.java.simpleName
            || clsName == LoverFriendsActivity::class.java.simpleName
}
