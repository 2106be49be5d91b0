/*
 * Binds each setting item to a label and a SwitchView, and passes switch changes to
 * onCheckStateEvent together with the item bound at that moment. updateUiItemState only writes the
 * flag into the data.
 */
package cn.belrafen.cinema.activity.privtecinema.adapter

import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.privatelive.PrivateLiveSettingEntity
import cn.belrafen.cinema.view.SwitchView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 设置 适配器
 */
class PrivateLiveSettingAdapter(
        var onCheckStateEvent: (view: SwitchView, data: PrivateLiveSettingEntity, switchState: Boolean) -> Unit = { _, _, _ -> }) :
        BaseQuickAdapter<PrivateLiveSettingEntity, BaseViewHolder>(R.layout.item_private_live_setting) {
    
    /**
     * 更新 item状态
     */
    fun updateUiItemState(clickId: Int, isOpen: Boolean) {
        // Takes the last item with this id and does nothing if none matches. No notify is sent, so
        // a row shows the new state only when it is next bound.
        val data = data.lastOrNull { it.id == clickId }
        data?.isChecked = isOpen
    }
    
    override fun convert(
        helper: BaseViewHolder?,
        item: PrivateLiveSettingEntity?
    ) {
        val tvText = helper?.getView<TextView>(R.id.tv_text)
        val svState = helper?.getView<SwitchView>(R.id.sv_state)
        item?.let {
            tvText?.text = it.text
            svState?.run {
                setChecked(it.isChecked)
                // The listener is replaced on every bind, so a recycled holder reports the item it
                // now shows rather than the one it showed before.
                setOnStatusChangeListener { view, isOpen ->
                    onCheckStateEvent(view, it, isOpen)
                }
            }
        }
    }
}
