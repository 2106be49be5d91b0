/*
 * Handles taps on a list item's comment line, and the text shown decides the route. The
 * placeholder text opens the review-writing screen for this item's movie. Any other text opens the
 * detail screen of the comment held in the adapter's findListPlayEndComment, with that comment_id
 * and fixed source extras.
 */
package cn.belrafen.cinema.activity.main.fragment.find.adapter

import android.content.Intent
import android.view.View
import android.widget.TextView

import cn.belrafen.cinema.activity.commentdetail.CommentDetailActivity
import cn.belrafen.cinema.activity.commentfilm.IssueCommentActivity
import cn.belrafen.cinema.entity.renew.RenewCategoryDetail
import cn.belrafen.cinema.vclog.VCLogGlobal

import com.belrafen.vcinemalibrary.utils.PkLog

internal class CommentActionClickListener(
    private val adapter: BaseFindListServiceAdapterNew,
    private val detail: RenewCategoryDetail
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The cast assumes the listener is attached only to a TextView. Any other view type throws
        // ClassCastException.
        val string = (view as TextView).text.toString()
        // 还没有影评时，跳转去发影评
        if ("还没有影评哦，快去发一个吧~" == string) {
            var intent = Intent(adapter.mContext, IssueCommentActivity::class.java)
            intent.putExtra("FROM_LOBBY_JUMP", true)
            intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID", detail.movie_id)
            PkLog.d(
                adapter.TAG, "item.movie_id = " + detail.movie_id
            )
            adapter.mContext.startActivity(intent)
        } else {
            // 点击跳转到影评详情
            if (adapter.findListPlayEndComment == null) {
                // With no comment loaded there is no comment_id to log or pass, so the tap is
                // ignored.
                return
            }
            VCLogGlobal.getInstance()
                .setActionLog("F21", adapter.findListPlayEndComment!!.content.comment_id.toString() + "")
            adapter.mContext.startActivity(
                Intent(adapter.mContext, CommentDetailActivity::class.java)
                    .putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP_COMMENT_ID", adapter.findListPlayEndComment!!.content.comment_id)
                    .putExtra("FROM_LOBBY_JUMP", true)
                    .putExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP", true)
                    .putExtra("FROM_PAGE_CODE", "X9")
            )

        }
    }
}
