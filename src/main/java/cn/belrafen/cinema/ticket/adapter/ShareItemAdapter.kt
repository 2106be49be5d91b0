/*
 * Binds each ShareInfoEntity into an item_share_action row by setting its icon resource and its
 * name.
 */
package cn.belrafen.cinema.ticket.adapter

import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.ticket.ShareInfoEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 分享图标适配器
 */
class ShareItemAdapter : BaseQuickAdapter<ShareInfoEntity, BaseViewHolder>(R.layout.item_share_action) {

    override fun convert(helper: BaseViewHolder?, item: ShareInfoEntity?) {
        // A null item returns early, so the recycled row keeps its previous icon and name.
        if (item == null) {
            return
        }
        helper?.setImageResource(R.id.iv_share_icon, item.shareIcon)
        helper?.setText(R.id.tv_title, item.shareName)
    }
}
