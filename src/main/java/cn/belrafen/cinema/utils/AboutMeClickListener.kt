/*
 * A click handler that logs action code DL4 and then calls aboutMe(false) on the activity held by
 * the given OneKeyLoginUtilSdkInit2, cast to PumpkinBaseActivity.
 */
package cn.belrafen.cinema.utils

import android.view.View

import cn.belrafen.cinema.activity.base.PumpkinBaseActivity
import cn.belrafen.cinema.vclog.VCLogGlobal

internal class AboutMeClickListener(private val mContext: OneKeyLoginUtilSdkInit2) : View.OnClickListener {
    override fun onClick(mView: View) {
        VCLogGlobal.getInstance().setActionLog("DL4")
        (mContext.getActivity() as PumpkinBaseActivity).aboutMe(false)
    }

}
