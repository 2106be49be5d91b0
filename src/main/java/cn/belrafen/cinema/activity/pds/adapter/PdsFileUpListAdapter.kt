/*
 * Binds each upload task entity to a row with a thumbnail, name, progress bar and a size line.
 * Clicks on the delete view and the status icon go to actionListener. onCreateDefViewHolder
 * registers those two child views so the listener set in init receives their clicks. convert maps
 * entity.state to a display code, which decides whether the status icon shows and whether it shows
 * pause or start. The code also sets the text that follows the transferred/total sizes.
 */
package cn.belrafen.cinema.activity.pds.adapter

import android.view.ViewGroup
import android.widget.ImageView
import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.extension.toByteSpeedFormat
import cn.belrafen.cinema.view.PukLinearProgressView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belrafen.pumpkin_log.entity.PdsTaskStoreEntity

/**
 * 文件管理 上传任务适配器
 */
class PdsFileUpListAdapter : BaseQuickAdapter<PdsTaskStoreEntity, BaseViewHolder>(R.layout.item_pds_up) {

    /**
     * Display codes derived from entity.state in convert; they are numbered separately from the
     * raw state values.
     */
    companion object {
        private const val TASK_RUNNING_CODE = 1
        private const val TASK_ERROR_CODE = 2
        private const val TASK_PAUSE_CODE = 3
        private const val TASK_END_CODE = 4
    }

    /**
     * Handles delete and start/pause clicks; while it is null, those clicks do nothing.
     */
    var actionListener: PdsUpActionListener? = null

    init {
        setOnItemChildClickListener { _, view, i ->
            val item = getItem(i) ?: return@setOnItemChildClickListener
            when (view.id) {
                R.id.view_file_up_del -> actionListener?.delClick(item)
                R.id.iv_pds_up_status -> actionListener?.pauseAndStartClick(item)
            }
        }
    }


    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType).apply {
            addOnClickListener(R.id.view_file_up_del)
            addOnClickListener(R.id.iv_pds_up_status)
        }
    }


    /**
     * 绑定上传任务的图标、名称、进度和状态
     *
     * @param entity 实体
     */
    override fun convert(holder: BaseViewHolder?, entity: PdsTaskStoreEntity?) {
        if (holder == null) return
        if (entity == null) return
        val fileUrl = holder.getView<ImageView>(R.id.iv_pds_up_file)
        // Folders use a local drawable; other files load fileShowUrl, or an empty string when it
        // is null.
        val loadImgUrl = if (entity.fileType == "folder") {
            R.drawable.icon_pds_file
        } else entity.fileShowUrl ?: ""
        GlideUtil.loadUrl(
            null,
            fileUrl,
            loadImgUrl,
            options = RequestOptions().transform(
                CenterCrop(),
                RoundedCorners(4.getDp())
            )
        )
        // The mask overlay is visible only when category is "video".
        holder.setVisible(R.id.iv_pds_up_file_mask, entity.category == "video")
        holder.setText(R.id.tv_pds_up_file_title, entity.fileName)
        val progressView = holder.getView<PukLinearProgressView>(R.id.view_pds_up_progress)
        progressView.setProgress(entity.progress.toInt())

        // These defaults hold unless a branch overrides them; for example, state 1 counts as
        // running but keeps the 等待中 text.
        var rightText = "等待中"
        var isRunning = false
        var ivRes = 0
        // 将任务状态映射为显示用的状态码
        val status: Int
        when (entity.state) {
            // States 4, 2 and 6 show the speed string, or "0M" when it is null.
            4, 2, 6 -> {
                // 显示上传速度
                rightText = entity.speedString ?: "0M"
                status = TASK_RUNNING_CODE
            }
            1 -> status = TASK_RUNNING_CODE
            // State 8 uses the end code, so the block below also keeps the status icon hidden.
            8 -> {
                holder.setVisible(R.id.iv_pds_up_status, false)
                rightText = "已暂停"
                status = TASK_END_CODE
            }
            7 -> {
                // With errorDescCode -112234 the text stays at the default 等待中 instead of 上传失败.
                if (entity.errorDescCode != -112234) rightText = "上传失败"
                status = TASK_ERROR_CODE
            }
            else -> {
                rightText = "已暂停"
                status = TASK_PAUSE_CODE
            }
        }
        // Example: state 7 gives TASK_ERROR_CODE, so isRunning stays false and the icon shows
        // icon_pds_up_start.
        if (status != TASK_END_CODE) {
            holder.setVisible(R.id.iv_pds_up_status, true)
            if (status == TASK_RUNNING_CODE) isRunning = true
            ivRes = when {
                isRunning -> R.drawable.icon_pds_up_pause
                else -> R.drawable.icon_pds_up_start
            }
            holder.setImageResource(R.id.iv_pds_up_status, ivRes)
        } else {
            holder.setVisible(R.id.iv_pds_up_status, false)
        }
        // 完成进度
        holder.setText(
            R.id.tv_pds_up_file_time,
            String.format(
                "%s/%s · %s",
                entity.downloadProgress.toByteSpeedFormat(),
                entity.size.toByteSpeedFormat(),
                rightText
            )
        )
    }

    /**
     * Both callbacks receive the task entity of the clicked row.
     */
    interface PdsUpActionListener {
        /**
         * 开始或暂停
         */
        fun pauseAndStartClick(item: PdsTaskStoreEntity)

        /**
         * 删除点击事件
         */
        fun delClick(item: PdsTaskStoreEntity)
    }
}
