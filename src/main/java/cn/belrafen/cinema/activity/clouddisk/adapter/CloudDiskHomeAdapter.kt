/*
 * Renders a feed of users' latest updates, where each row shows an avatar, a name, a follow-state
 * button and a nested file list backed by DynamicFileChildAdapter. When an entry has more files, a
 * footer asks the host for the next page through the listener given to setListener, sending the
 * stored marker. The callback appends the files and removes the footer once an empty marker comes
 * back. Tapping a file opens the friend cloud disk screen on that file and logs it by category.
 * The button opens the user's page for a result. A "payload_follow_state" payload refreshes only
 * the button label.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.activity.clouddisk.util.FileListJumpUtil
import cn.belrafen.cinema.activity.clouddisk.util.picAddressToWH
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeNewDynamicEntity
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeNewDynamicEntity.LatestUpdatesData.FileData
import cn.belrafen.cinema.entity.clouddisk.CloudDiskHomeUserMoreEntity
import cn.belrafen.cinema.pumpkin_log.CastScreenLogManager
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.view.WidgetAvatarView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CloudDiskHomeAdapter : BaseQuickAdapter<CloudDiskHomeNewDynamicEntity.LatestUpdatesData, BaseViewHolder>(R.layout.item_cloud_disk_home) {

	fun setListener(listener: (String, String, (CloudDiskHomeUserMoreEntity) -> Unit) -> Unit) {
		getMoreListener = listener
	}

	/**
	 * Must be assigned through setListener before any footer is clicked, since reading an unset
	 * lateinit property throws. Its arguments are the page marker, the user id as a string and a
	 * callback that receives the fetched page.
	 */
	lateinit var getMoreListener: (String, String, (CloudDiskHomeUserMoreEntity) -> Unit) -> Unit
	private val mFileListJumpUtil = FileListJumpUtil()
	/**************************   打点  **************************/
	private fun log(fileType: String?, itemEntity: CloudDiskHomeNewDynamicEntity.LatestUpdatesData, fileData: FileData) {
		// Only the "image" and "video" categories are reported, and any other category logs
		// nothing.
		if (fileType == "image") {
			CloudDiskLogManager.reportHomeToPicPreviewPage(itemEntity.user_id, fileData.file_id ?: "", "", fileType)
		} else if (fileType == "video") {
			CloudDiskLogManager.reportShowPlayerPage(itemEntity.user_id, fileData.file_id ?: "", "", fileType)
		}
	}
	/**************************   打点  **************************/

	override fun convert(helper: BaseViewHolder?, entity: CloudDiskHomeNewDynamicEntity.LatestUpdatesData) {
		val userImgView = helper?.getView<WidgetAvatarView>(R.id.item_cloud_disk_home_user_photo)
		val userNameView = helper?.getView<TextView>(R.id.item_cloud_disk_home_user_name)
		val userCenterBtn = helper?.getView<TextView>(R.id.item_cloud_disk_home_user_center_btn)
		// A null is_followed counts as not followed.
		val isAttention = entity.is_followed == true
		userCenterBtn?.text = if (isAttention) "查看主页" else "关注订阅"
		val fileView = helper?.getView<RecyclerView>(R.id.item_cloud_disk_home_child_file_list)
		if (userImgView != null) {
			userImgView.loadImage(entity.avatar_url.picAddressToWH(getDp(51), getDp(51)), entity.user_gender, entity.widget_url)
		}
		userNameView?.text = entity.user_name
		val fileListAdapter = DynamicFileChildAdapter()
		// The closure below captures this local var and advances it after each page, so repeated
		// clicks walk forward through the pages. The entity's own next_marker is also updated, so
		// a later rebind starts from the latest marker.
		var nextMarker: String? = entity.next_marker
		if (entity.has_next == true) {
			val footView = View.inflate(mContext, R.layout.layout_cloud_disk_file_foot, null)
			footView.setOnClickListener {
				CastScreenLogManager.clickShowMore(entity.user_id.toString())
				// A null marker makes the footer click do nothing beyond the click log.
				nextMarker?.let { marker: String ->
					getMoreListener(marker, entity.user_id.toString()) {
						// An empty marker means no further pages, so the footer is removed and
						// has_next is cleared, which keeps a later rebind from adding the footer
						// again.
						if (it.next_marker == "") {
							fileListAdapter.removeFooterView(footView)
							entity.has_next = false
						}
						nextMarker = it.next_marker
						entity.next_marker = it.next_marker
						fileListAdapter.data.addAll(it.files)
						fileListAdapter.notifyDataSetChanged()
					}
				}
			}
			fileListAdapter.addFooterView(footView)
		}
		fileListAdapter.setNewData(entity.files)
		fileView?.isNestedScrollingEnabled = false
		fileView?.layoutManager = LinearLayoutManager(mContext)
		fileView?.adapter = fileListAdapter
		// The position indexes the child adapter's data, and the footer is handled by its own
		// listener above.
		fileListAdapter.setOnItemClickListener { _, _, position ->
			val fileData = fileListAdapter.data[position]
			val fileType = fileData.category
			val jumpInfo = JumpSharePreviewFileEntity(entity.user_id, entity.user_name, "", fileData.getParentId(), fileData.drive_id)
			IntentUtil.jumpToFriendCloudDiskActivity(mContext, entity.user_id, "", fileData.file_id, fileData.parent_file_id, fileData.name, fileData.category, jumpInfo)
			log(fileType, entity, fileData)
		}
		// Reports the page view first, then opens the friend page for a result with this row's
		// layout position and the follow state captured when the row was bound.
		userCenterBtn?.setOnClickListener {
			/**************************   打点  **************************/
			CloudDiskLogManager.reportShowFriendCloudDiskPage("", entity.user_id)
			/**************************   打点  **************************/
			IntentUtil.jumpToFriendCloudDiskActivityForResult(mContext as Activity, entity.user_id, position = helper!!.layoutPosition, isFollow = isAttention)
		}
	}

	override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
		// With no payloads the row is fully rebound through convert. Otherwise only the button
		// label is recomputed from the current item, and the nested list and click listeners stay
		// untouched.
		if (payloads.isEmpty()) {
			super.onBindViewHolder(holder, position, payloads)
		} else {
			for (payload in payloads) {
				// Payloads other than this string are ignored.
				if (payload == "payload_follow_state") {
					val item = data[position]
					val userCenterBtn = holder.getView<TextView>(R.id.item_cloud_disk_home_user_center_btn)
					val isAttention = item.is_followed == true
					userCenterBtn?.text = if (isAttention) "查看主页" else "关注订阅"
				}
			}
		}
	}
}
