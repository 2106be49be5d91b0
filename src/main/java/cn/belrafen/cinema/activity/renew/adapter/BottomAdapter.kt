/*
 * Fills a bottom navigation row, one view per menu entry, from a list that setDataList replaces
 * wholesale. Each view gets an icon loaded one of two ways depending on default_status, a title
 * cut to six characters and a parsed text colour. Tapping a view hands its entry to the
 * onItemClicked lambda given at construction.
 */
package cn.belrafen.cinema.activity.renew.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import cn.belrafen.base.util_lib.glide.GlideUtil
import cn.belrafen.cinema.R
import cn.belrafen.cinema.application.PumpkinApplication
import cn.belrafen.cinema.entity.renew.RenewBottomNavEntity
import cn.belrafen.cinema.utils.dp2px2Int

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.belrafen.vcinemalibrary.utils.AppUtil

@SuppressLint("ViewHolder")
class BottomAdapter(
    val context: Context,
    val onItemClicked: (RenewBottomNavEntity.ContentBean) -> Unit
) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The adapter owns this list; setDataList copies entries into it, so later edits to the
     * caller's list do not show up here.
     */
    private var dataList: MutableList<RenewBottomNavEntity.ContentBean> = ArrayList()

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int): Any = dataList[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val rowBean = dataList[position]
        // A new view is inflated on every call and convertView is never reused, so every binding
        // starts from fresh views.
        val convertViewTemp = inflater.inflate(R.layout.item_renew_bottom, parent, false)
        val ivLabel = convertViewTemp.findViewById<ImageView>(R.id.iv_label)
        // Status 0 fills the <width> and <height> placeholders in the icon URL with 30dp in pixels
        // before loading, so the URL asks for an image of that size.
        if (rowBean.default_status == 0) {
            rowBean.menuDefaultIcon.replace("<width>", dp2px2Int(30).toString()).replace("<height>", dp2px2Int(30).toString()).apply {
                GlideUtil.loadUrl(ivLabel, this)
            }
        } else {
            // Any other status loads the URL unchanged as a bitmap with 3dp rounded corners, full
            // disk caching and high priority.
            Glide.with(ivLabel)
                .asBitmap()
                .load(rowBean.menuDefaultIcon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(RoundedCorners(AppUtil.dp2px(PumpkinApplication.getInstance(), 3f)))
                .priority(Priority.HIGH)
                .into(ivLabel)
        }
        val tvContent = convertViewTemp.findViewById<TextView>(R.id.tv_content)
        // Titles longer than six characters keep six plus an ellipsis: "ABCDEFGH" becomes
        // "ABCDEF...".
        tvContent.text = if (rowBean.menuTitle.length > 6) rowBean.menuTitle.subSequence(0, 6) .toString() + "..."
        else  rowBean.menuTitle
        var color: Int
        // A colour string that Color.parseColor cannot read falls back to the fixed colour below
        // instead of throwing.
        try {
            color = Color.parseColor(rowBean.textDefaultColor)
        } catch (e: Exception) {
            color = Color.parseColor("#99FFFFFF")
        }
        tvContent.setTextColor(color)
        convertViewTemp.setOnClickListener {
            onItemClicked(rowBean)
        }
        return convertViewTemp

    }

    /**
     * Clearing first keeps entries from an earlier call out of the new data.
     */
    fun setDataList(list: List<RenewBottomNavEntity.ContentBean>) {
        this.dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()

    }
}
