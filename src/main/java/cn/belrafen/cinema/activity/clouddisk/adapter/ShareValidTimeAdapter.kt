/*
 * Shows a list of share validity periods, each row with a checkbox. actionChooseItem marks one
 * item by position and redraws the list, and convert fills each row's two texts from validDay and
 * ticks its checkbox from isSelected.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.annotation.SuppressLint
import android.widget.CheckBox
import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.entity.ShareValidTimeEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * @features 选择可查看的时长
 */
class ShareValidTimeAdapter : BaseQuickAdapter<ShareValidTimeEntity, BaseViewHolder>(R.layout.item_cloud_share_vallid_time) {

    fun actionChooseItem(position: Int) {
        // An index outside the list is ignored, and the previous selection stays as it was.
        if (position >= data.size || position < 0) {
            return
        }
        // Every item is rewritten, so no more than one stays selected; position 1 in a three-item
        // list gives false, true, false.
        data.forEachIndexed { index, it ->
            it.isSelected = (index == position)
        }
        // The whole list is redrawn because both the old and the new selected row change.
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder?, entity: ShareValidTimeEntity?) {
        val validTimeTv = holder?.getView<TextView>(R.id.item_cloud_share_valid_time_day)
        val validTimeTipTv = holder?.getView<TextView>(R.id.item_cloud_share_valid_time_day_tip)
        val validTimeChooseBox = holder?.getView<CheckBox>(R.id.item_cloud_share_valid_time_choose)
        validTimeTv?.text = "${entity?.validDay}天内有效"
        validTimeTipTv?.text = "分享将在${entity?.validDay}天后失效，无法继续访问"
        // A null entity shows as unchecked.
        validTimeChooseBox?.isChecked = entity?.isSelected ?: false
    }
}
