/*
 * Shows each string item as a row of text whose copy icon puts that string on the clipboard,
 * reports the click through CloudDiskLogManager and shows a confirmation toast.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.utils.ToastUtil

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.AppUtil

class AllWantToSeeListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cloud_disk_all_want_to_see_list) {
	override fun convert(holder: BaseViewHolder?, data: String?) {
		val nameView = holder?.getView<TextView>(R.id.icon_cloud_all_want_see_name)
		val copyImageView = holder?.getView<ImageView>(R.id.icon_cloud_all_want_see_copy)
		// A null item shows as empty text, but the click handler below still passes the raw,
		// possibly null, value on.
		nameView?.text = data ?: ""
		copyImageView?.setOnClickListener {
			AppUtil.copyTextToClipBoard(mContext, data)
			CloudDiskLogManager.clickCopyAdvisoryCircleAllWantToSee(data)
			ToastUtil.showToast("已复制至剪贴板")
		}
	}
}
