/*
 * Binds a list of image URLs into the comment picture layout, loading each into image_comment_pic
 * through GlideUtils with the same default drawable passed for both fallback arguments; a null URL
 * is passed as an empty string.
 */
package cn.belrafen.cinema.view.comments.adapter

import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.glide.GlideUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PlayerCommentPicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_comment_pic_player) {
    override fun convert(holder: BaseViewHolder?, url: String?) {

        val imgPic = holder?.getView<ImageView>(R.id.image_comment_pic)
        GlideUtils.loadImageView(mContext, url?:"", imgPic, R.drawable.pic_big_default, R.drawable.pic_big_default)

    }

}
