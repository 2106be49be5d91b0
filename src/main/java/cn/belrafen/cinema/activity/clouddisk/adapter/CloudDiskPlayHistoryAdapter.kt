/*
 * Binds cloud-disk play-history entries to list rows and opens the cloud-disk player when a row is
 * tapped. Each row shows the thumbnail, the file name joined with its suffix and the owner's name.
 * The two constructor flags decide whether the mask and dividers appear and which log event a tap
 * sends. A tap checks the network first, then adds share-preview data only for files owned by
 * another user, logs the tap and jumps to the player.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.view.View
import android.widget.ImageView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.entity.JumpSharePreviewFileEntity
import cn.belrafen.cinema.entity.CloudDiskPlayHistoryEntity
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager
import cn.belrafen.cinema.utils.GlideUtil
import cn.belrafen.cinema.utils.IntentUtil
import cn.belrafen.cinema.utils.NetworkUtils
import cn.belrafen.cinema.utils.ToastUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal

class CloudDiskPlayHistoryAdapter(val isNeedShowItemLine: Boolean,  // 是否需要显示分割线
                                  val isFromCloudHome: Boolean) : BaseQuickAdapter<CloudDiskPlayHistoryEntity.ContentBean, BaseViewHolder>
    (R.layout.item_cloud_disk_play_history) {

    override fun convert(holder: BaseViewHolder?, item: CloudDiskPlayHistoryEntity.ContentBean) {
        val iv_play_history_head: ImageView? = holder?.getView(R.id.iv_file)
        GlideUtil.loadUrl(iv_play_history_head!!, item.thumbnail)
        holder!!.setText(R.id.tv_file_title, item.name + item.suffix)

        holder.setText(R.id.tv_file_title_collect, item.owner_user_name)
        // 从云上主页展开的历史记录 不需要显示遮罩
        holder.getView<View>(R.id.iv_file_mask).visibility = if (isFromCloudHome) View.GONE else View.VISIBLE


        // The divider is hidden on the last row even when dividers are enabled. With 5 items,
        // positions 0 to 3 show it and position 4 does not.
        if (isNeedShowItemLine && (holder.layoutPosition != data.size - 1)) {
            holder.getView<View>(R.id.view_play_history_line).visibility = View.VISIBLE
        } else {
            holder.getView<View>(R.id.view_play_history_line).visibility = View.GONE
        }

        holder.itemView.setOnClickListener {

            // 判断是否有网络
            if (! NetworkUtils.isNetworkConnected(mContext)) {
                ToastUtil.showToast("当前无网络，请检查后重试")
                return@setOnClickListener
            }

            // Carries the owner id and file id, with the two middle fields left empty.
            val recommendFileEntity = JumpSharePreviewFileEntity(item.owner_user_id, "", "", item.file_id)

            var jump: JumpSharePreviewFileEntity? = null

            // The current user's id is compared as a string with owner_user_id. For the user's own
            // files, jump stays null, so the player gets no share data.
            if (item.owner_user_id != UserInfoGlobal.getInstance().userId.toString()) { // 是他人的资源 需要把分享的电影数据
                jump = recommendFileEntity
            }

            // Only the log event differs between the two entry points. The jump that follows is
            // the same for both.
            if (isFromCloudHome) {
                CloudDiskLogManager.cloudHomeToHistoryPlayer(item.file_id, item.category, item.owner_user_id)
            } else {
                CloudDiskLogManager.cloudHistoryClickToPlayer(item.file_id, item.category, item.owner_user_id)
            }

            // Passes the parent folder id, file id, name and the optional share entity, with the
            // three trailing flags fixed.
            IntentUtil.jumpCloudDiskPlay(mContext, item.parent_file_id, item.file_id, item.name, jump, false, false, true)

        }

    }


}
