/*
 * Opens the homepage of the author of the adapter's current comment when it is tapped. Nothing
 * happens for an empty user_id or when the author is the signed-in user. An author whose status is
 * not 1 gets a toast instead of a page.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.other.OtherHomepageActivity
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

internal class OpenCommentUserClickListener(
    private val adapter: BaseFindListServiceAdapterNew
) : View.OnClickListener {

    override fun onClick(article: View?) {
        // `findListPlayEndComment!!` throws if no comment is loaded. `user_id` must parse as an
        // integer, because toInt() throws NumberFormatException otherwise. It is parsed again for
        // the extra on the next lines.
        if (!TextUtils.isEmpty(adapter.findListPlayEndComment!!.content.user_id) && !UserInfoGlobal.getInstance().isSelf(adapter.findListPlayEndComment!!.content.user_id.toInt())) {
            if (adapter.findListPlayEndComment!!.content.status == 1) {
                VCLogGlobal.getInstance().setActionLog("F22", adapter.findListPlayEndComment!!.content.user_id.toString() + "")
                adapter.mContext.startActivity(Intent(adapter.mContext, OtherHomepageActivity::class.java).putExtra("COMMENT_USER_ID", adapter.findListPlayEndComment!!.content.user_id.toInt()))
            } else {
                ToastUtil.showToast(R.string.user_has_not_used, 2000)
            }

        }
    }
}
