package cn.belrafen.cinema.activity.renew

import android.view.View
import cn.belrafen.cinema.entity.config.ActivityListEntity
import cn.belrafen.cinema.utils.IntentUtil

/**
 * A tap on the renew page's activity picture opens the activity's page; the user data is
 * fetched again when the renew page comes back (isClickActivity).
 */
internal class RenewActivityClickListener(
    private val activity: RenewActivity,
    private val activityUrl: String?,
    private val entity: ActivityListEntity?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.isClickActivity = true
        IntentUtil.jumpWebView(activity, activityUrl)
    }
}
