/*
 * Builds and maintains the flat row list behind a comment detail screen: a header for the
 * commented item, a reply-count title, then each first-level reply followed by its nested replies
 * and, when it has more than two, a collapse-or-expand row. setNewData resets the list and addData
 * appends pages, while the two addReplyData overloads and addData(position, data) insert single
 * rows with item-level notifications. All rows live in datas and carry one of the view-type
 * constants. onBindViewHolder gives row views listeners that call back into collapseReplies,
 * loadMoreReplies or addReplyData, so clicks inside a row reshape that same list.
 */
package cn.belrafen.cinema.view.comments.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.PlayerCommentDetailEntity
import cn.belrafen.cinema.utils.ToastUtil
import cn.belrafen.cinema.view.comments.interfaces.OnReplyEventInterface
import cn.belrafen.cinema.view.comments.model.CommentsModel
import cn.belrafen.cinema.view.comments.widget.CommentEmptyView
import cn.belrafen.cinema.view.comments.widget.ItemCommentDetailView
import cn.belrafen.cinema.view.comments.widget.ItemCommentNoMoreView
import cn.belrafen.cinema.view.comments.widget.ItemReplyCollapseOrExpandView
import cn.belrafen.cinema.view.comments.widget.ItemReplyOneView
import cn.belrafen.cinema.view.comments.widget.ItemReplyTitleView
import cn.belrafen.cinema.view.comments.widget.ItemReplyTwoView

import com.welrafen.api.connect.entity.MovieCommentEntity
import com.welrafen.api.connect.entity.NewCommentBean
import com.belrafen.vcinemalibrary.utils.NetworkUtil

/**
 * View-type ids stored in each row's itemType and returned by getItemViewType; onCreateViewHolder
 * maps each one to its row view, so the values must stay distinct.
 */
const val ITEM_TYPE_COMMENT_DETAIL_HEAD = 1000                              //评论被回复详情头部
const val ITEM_TYPE_COMMENT_DETAIL_REPLY_TITLE = 1001                        // 全部回复标题栏
const val ITEM_TYPE_COMMENT_DETAIL_ONE = 1002                                //一级回复Item
const val ITEM_TYPE_COMMENT_DETAIL_TWO = 1003                                //二级回复Item
const val ITEM_TYPE_COMMENT_DETAIL_COLLAPSE_OR_EXPAND = 1004                 // 回复折叠 or 展开
const val ITEM_TYPE_COMMENT_EMPTY = 1005                                 //空状态
/**
 * Footer row that setNoMoreData appends at most once at the end of the list.
 */
const val ITEM_TYPE_COMMENT_LIST_NO_MORE = 1006

class PlayerCommentDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TAG = PlayerCommentDetailAdapter::class.java.simpleName
    /**
     * Rows backing the adapter; an index here is the adapter position, and each row's itemType
     * picks its view.
     */
    var datas: ArrayList<PlayerCommentDetailEntity> = ArrayList()

    /**
     * Detail being shown; bound into the header, the title (its response_count) and every
     * first-level row.
     */
    private var movieComment:MovieCommentEntity? = null



    /**
     * Clears all rows, then adds header and title rows, an empty-state row when newData is empty,
     * and the newData rows via addData, which issues the single full refresh. Example: one comment
     * with two reply_comments and reply_count 5 gives head, title, one, two, two, collapse.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setNewData(commentDetailEntity: MovieCommentEntity?, newData: List<NewCommentBean>) {
        this.movieComment = commentDetailEntity

        datas.clear()
        this.datas.add(PlayerCommentDetailEntity().apply {
            itemType = ITEM_TYPE_COMMENT_DETAIL_HEAD
        })
        this.datas.add(PlayerCommentDetailEntity().apply {
            itemType = ITEM_TYPE_COMMENT_DETAIL_REPLY_TITLE
        })
        if (newData.isEmpty()){
            this.datas.add(PlayerCommentDetailEntity().apply {
                itemType = ITEM_TYPE_COMMENT_EMPTY
            })
        }
        addData(newData)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setNoMoreData(){
        // The footer is added only when none exists yet, so repeated calls add it once and refresh
        // only when a row was added.
        val firstNoMoreData = datas.firstOrNull { it.itemType == ITEM_TYPE_COMMENT_LIST_NO_MORE }
        if (firstNoMoreData == null){
            datas.add(PlayerCommentDetailEntity().apply {
                itemType = ITEM_TYPE_COMMENT_LIST_NO_MORE
            })
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateDetailData(commentDetailEntity: MovieCommentEntity?) {
        // Resets to header, title and empty-state rows with the new detail, dropping every loaded
        // reply row.
        setNewData(commentDetailEntity, ArrayList())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addData(newData: List<NewCommentBean?>?) {
        // For each comment this adds its first-level row, one second-level row per reply_comments
        // entry, and a collapse-or-expand row when reply_count exceeds 2. A null list adds nothing
        // but still refreshes. Every added row keeps the comment as entityOne, which findRepliesOf
        // uses to group them.
        newData?.forEachIndexed { index, item ->
            this.datas.add(PlayerCommentDetailEntity().apply {
                entityOne = item
                itemType = ITEM_TYPE_COMMENT_DETAIL_ONE
            })
            item?.reply_comments?.forEach {
                this.datas.add(PlayerCommentDetailEntity().apply {
                    entityOne = item
                    entityTwo = it
                    itemType = ITEM_TYPE_COMMENT_DETAIL_TWO
                })
            }
            if ((item?.reply_count ?: 0) > 2) {
                datas.add(PlayerCommentDetailEntity().apply {
                    entityOne = item
                    itemType = ITEM_TYPE_COMMENT_DETAIL_COLLAPSE_OR_EXPAND
                })
            }
        }
        notifyDataSetChanged()
    }


    override fun getItemViewType(position: Int): Int {
        // Returns the stored itemType, so onCreateViewHolder receives one of the constants above.
        return datas[position].itemType
    }


    /**
     * 一级评论被回复后 二级数据添加在一级数据后
     */
    fun addReplyData(position: Int, parentData: NewCommentBean?, newData: List<NewCommentBean.ReplyCommentInfo>?) {
        // Each reply is inserted after the previous one, so the page keeps its order.
        // Replies [a, b] end up as a, b.
        newData?.forEachIndexed { index, reply ->
            this.datas.add(position + index, PlayerCommentDetailEntity().apply {
                entityOne = parentData
                entityTwo = reply
                itemType = ITEM_TYPE_COMMENT_DETAIL_TWO
            })
            // position must lie within 0..datas.size when each add runs, or add throws; nothing in
            // this method catches it.
            notifyItemInserted(position + index)
        }

    }
    /**
     * 评论详情 添加一级评论
     */
    fun addData(position:Int, data: NewCommentBean){
        // An out-of-range position makes add throw; the catch prints it and the list stays
        // unchanged.
        try {
            this.datas.add(position, PlayerCommentDetailEntity().apply {
                entityOne = data
                itemType = ITEM_TYPE_COMMENT_DETAIL_ONE
            })
            notifyItemInserted(position)
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 一级回复被回复后 二级数据添加在一级首条数据后
     */
    fun addReplyData(parentData: NewCommentBean?, replyData: NewCommentBean.ReplyCommentInfo) {
        try {
            // findRepliesOf returns the comment's rows in list order, so the first is normally its
            // first-level row. first() throws on an empty result and the catch then skips the
            // insert, while a null parentData gives index -1 and nothing is added.
            val findFirstReply = parentData?.let { findRepliesOf(it) }?.first()
            var position = datas.indexOf(findFirstReply)
            if (position > -1){
                // Inserting at the next index puts the new reply directly under the first matched
                // row, above older replies.
                position += 1

                datas.add(position, PlayerCommentDetailEntity().apply {
                    entityOne = parentData
                    entityTwo = replyData

                    itemType = ITEM_TYPE_COMMENT_DETAIL_TWO
                })
                notifyItemInserted(position)
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collects, in list order, every row whose entityOne has the same response_id; for rows built
     * by addData that is the first-level row, its reply rows and its collapse row.
     */
    private fun findRepliesOf(reply: NewCommentBean): List<PlayerCommentDetailEntity> {
        val replies = mutableListOf<PlayerCommentDetailEntity>()

        for (item in datas) {
            if (item.entityOne?.response_id == reply.response_id){
                replies.add(item)
            }
        }
        return replies
    }

    override fun getItemCount(): Int = datas.size

    /**
     * Binding is chosen by the row view's class, not by itemType; header and title rows read
     * movieComment rather than the row entity.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = datas[position]
        when (val view = holder.itemView) {
            is ItemCommentDetailView ->{
                view.setData( movieComment,true)
            }
            is ItemReplyTitleView ->{
                view.setData(movieComment?.response_count)
            }
            is ItemReplyOneView ->{
                view.setData(movieComment, entity.entityOne)
                // A fresh listener is set on each bind, so a successful reply from this row is
                // inserted through addReplyData(parent, data).
                view.onEventListener = ReplyEventListener()
            }
            is ItemReplyTwoView ->{
                view.setData(entity.entityOne, entity.entityTwo)
                view.onEventListener = ReplyEventListener()
            }
            is ItemReplyCollapseOrExpandView ->{
                view.onClickStateListener = (object : ItemReplyCollapseOrExpandView.OnClickStateInterface{
                    override fun onCollapse() {
                        collapseReplies(view, entity)
                    }

                    override fun onExpand(pageNum: Int) {
                        // bindingAdapterPosition is read at click time, so it reflects rows
                        // inserted or removed since this bind.
                        loadMoreReplies(view, holder.bindingAdapterPosition, pageNum, entity)
                    }
                })
            }
        }
    }

    private inner class ReplyEventListener : OnReplyEventInterface {
        override fun onReplySuccess(parentEntity: NewCommentBean?, data: NewCommentBean.ReplyCommentInfo) {
            addReplyData(parentEntity, data)
        }
    }
    /**
     * For rows built by addData, replyList is the first-level row, its replies and the collapse
     * row. subList(3, size - 1) therefore drops every reply after the second and keeps the last,
     * collapse row. Example: size 7 is one row, five replies and the collapse row; indices 3 to 5
     * are removed, leaving one, two replies, collapse.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun collapseReplies(view: ItemReplyCollapseOrExpandView, data: PlayerCommentDetailEntity){
        try {
            val replyList = data.entityOne?.let { findRepliesOf(it) }
            val size = replyList?.size ?: 0
            // Fewer than 4 matched rows leaves nothing to trim, so only the button state is reset.
            if (size < 4){
                view.setUpdateUIState(true)
                return
            }

            val isExpandState = view.isExpandState
            if (!isExpandState){
                val subList = replyList?.subList(3, size - 1) ?: ArrayList()
                datas.removeAll(subList)

                // Scrolls so the comment's first matched row is shown after the removal.
                if (view.parent is RecyclerView && !replyList.isNullOrEmpty()){
                    (view.parent as RecyclerView).scrollToPosition(datas.indexOf(replyList[0]))
                }
            }
            view.setUpdateUIState(true)
            notifyDataSetChanged()

        }catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Without a network only a toast is shown. On success the button state follows isExpand and
     * the returned replies are inserted at position, the collapse row's index, so they land above
     * it and push it down. Example: collapse at 6 with two replies puts them at 6 and 7 and the
     * button at 8.
     */
    private fun loadMoreReplies(view: ItemReplyCollapseOrExpandView, position:Int, pageNum: Int, data: PlayerCommentDetailEntity){
        if (!NetworkUtil.isConnectNetwork(view.context)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000)
            return
        }
        CommentsModel.requestReplyList(data, pageNum, { list, paging, isExpand ->
            view.setUpdateUIState(isExpand)
            addReplyData(position, data.entityOne, list)
        }, { _, _ ->
            ToastUtil.showToast("请求失败", 2000)
        })
    }

    /**
     * Plain holders; the row views bind themselves, picked in onBindViewHolder by itemView class.
     */
    class CommentDetailHeadViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CommentDetailReplyTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CommentDetailOneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CommentDetailTwoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CommentDetailCollapseOrExpandViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CommentDetailEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class CommentDetailNoMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Creates a new custom view per type; the empty-state view gets its tip text here, once per
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View

        return when (viewType) {
            ITEM_TYPE_COMMENT_DETAIL_HEAD ->{
                view = ItemCommentDetailView(parent.context)
                CommentDetailHeadViewHolder(view)
            }
            ITEM_TYPE_COMMENT_DETAIL_REPLY_TITLE ->{
                view = ItemReplyTitleView(parent.context)
                CommentDetailReplyTitleViewHolder(view)
            }
            ITEM_TYPE_COMMENT_DETAIL_ONE  ->{
                view = ItemReplyOneView(parent.context)
                CommentDetailOneViewHolder(view)
            }
            ITEM_TYPE_COMMENT_DETAIL_TWO ->{
                view = ItemReplyTwoView(parent.context)
                CommentDetailTwoViewHolder(view)
            }
            ITEM_TYPE_COMMENT_DETAIL_COLLAPSE_OR_EXPAND ->{
                view = ItemReplyCollapseOrExpandView(parent.context)
                CommentDetailCollapseOrExpandViewHolder(view)
            }
            ITEM_TYPE_COMMENT_EMPTY ->{
                view = CommentEmptyView(parent.context).apply {
                    tipText = "还没有回复，快来发布吧～"
                }
                CommentDetailEmptyViewHolder(view)
            }
            ITEM_TYPE_COMMENT_LIST_NO_MORE ->{
                view = ItemCommentNoMoreView(parent.context)
                CommentDetailNoMoreViewHolder(view)
            }
            else -> {
                super.createViewHolder(parent, viewType)
            }
        }

    }
}
