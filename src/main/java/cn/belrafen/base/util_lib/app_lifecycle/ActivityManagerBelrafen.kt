package cn.belrafen.base.util_lib.app_lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Follows the app's activities (UtilLibrary registers it at start): the one in front while the
 * app is resumed, and the stack of live ones.
 */
object ActivityManagerBelrafen : Application.ActivityLifecycleCallbacks {

    private val activities = ArrayList<Activity>()

    /** The resumed activity, or null while none is. */
    @get:JvmName("currentActiveActivity")
    var activeActivity: Activity? = null
        private set

    fun getActiveActivity(): Activity? = activeActivity

    /** The newest live activity that is not finishing. */
    fun getTopActivity(): Activity? = activities.lastOrNull { !it.isFinishing }

    /** The newest live activity, finishing or not. */
    fun getTopAnyActivity(): Activity? = activities.lastOrNull()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        activeActivity = activity
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (activeActivity === activity) activeActivity = null
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (activeActivity === activity) activeActivity = null
    }
}
