/*
 * Shows a full-width dialog at the bottom of the screen that lists download definitions and
 * reports the one the user taps. showCustomDialog builds a new Dialog and fills a
 * DownloadCustomDialogAdapter with the list. A tap on a row goes through the adapter's OnItemClick
 * to the object's dialogInterface, and the dialog is then dismissed. The adapter reads the
 * object's defaultItemStr to pick which row to highlight, so that value must be stored before any
 * row is bound.
 */
package cn.belrafen.cinema.view.customdialog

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
import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity.MovieDownloadRate

/**
 * Singleton, so dialog, defaultItemStr and dialogInterface are shared by every caller. Each call
 * replaces them, and dialog and dialogInterface are cleared when that dialog closes.
 */
object DownloadDefinitionCustomDialog {
    var dialog: Dialog? = null
    var defaultItemStr = ""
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
        downloadEntityList: List<MovieDownloadRate>,
        defaultItemStr: String
    ) {
        // Stored before the adapter exists, because onBindViewHolder compares each row's
        // media_resolution against this value.
        this.defaultItemStr = defaultItemStr
        val newDialog = Dialog(context, R.style.dialog_style)
        dialog = newDialog
        // The identity check stops a late dismiss of an older dialog from clearing state that a
        // newer call has just set. For example, show A, then show B, then A closes: dialog is B,
        // so nothing is reset.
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
        // setData copies the entries into the adapter's own list, so later adds or removes on the
        // caller's list are not shown.
        adapter.setData(downloadEntityList)
        // dialogInterface is read when the row is tapped, so a callback assigned after
        // showCustomDialog returns is still reached.
        adapter.onItemClick =
            object : DownloadCustomDialogAdapter.OnItemClick {
                override fun onClick(movieDownloadEntity: MovieDownloadRate, position: Int) {
                    if (dialogInterface != null) {
                        dialogInterface!!.onDownloadDefinitionClick(movieDownloadEntity)
                    }
                    if (dialog != null && dialog!!.isShowing) {
                        dialog!!.dismiss()
                    }
                }
            }
        // Dismissing, from here or after a row tap, fires the dismiss listener above.
        tv_cancel.setOnClickListener {
            dismissDialog(it)
        }
        if (dialog != null) dialog!!.setContentView(dialogView)
        val window = if (dialog != null) dialog!!.window else null
        // Window attributes are edited after setContentView and written back, so the dialog spans
        // the full width, takes the height of its content and sits at the bottom.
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

    class DownloadItemHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        var itemName: TextView = itemView.findViewById<View>(R.id.tv_item_name) as TextView
    }

    class DownloadCustomDialogAdapter : RecyclerView.Adapter<DownloadItemHolder>() {
        /**
         * The adapter owns this list, and setData replaces its whole contents.
         */
        private val dataList = ArrayList<MovieDownloadRate>()
        var onItemClick: OnItemClick? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadItemHolder {
            val dialogView = LayoutInflater.from(parent.context)
                .inflate(R.layout.dialog_download_cumstom_layout_item, null)
            return DownloadItemHolder(dialogView)
        }

        override fun onBindViewHolder(
            holder: DownloadItemHolder,
            position: Int
        ) {
            // The label shows media_name, but the highlight test uses media_resolution.
            // defaultItemStr must therefore hold a resolution value, not a display name.
            val movie_name: String? = dataList[position].media_name
            val movie_url: String? = dataList[position].media_resolution
            holder.itemName.text = movie_name
            if (defaultItemStr == movie_url) {
                holder.itemName.setTextColor(Color.parseColor("#f42c2c"))
            } else {
                holder.itemName.setTextColor(Color.parseColor("#ffffff"))
            }
            // The listener is set again on every bind because holders are recycled; it reports the
            // position captured at bind time.
            holder.itemView.setOnClickListener {
                if (onItemClick != null) {
                    onItemClick!!.onClick(dataList[position], position)
                }
            }
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        fun setData(dataList: List<MovieDownloadRate>) {
            this.dataList.clear()
            this.dataList.addAll(dataList)
            // Redraws every row, since the whole list may have changed.
            notifyDataSetChanged()
        }

        interface OnItemClick {
            fun onClick(movieDownloadEntity: MovieDownloadRate, position: Int)
        }
    }

    interface DialogInterface {
        fun onDownloadDefinitionClick(downloadEntity: MovieDownloadRate)
    }
}
