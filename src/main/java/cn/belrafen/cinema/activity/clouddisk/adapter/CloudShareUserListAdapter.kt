/*
 * Binds cloud users to rows of avatar and nickname. The avatar view receives the portrait, gender
 * and widget URL through the loadImage extension, and the nickname falls back to empty text.
 */
package cn.belrafen.cinema.activity.clouddisk.adapter

import android.widget.TextView
import cn.belrafen.cinema.R
import cn.belrafen.cinema.entity.clouddisk.CloudUser
import cn.belrafen.cinema.utils.extension.loadImage
import cn.belrafen.cinema.view.WidgetAvatarCopyView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * desciption：云空间分享用户列表的适配器
 */
class CloudShareUserListAdapter : BaseQuickAdapter<CloudUser, BaseViewHolder> (R.layout.item_cloud_disk_share_user_list){
    override fun convert(holder: BaseViewHolder?, item: CloudUser?) {
        val itemHead = holder?.getView<WidgetAvatarCopyView> (R.id.item_cloud_disk_share_user_list_head)
        val itemName = holder?.getView<TextView> (R.id.item_cloud_disk_share_user_list_name)

        itemHead?.loadImage(item?.headPortrait(),item?.gender(),item?.widgetUrl())
        // A null item or nickname leaves the label blank instead of showing "null".
        itemName?.text = item?.nickName()?:""
    }
}
