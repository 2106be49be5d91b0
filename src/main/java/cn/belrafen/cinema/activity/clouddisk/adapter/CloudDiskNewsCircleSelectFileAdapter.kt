/*
 * Lists cloud files for picking a single file to attach to a news-circle post, with folders acting
 * as navigation. convert binds each row and wires its taps. A folder row calls intoFolderListener
 * with its file id and name. Other rows, and the select icon on any row, go through select.
 * selectPoistion holds the one chosen adapter position, and convert redraws from it so recycled
 * rows stay correct. Both listener setters must run before any tap, because the lateinit
 * properties throw if read while unset.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.clouddisk.util.picAddressToWH
import cn.belrafen.cinema.entity.pukpds.PdsFileEntity
import cn.belrafen.cinema.pumpkin_log.pds.PdsNewsLogManager
import cn.belrafen.cinema.theme.getDp
import cn.belrafen.cinema.utils.ResolutionUtilForPhone
import cn.belrafen.cinema.utils.ToastUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CloudDiskNewsCircleSelectFileAdapter :
    BaseQuickAdapter<PdsFileEntity, BaseViewHolder>(R.layout.item_pds_file_show) {

    lateinit var intoFolderListener: (String?, String?) -> Unit
    lateinit var selectListener: () -> Unit
    /**
     * -1 means no file is selected.
     */
    var selectPoistion = -1

    /**
     * 点击类型为文件夹，进入文件夹
     */
    fun addIntoFolderListener(listener: (String?, String?) -> Unit) {
        intoFolderListener = listener
    }

    /**
     * 选择文件，有选中或不选中
     */
    fun addSelectListener(listener: () -> Unit) {
        selectListener = listener
    }

    private fun select(holder: BaseViewHolder) {
        // A second tap on the selected row clears the selection.
        if (selectPoistion == holder.absoluteAdapterPosition) {
            //如果二次点击，就是取消
            selectPoistion = -1
            holder.setImageResource(R.id.iv_file_select, R.drawable.icon_gray_circle_unselect)
        } else {
            // While another row is selected, the new pick is refused with a toast, so at most one
            // file is ever selected.
            val tempPosition = selectPoistion
            //已选中其他文件时只提示
            if (tempPosition != -1) {
                ToastUtil.showToast("最多勾选1个文件")
            } else {
                selectPoistion = holder.absoluteAdapterPosition
                notifyItemChanged(tempPosition)
                holder.setImageResource(R.id.iv_file_select, R.drawable.ic_file_selected)

                //埋点
                val name = data[selectPoistion].name!!
                val id = data[selectPoistion].file_id!!
                PdsNewsLogManager.SelectFileClickSelect(name, id)
            }
        }
        // This runs after every tap, refused ones included, so callers should read selectPoistion
        // rather than assume it changed.
        selectListener()
    }

    override fun convert(holder: BaseViewHolder, item: PdsFileEntity?) {
        val constraintFileContainer = holder.getView<ConstraintLayout>(R.id.cl_file_container)
        val overlayImage = holder.getView<ImageView>(R.id.iv_file)
        val overlayShadow = holder.getView<ImageView>(R.id.iv_file_mask)
        val overlaySelect = holder.getView<ImageView>(R.id.iv_file_select)
        val overlayFileTitle = holder.getView<TextView>(R.id.tv_file_title)
        val overlayLock = holder.getView<ImageView>(R.id.item_pds_file_show_lock)
        val overlaySecondTitle = holder.getView<TextView>(R.id.tv_file_title_collect)
        val overlaySecondTime = holder.getView<TextView>(R.id.tv_file_time)

        // Every view state is reset here because holders are recycled between rows.
        overlayImage.scaleType = ImageView.ScaleType.FIT_XY
        overlaySelect.visibility = View.VISIBLE
        overlaySecondTitle.visibility = View.GONE
        overlayLock.visibility = View.GONE
        overlayShadow.isVisible = false

        overlayFileTitle.text = item?.name
        overlaySecondTime.text = item?.update_time

        // For files, the last three characters of update_time are dropped (a 19-character string
        // keeps 16), then " · " and the size are appended. update_time must be non-null here.
        if (item?.type == "file") {
            overlaySecondTime.text =
                item?.update_time?.subSequence(0, item?.update_time!!.length - 3) .toString() + " · " + item?.size

            Glide.with(mContext).load(item?.thumbnail.picAddressToWH(23.getDp(), 23.getDp()))
                .transform(RoundedCorners(ResolutionUtilForPhone.dp2px(mContext, 3f)))
                .into(overlayImage)
            // The mask appears only over video files.
            if (item?.category == "video") {
                overlayShadow.isVisible = true
            } else {
                overlayShadow.isVisible = false
            }

        } else {
            // Clearing cancels any thumbnail load left from a previous binding, so it cannot
            // overwrite the folder icon.
            Glide.with(mContext).clear(overlayImage)
            overlayImage.setImageResource(R.drawable.icon_cloud_disk_news_circle_folder)
        }

        //刷新时要重新设置选中状态
        overlaySelect.setImageResource(
            if (selectPoistion == holder.absoluteAdapterPosition) {
                R.drawable.ic_file_selected
            } else {
                R.drawable.icon_gray_circle_unselect
            }
        )

        // Rows whose type is neither "folder" nor "file" also go through select. A folder tap
        // needs a non-null name and file_id.
        constraintFileContainer.setOnClickListener {
            if (item?.type == "folder") {
                PdsNewsLogManager.SelectFileClickFolder(item?.name!!, item?.file_id!!)
                intoFolderListener(item?.file_id, item?.name)
            } else {
                select(holder)
            }
        }
        overlaySelect.setOnClickListener {
            select(holder)
        }
    }
}
