/*
 * Fills the comment preview-image layout from a list of URLs, each loaded into its
 * image_comment_pic view by GlideUtils with the big default picture given for both fallback
 * arguments and a null URL sent as an empty string.
 */
package cn.belrafen.cinema.view.comments.adapter

import android.widget.ImageView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.utils.glide.GlideUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class PlayerCommentPreviewImgsAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_player_comment_preview_imgs) {

    override fun convert(holder: BaseViewHolder?, url: String?) {
        val imgPic = holder?.getView<ImageView>(R.id.image_comment_pic)
        GlideUtils.loadImageView(mContext, url?:"", imgPic, R.drawable.pic_big_default, R.drawable.pic_big_default)

    }

}
