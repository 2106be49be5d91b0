/*
 * Binds each reward record by handing it, possibly null, to the RewardDetailItemView in the row
 * layout, which does all of the display work; the adapter itself keeps no state of its own.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.view.reward.RewardDetailItemView
import cn.belrafen.cinema.entity.clouddisk.CloudDiskRewardDetailEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CloudDiskMyRewardAdapter : BaseQuickAdapter<CloudDiskRewardDetailEntity.RecordBean, BaseViewHolder>(R.layout.item_cloud_disk_my_reward) {

	override fun convert(helper: BaseViewHolder?, item: CloudDiskRewardDetailEntity.RecordBean?) {
		val rewardDetailItemView = helper?.getView<RewardDetailItemView>(R.id.item_cloud_disk_my_reward_layout)
		rewardDetailItemView?.setData(item)
	}
}
