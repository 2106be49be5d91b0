/*
 * Binds each comment entity to the ItemCommentView in its row and, when a reply from that row
 * succeeds, updates the same entity in place and redraws the row.
 */
package cn.belrafen.cinema.view.comments.adapter

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.stringNumAdd
import cn.belrafen.cinema.view.comments.widget.ItemCommentView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.welrafen.api.connect.entity.MovieCommentEntity

class PlayerCommentsListAdapter : BaseQuickAdapter<MovieCommentEntity, BaseViewHolder>(R.layout.item_player_comments_list) {

    override fun convert(holder: BaseViewHolder?, entity: MovieCommentEntity?) {
        val baseView = holder?.getView<ItemCommentView>(R.id.item_player_comment_list_view)
        baseView?.run {
            onReviewToCommentInterface = (object : ItemCommentView.OnReviewToCommentInterface {
                override fun onReviewSuccess(data: MovieCommentEntity.ResponseComment) {
                    entity?.run {
                        // A null count is left null; otherwise stringNumAdd derives the new count
                        // from the current string value.
                        response_count = if (response_count == null) {
                            null
                        } else {
                            response_count.stringNumAdd()
                        }
                    }
                    entity?.response_comments?.apply {
                        // The new reply goes to index 0 so it is listed first; if
                        // response_comments is null the reply is not stored.
                        add(0, data)
                    }
                    // The position is read when the callback fires, so the row redrawn is the
                    // holder's current one; rebinding runs convert again, which sets a fresh
                    // listener and calls setData.
                    holder?.bindingAdapterPosition?.let {
                        notifyItemChanged(it)
                    }
                }
            })
        }
        baseView?.setData(entity, false)
    }

}
