/*
 * Shows a dialog at the bottom of the screen that lists the user's AR devices as download targets
 * and reports the one tapped. showCustomDialog creates the Dialog and adapter at once, but it sets
 * the content and shows the dialog only inside the ARDeviceModel list callback. Before showing,
 * the callback puts a locally built entry first and drops devices whose online_status is
 * "UNUNITED". The row whose device_id equals currentSelectedItem is highlighted. A tap goes from
 * the adapter's OnItemClick to the object's dialogInterface, and the dialog is then dismissed.
 */
package cn.belrafen.cinema.view.customdialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.activity.ar_device.model.ARDeviceModel
import cn.belrafen.cinema.entity.ARDeviceEntity

/**
 * Singleton; dialog and dialogInterface are shared by every caller, replaced on each call and
 * cleared when that dialog closes.
 */
object DownloadDeviceCustomDialog {
    var dialog: Dialog? = null
    var dialogInterface : DialogInterface? = null

    private fun dismissDialog(view: View?) {
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    fun showCustomDialog(
        context: Context,
        title: String,
        currentSelectedItem : String
    ) {
        val newDialog = Dialog(context, R.style.dialog_style)
        dialog = newDialog
        // Only clears the shared fields if no later call has replaced this dialog.
        newDialog.setOnDismissListener {
            if (dialog === newDialog) { dialog = null; dialogInterface = null }
        }
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.dialog_download_cumstom_layout, null)
        val tv_title = dialogView.findViewById<TextView>(R.id.tv_title)
        val rv_recyclerview = dialogView.findViewById<RecyclerView>(R.id.rv_recyclerview)
        val tv_cancel = dialogView.findViewById<TextView>(R.id.tv_cancel)
        tv_title.text = title
        val adapter = DownloadCustomDialogAdapter()
        rv_recyclerview.layoutManager = LinearLayoutManager(context)
        rv_recyclerview.adapter = adapter

        // A new model is made on every call. The dialog appears only when its info listener
        // delivers a device list.
        val arDeviceModel = ARDeviceModel()
        arDeviceModel.arListUserARDevice(null)
        arDeviceModel.mARDeviceInfoListListener = object : ARDeviceModel.ARDeviceInfoListListener{
            override fun onARDeviceInfoResp(arDeviceList: MutableList<ARDeviceEntity>) {
                // The response can arrive after the host Activity is finishing or destroyed. In
                // that case this dialog's shared state is reset and nothing is shown, since its
                // window would belong to a dead Activity.
                if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                    if (dialog === newDialog) { dialog = null; dialogInterface = null }
                    return
                }
                val arDeviceEntityList = ArrayList<ARDeviceEntity>()
                // The local entry is always the first row, even when the response holds no
                // devices.
                val arSelfDeviceEntity = ARDeviceEntity("","0","本机",0,"","",0,0,"","")
                arDeviceEntityList.add(arSelfDeviceEntity)

                if (arDeviceList.size > 0){
                    var resultArrayList: MutableList<ARDeviceEntity> = ArrayList()
                    // offline devices are removed from the received list itself
                    resultArrayList = arDeviceList as MutableList<ARDeviceEntity>
                    // The iterator's own remove avoids the ConcurrentModificationException that
                    // removing inside a for-each loop would raise. For example, [A online, B
                    // "UNUNITED"] leaves [A], which gives the rows [local, A].
                    val iterator = resultArrayList.iterator()
                    while (iterator.hasNext()) {
                        val arDeviceEntity = iterator.next()
                        if(arDeviceEntity.online_status.equals("UNUNITED")){
                            iterator.remove()
                        }
                    }
                    arDeviceEntityList.addAll(resultArrayList)
                }
                // currentSelectedItem becomes the adapter's defaultSelectedItem and is compared
                // against each entry's device_id.
                adapter.setData(arDeviceEntityList,currentSelectedItem)
                // Content and window attributes are applied here, after the response, so the
                // dialog first appears with its rows already filled.
                if (dialog != null) dialog!!.setContentView(dialogView)
                val window = if (dialog != null) dialog!!.window else null
                val lp = window!!.attributes
                lp.width = WindowManager.LayoutParams.MATCH_PARENT
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT
                lp.gravity = Gravity.BOTTOM //弹窗出现的位置
                if (dialog != null) dialog!!.window!!.attributes = lp
                if (dialog != null) {
                    if (!dialog!!.isShowing) {
                        if (dialog != null) {
                            dialog!!.show()
                        }
                    }
                }
            }

            // Nothing is set up or shown on error. In that case dialog keeps pointing at this
            // unshown instance until another call replaces it.
            override fun onARDeviceInfoRespError() {

            }
        }

        adapter.onItemClick =
            object : DownloadCustomDialogAdapter.OnItemClick {
                // dialogInterface is read when the row is tapped, then the dialog is dismissed,
                // which triggers the dismiss listener's reset.
                override fun onClick(arDeviceEntity: ARDeviceEntity, position: Int) {
                    if (dialogInterface != null) {
                        dialogInterface!!.onDownloadDeviceClick(arDeviceEntity)
                    }
                    if (dialog != null && dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }
                }
            }

        // dismissDialog ignores the view it is given and dismisses only if the dialog is showing.
        tv_cancel.setOnClickListener {
            dismissDialog(it)
        }

    }

    class DownloadItemHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var itemName: TextView = itemView.findViewById<View>(R.id.tv_item_name) as TextView
    }

    class DownloadCustomDialogAdapter : RecyclerView.Adapter<DownloadItemHolder>() {
        private val dataList = ArrayList<ARDeviceEntity>()
        var onItemClick: OnItemClick? = null
        /**
         * The device id to highlight. setData sets it together with the rows, so both match before
         * notifyDataSetChanged redraws.
         */
        var defaultSelectedItem: String = ""

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadItemHolder {
            val dialogView = LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_download_cumstom_layout_item, null)
            return DownloadItemHolder(dialogView)
        }

        override fun onBindViewHolder(
            holder: DownloadItemHolder,
            position: Int
        ) {
            holder.itemName.text = dataList[position].device_name

            // The row shows device_name, but the highlight is chosen by device_id.
            if (dataList[position].device_id == defaultSelectedItem) {
                holder.itemName.setTextColor(holder.itemName.resources.getColor(R.color.color_f42c2c))
            } else {
                holder.itemName.setTextColor(holder.itemName.resources.getColor(R.color.white_color))
            }
            holder.itemView.setOnClickListener {
                // The tapped row turns to the highlight colour at once, before the callback and
                // dismiss. This is not saved in defaultSelectedItem, so a rebind would bring back
                // the earlier highlight.
                holder.itemName.setTextColor(Color.parseColor("#f42c2c"))
                if (onItemClick != null) {
                    // The position is the one captured when the row was bound.
                    onItemClick!!.onClick(dataList[position], position)
                }
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * The selection is stored before the rows so that the redraw triggered below uses it.
         */
        fun setData(dataList: List<ARDeviceEntity>,defaultSelectedItem: String) {
            this.defaultSelectedItem = defaultSelectedItem
            this.dataList.clear()
            this.dataList.addAll(dataList)
            notifyDataSetChanged()
        }

        interface OnItemClick {
            fun onClick(arDeviceEntity: ARDeviceEntity, position: Int)
        }
    }

    interface DialogInterface {
        fun onDownloadDeviceClick(arDeviceEntity: ARDeviceEntity)
    }
}
