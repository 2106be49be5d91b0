package cn.belrafen.cinema.utils

import android.app.Activity

/**
 * The activity a one-key login was started from, for the click handlers of the login page's
 * extra views (LoginRedirectClickListener: other login; AboutMeClickListener: help).
 */
class OneKeyLoginUtilSdkInit2(private val a: Activity) {
    fun getActivity(): Activity = a
}
