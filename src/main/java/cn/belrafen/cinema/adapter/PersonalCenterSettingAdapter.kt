/*
 * Binds personal-center setting entries to rows that show each entry's menuTitle. Every row shares
 * the click listener given to the constructor and stores its adapter position in its tag, so the
 * listener can tell which entry was tapped.
 */
package cn.belrafen.cinema.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.belrafen.base.util_lib.base.BaseAdapterLibrary
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.PersonalCenterItemEntity

/**
 * 个人中心设置页面
 */
class PersonalCenterSettingAdapter(
        val onClickListener: View.OnClickListener) : BaseAdapterLibrary<PersonalCenterSettingAdapter.ViewHolder, PersonalCenterItemEntity>() {


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // If getDataListItem has no entry for this position, the row is left unbound.
        val entity = getDataListItem(position) ?: return
        holder.titleView.text = entity.menuTitle
        holder.itemView.tag = position
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The layout is inflated with a null parent, so layout params from the layout's root XML
        // are not applied.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.view_personal_center_setting_item, null)
        v.setOnClickListener(onClickListener)
        // Every row gets the same id, so a shared listener can match rows by id and use the tag to
        // find the position.
        v.id = R.id.personal_setting_item
        return ViewHolder(v)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView = itemView.findViewById(R.id.view_personal_center_setting_item_text)
    }

}
