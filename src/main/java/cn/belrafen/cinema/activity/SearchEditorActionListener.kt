/*
 * Handles the keyboard's search action for RenewalSearchActivity by reading and writing the
 * activity's mLastTime, searchKeyString and page fields. Repeat presses are throttled, then the
 * network and the text are checked. A new search from page 0 starts only when the typed text
 * differs from the current key and from the hint string.
 */
package cn.belrafen.cinema.activity

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.ToastUtil

import com.belrafen.vcinemalibrary.utils.NetworkUtil

internal class SearchEditorActionListener(private val activity: RenewalSearchActivity?) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val currentTime = System.currentTimeMillis()
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Presses within 2000 ms of the last accepted one are swallowed. For example, last at
            // 10000 and now at 11500 gives a gap of 1500, so it returns true and does nothing.
            if (currentTime - activity!!.mLastTime < 2000) {
                return true
            }
            activity.mLastTime = currentTime
            val contentText = activity.etSearch.contentText
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                ToastUtil.showToast(R.string.net_error_check_net, 2000)
                // Returning false reports the event as unhandled, so default editor handling can
                // still run.
                return false
            }
            if (TextUtils.isEmpty(contentText)) {
                ToastUtil.showToast(R.string.search_notnull, 2000)
                v.requestFocus()
                return true
            }
            // Re-submitting the current key does nothing and falls through to return false.
            if (!activity.searchKeyString.equals(contentText)) {
                activity.expandRecyclerView.visibility = View.GONE
                val emptyContent = activity.resources.getString(R.string.renew_search_hint_reminder)
                // Text equal to the hint resource counts as empty input.
                if (emptyContent != contentText) {
                    activity.searchKeyString = activity.etSearch.contentText
                    // Resetting page to 0 before getSearchData makes the new key load from its
                    // first page.
                    activity.page = 0
                    v.clearFocus()
                    activity.getSearchData(activity.searchKeyString)
                } else {
                    ToastUtil.showToast(R.string.search_notnull, 2000)
                }
            }
        }
        // Non-search actions and started searches both end here and report the event as unhandled.
        return false
    }

}
