/*
 * Binds each other-function item to an icon and a label, choosing the checked or unchecked pair
 * from its isChecked flag. updateUISpecialEffectsState flips that flag on one item and redraws the
 * list.
 */
package cn.belrafen.cinema.activity.privtecinema.adapter

import android.widget.ImageView
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.privatelive.PrivateLiveOtherFunctionViewEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 其他功能 Adapter
 */
class PrivateLiveOtherFunctionAdapter : BaseQuickAdapter<PrivateLiveOtherFunctionViewEntity, BaseViewHolder>(
    R.layout.item_private_live_other_function) {
    
    /**
     * 切换状态 - 更新开启关闭特效的状态
     */
    fun updateUISpecialEffectsState(isOpenSpecialEffects: Boolean) {
        // Only the last item whose id is 2000 is changed. If no item has that id, nothing is set,
        // but the refresh below still runs.
        data.lastOrNull { it.id == 2000 }
                ?.isChecked = isOpenSpecialEffects
        // Rebinds every row so convert runs again and shows the new image and text.
        notifyDataSetChanged()
    }
    
    override fun convert(
        helper: BaseViewHolder?,
        item: PrivateLiveOtherFunctionViewEntity?
    ) {
        val ivImage = helper?.getView<ImageView>(R.id.iv_image)
        val tvText = helper?.getView<TextView>(R.id.tv_text)
        item?.run {
            if (!isChecked) {
                ivImage?.setImageResource(image)
                tvText?.text = text
            } else {
                ivImage?.setImageResource(imageChecked)
                tvText?.text = textChecked
            }
        }
    }
}
