/*
 * Models a paged list of AI assistant groups: has_next travels with the page, and each group bean
 * is a list item that a multi-type adapter can render, with its recent messages kept in
 * last_record_list as LastRecordBean entries.
 */
package cn.belrafen.cinema.entity.aiassistant

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

data class AiAssistantGroupListEntity(
    var has_next:Int,
    val data:MutableList<AiAssistantGroupDataBean> = mutableListOf()
):Serializable {

    class AiAssistantGroupDataBean:Serializable,MultiItemEntity {
        var id=0
        var open_role_name:String?=""//名字
        var group_name:String?=""//标题
        var description:String?=""//轮播推荐图下 标题
        var group_label:Int=0//标签
        var group_label_desc:String?=""//标签描述
        var group_topic_id:String?=""
        var open_role_id:String?=""//ai角色id
        var group_poster:String?=""//轮播推荐图
        var open_content:String?=""//开场白
        var last_record_list:MutableList<LastRecordBean> = mutableListOf()
        var group_id:String?=""
        var group_sort:Int=0//置顶 0是正常排序 1是置顶

        /**
         * Defaults to 0, so every bean reports item type 0 until a caller assigns a layout type.
         */
        var itemTypeKey = 0

        /**
         * The adapter picks the row layout from this mutable value, not a fixed constant.
         */
        override fun getItemType(): Int = itemTypeKey

    }

    class LastRecordBean:Serializable {
        var message_type=0
        var user_type=0
        var create_time:String?=""
        var user_id:String?=""
        var user_name:String?=""
        var user_type_desc:String?=""
        var id:String?=""
        var message:String?=""
        var head_img_url:String?=""

    }

}
