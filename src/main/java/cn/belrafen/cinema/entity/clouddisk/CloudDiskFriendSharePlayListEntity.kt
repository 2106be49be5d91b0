/*
 * Holds the response for a friend's shared play lists: the sharer, the visit status, a paging
 * marker, and items that reuse CloudDiskPlayList's item type.
 */
package cn.belrafen.cinema.entity.clouddisk

import com.welrafen.api.http.callback.base.BaseEntity

import java.io.Serializable

class CloudDiskFriendSharePlayListEntity : BaseEntity<CloudDiskFriendSharePlayListEntity.Content>(), Serializable {
    class Content : Serializable {
        var share_user: FriendCloudDiskVisitUserInfoEntity? = null
        var visit_status: FriendCloudDiskVisitStateEntity? = null
        var next_marker: String? = ""
        var items: List<CloudDiskPlayList.ContentBean.ItemsBean> = ArrayList() //分享者分享的播放清单
    }
}
