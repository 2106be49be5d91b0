/*
 * Binds each film-review entry into an item_other_film_review row, filling in its time, counts,
 * movie details, a review text limited to five lines, an optional picture grid and a movie cover.
 * Every tap is passed back to the host through the constructor callbacks. Taps on like, share,
 * comment, more, movie info and the row itself all go through onLikeCommentShare, tagged with one
 * of the integer codes declared here. The adapter keeps no state besides those callbacks and the
 * fragment. Row positions are read from the holder when the click happens, not when the row is
 * bound.
 */
package cn.belrafen.cinema.activity.other.adater

import android.text.TextUtils
import android.view.View
import android.widget.CheckedTextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.moviedetail.adapter.CommentPicAdapter
import cn.belrafen.cinema.user.bean.MyMovieCommentBean
import cn.belrafen.cinema.utils.dp2px2Int
import cn.belrafen.cinema.utils.dealImageUrl
import cn.belrafen.cinema.view.LimitLineFixEndTextView
import cn.belrafen.cinema.view.MovieAnimationImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

// Action types passed to onLikeCommentShare
const val SHARE : Int = 0
const val COMMENT : Int = 1
const val LiKE : Int = 2
const val MORE : Int =3
const val MOVIE_INFO : Int = 4
/**
 * ALL is sent when a tap lands on the row itself rather than on a child view that has its own
 * listener.
 */
const val ALL : Int = 5


/**
 * The fragment scopes the Glide cover loads. Each lambda receives the holder's layout position
 * along with the bound item.
 */
class OtherCommentAdapter(
    private val fragment: Fragment,
    private val onTextOpenClick : (Int,MyMovieCommentBean.ContentBean) -> Unit,
    private val onPictureClick : (Int,Int,MyMovieCommentBean.ContentBean) -> Unit,
    private val onCollectMovie : (Int,MyMovieCommentBean.ContentBean,MovieAnimationImageView) -> Unit,
    private val onLikeCommentShare : (Int,Int,MyMovieCommentBean.ContentBean) -> Unit
) : BaseQuickAdapter<MyMovieCommentBean.ContentBean, BaseViewHolder> (R.layout.item_other_film_review){

    override fun convert(holder: BaseViewHolder, item: MyMovieCommentBean.ContentBean?) {
        // A null item returns before any binding, so a recycled row keeps whatever the previous
        // bind left in its views.
        if (item == null) return
        // An empty response count shows the detail_comment_num string instead. Empty or "0" like
        // and share counts show nothing, so a comment with praiseCount "0" shows a bare like icon.
        holder.setText(R.id.other_item_tv_time,item.createDateStr)
            .setText(R.id.other_tv_comment,if (TextUtils.isEmpty(item.responseCount)) mContext.resources.getString(R.string.detail_comment_num) else item.responseCount)
            .setText(R.id.other_ctv_like,if (TextUtils.isEmpty(item.praiseCount) || item.praiseCount == "0") "" else item.praiseCount)
            .setText(R.id.other_ctv_share,if (TextUtils.isEmpty(item.shareCount) || item.shareCount == "0") "" else item.shareCount)
            .setText(R.id.other_tv_movie_name,item.movieNameStr)
            .setText(R.id.other_tv_movie_director,mContext.resources.getString(R.string.video_detail_director,item.movieDirector))
            .setText(R.id.other_tv_performer,mContext.resources.getString(R.string.video_detail_actor,item.movieActorStr))
        val head = holder.getView<LimitLineFixEndTextView>(R.id.other_ltv_comment_content)
        head.setLimitLineNumber(5)
        head.setContent(item.commentContent)
        head.setKeyOpenText(false)
        head.setTextLoadAndCloseColor("#F42C2C")
        if (!TextUtils.isEmpty(item.commentColorPrivilege)){
            head.setTextColor(item.commentColorPrivilege)
        } else {
            head.setTextColor(item.commentColorPrivilege)
        }
        // The content tap is forwarded to the host, while the open-text tap only flips the view's
        // own expanded state and never leaves the adapter.
        head.setLimitLineTextViewListener(object : LimitLineFixEndTextView.LimitLineTextViewListener{
            override fun clickContent() {
                onTextOpenClick.invoke(holder.layoutPosition,item)
            }

            override fun clickOpenText() {
                head.setTextOpenStatus(!head.isOpenText)
            }
        })

        // The checked state comes from item.isPraise on every bind, so recycled rows do not carry
        // over another item's like state.
        holder.getView<CheckedTextView>(R.id.other_ctv_like).isChecked = item.isPraise
        val commentRv = holder.getView<RecyclerView>(R.id.other_comment_recycler_img)
        item.imagesUrl?.let {
            if (it.isNotEmpty()) {
                commentRv?.visibility = View.VISIBLE
                val commentAdapter = CommentPicAdapter(mContext)
                // The cast requires the picture RecyclerView to already have a GridLayoutManager;
                // any other layout manager throws here.
                val layman = commentRv.layoutManager as GridLayoutManager
                // The column count follows the image count: 1 image gives 1 column, 2 or 4 give 2
                // columns (4 becomes a 2×2 block), and 3 or 5 and more give 3 columns.
                when(it.size){
                    1-> {
                        layman.spanCount = 1
                    }
                    2,4->{
                        layman.spanCount = 2
                    }
                    else->{
                        layman.spanCount = 3
                    }
                }
                commentAdapter.setData(it)
                // The grid reports the tapped picture's index, and that index is forwarded
                // together with the row position and the item.
                commentAdapter.setOnCommentPicItemClick { position ->
                    onPictureClick.invoke(holder.layoutPosition,position,item)
                }
                commentRv.adapter = commentAdapter
            } else {
                commentRv?.visibility = View.GONE
            }
        } ?: let {
            commentRv?.visibility = View.GONE
        }

        val cv = holder.getView<MovieAnimationImageView>(R.id.other_mai_cover)
        // A null moviePicStr is replaced with an empty string before the URL is built. The 98 and
        // 136 values go through dp2px2Int first.
        val url = dealImageUrl(item.moviePicStr ?: "",dp2px2Int(98),dp2px2Int(136))
        // Loading with the fragment ties the request to the fragment's lifecycle. The placeholder
        // and error both use picdefault.
        Glide.with(fragment).load(url)
            .apply(RequestOptions().placeholder(R.drawable.picdefault).error(R.drawable.picdefault).priority(Priority.HIGH))
            .transition(DrawableTransitionOptions().crossFade())
            .into(cv.getMoviePictureIv())
        cv.setCollectListener {
            // The cover view itself is passed to the host along with the row position and the
            // item.
            onCollectMovie.invoke(holder.layoutPosition,item,it)
        }

        holder.getView<View>(R.id.other_ctv_share).setOnClickListener {
            onLikeCommentShare.invoke(SHARE,holder.layoutPosition,item)
        }

        holder.getView<View>(R.id.other_tv_comment).setOnClickListener {
            onLikeCommentShare.invoke(COMMENT,holder.layoutPosition,item)
        }

        holder.getView<View>(R.id.other_ctv_like).setOnClickListener {
            onLikeCommentShare.invoke(LiKE,holder.layoutPosition,item)
        }

        holder.getView<View>(R.id.other_iv_more).setOnClickListener {
            onLikeCommentShare.invoke(MORE,holder.layoutPosition,item)
        }

        holder.getView<View>(R.id.other_layer_movie_info).setOnClickListener {
            onLikeCommentShare.invoke(MOVIE_INFO,holder.layoutPosition,item)
        }
        holder.itemView.setOnClickListener{
            onLikeCommentShare.invoke(ALL,holder.layoutPosition,item)
        }
    }
}
