/*
 * Shows a list of reward amounts where one item can be chosen. setChooseItem sets isSelected on
 * every item so that only one is true, then redraws. convert reads that flag to pick the text
 * color and background for each row, so selection state lives only in the item entities.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.clouddisk.VisitManagerRewardMoneyEntity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.basic.view.drawable.ShapeFactory
import com.belrafen.basic.view.screen.getDp2Float

/**
 * @features 打赏金额控制器
 */
class VisitManagerRewardMoneyAdapter(@LayoutRes layoutId: Int) : BaseQuickAdapter<VisitManagerRewardMoneyEntity.VisitMoneyItemEntity, BaseViewHolder>(layoutId) {

    @SuppressLint("NotifyDataSetChanged")
    fun setChooseItem(chooseItem: Int = 0) {
        // An out-of-range index falls back to the first item; chooseItem 5 with three items
        // selects index 0, and with an empty list nothing is selected.
        val choosePosition = if (chooseItem >= data.size || chooseItem < 0) 0 else chooseItem
        data.forEachIndexed { index, it ->
            it.isSelected = index == choosePosition
        }
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder?, it: VisitManagerRewardMoneyEntity.VisitMoneyItemEntity?) {
        val rewardLayout = holder?.getView<LinearLayout>(R.id.item_visit_manager_reward_layout)
        val rewardMoneyIdentificationTv = holder?.getView<TextView>(R.id.item_visit_manager_reward_identification)
        val rewardMoneyTv = holder?.getView<TextView>(R.id.item_visit_manager_reward_money_text)
        // A null amount shows empty text instead of the string "null".
        rewardMoneyTv?.text = it?.tip_amount ?: ""
        val itemNormalTxtColor = ContextCompat.getColor(mContext, R.color.color_C1C1C2)
        // An 8dp rounded dark shape, built on every bind, including binds where the row is
        // selected.
        val itemNormalBg = ShapeFactory.newInstance(getDp2Float(8), ContextCompat.getColor(mContext, R.color.color_333333))

        val itemSelectedTextColor: Int
        val itemBg: Drawable?
        if (it?.isSelected == true) {
            itemSelectedTextColor = ContextCompat.getColor(mContext, R.color.color_FF5849)
            itemBg = ContextCompat.getDrawable(mContext, R.drawable.bg_visit_reward_money_selected)
        } else {
            itemSelectedTextColor = itemNormalTxtColor
            itemBg = itemNormalBg
        }
        // The symbol label and the amount share one color, so both change together.
        rewardMoneyIdentificationTv?.setTextColor(itemSelectedTextColor)
        rewardMoneyTv?.setTextColor(itemSelectedTextColor)
        rewardLayout?.background = itemBg
    }


}
