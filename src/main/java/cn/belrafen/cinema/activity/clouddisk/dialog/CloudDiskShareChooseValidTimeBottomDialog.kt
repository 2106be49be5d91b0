/*
 * Shows a bottom sheet that lists three fixed validity periods (1, 7 and 30 days) and highlights
 * the one passed in. initData loads the list and selects the entry that matches mValidDay.
 * initView wires the rows and the close button. Tapping a row selects it, passes its day to
 * onClickChooseValidDayListener and closes the sheet. Cancelling the sheet and tapping the close
 * button are logged as different events.
 */
package cn.belrafen.cinema.activity.clouddisk.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.base.vm.BaseFixedBottomDialogFragmentVM
import cn.belrafen.cinema.activity.clouddisk.adapter.ShareValidTimeAdapter
import cn.belrafen.cinema.activity.clouddisk.entity.ShareValidTimeEntity
import cn.belrafen.cinema.activity.clouddisk.vm.CloudDiskShareViewModel
import cn.belrafen.cinema.pumpkin_log.index.CloudDiskLogManager

/**
 * 分享时间选有效时间
 */
class CloudDiskShareChooseValidTimeBottomDialog(mValidDay: Int = 30) :
        BaseFixedBottomDialogFragmentVM<CloudDiskShareViewModel>(),
        View.OnClickListener {

    var mAdapter: ShareValidTimeAdapter = ShareValidTimeAdapter()
    private var mListView: RecyclerView? = null
    /**
     * The options start unselected; the adapter's actionChooseItem marks which one is selected.
     */
    var data: ArrayList<ShareValidTimeEntity> = arrayListOf(
            ShareValidTimeEntity(1, false),
            ShareValidTimeEntity(7, false),
            ShareValidTimeEntity(30, false))
    private var mTitleCloseBtn: ImageView? = null
    /**
     * The initial day, compared against each option's validDay to choose the highlighted row.
     */
    var mValidDay: Int = mValidDay

    /**
     * Assigned by the caller after showDialog; it receives the day of the row the user tapped.
     */
    var onClickChooseValidDayListener: ((Int) -> Unit)? = null

    override fun initData() {
        super.initData()
        mAdapter.setNewData(data)
        // Stays -1 when mValidDay matches no option; for example, 14 passes -1 to
        // actionChooseItem.
        var index = -1
        // The run label lets return@run stop the loop at the first match; for example, 7 gives
        // index 1.
        run {
            mAdapter.data.forEachIndexed { i, shareValidTimeEntity ->
                if(shareValidTimeEntity.validDay == mValidDay) {
                    index = i
                    return@run
                }
            }
        }
        mAdapter.actionChooseItem(index)
    }

    override fun initView(contentView: View) {
        super.initView(contentView)
        mTitleCloseBtn = contentView.findViewById(R.id.dialog_cloud_disk_share_choose_valid_time_title_close)
        mListView = contentView.findViewById(R.id.dialog_cloud_disk_share_choose_valid_time_list)
        mListView?.adapter = mAdapter
        mListView?.layoutManager = LinearLayoutManager(context)
        // The selection is updated, then the listener is called, then the sheet closes. An
        // exception is printed, and any step after the one that threw, including dismiss, is
        // skipped.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            try {
                mAdapter.actionChooseItem(position)
                onClickChooseValidDayListener?.invoke(mAdapter.data[position].validDay)
                dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        mTitleCloseBtn?.setOnClickListener(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_cloud_disk_share_choose_valid_time
    }

    override fun isBgTransparent(): Boolean {
        return false
    }

    /**
     * Runs when the sheet is cancelled, for example by back or an outside tap; the close button
     * logs its own event in onClick instead.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        CloudDiskLogManager.reportValidDatePageClickDismiss()
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.dialog_cloud_disk_share_choose_valid_time_title_close -> {
                CloudDiskLogManager.reportValidDatePageClickClose()
                dismiss()
            }
        }
    }
}
