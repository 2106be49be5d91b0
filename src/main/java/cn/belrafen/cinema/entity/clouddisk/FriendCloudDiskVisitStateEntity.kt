/*
 * Models a visit-state record: the outer class passes its nested Content class to BaseEntity as
 * its type parameter, and Content holds counts, user details, tip fields and a status flag.
 */
package cn.belrafen.cinema.entity.clouddisk

import com.welrafen.api.http.callback.base.BaseEntity

import java.io.Serializable

class FriendCloudDiskVisitStateEntity : BaseEntity<FriendCloudDiskVisitStateEntity.Content>(), Serializable {


    class Content : Serializable {
        var drive_file_count: Int = 0
        var user_fans_count: Int = 0
        var user_follow_count: Int = 0
        var user_status: Int = 0
        /**
         * Nullable strings here start as empty text rather than null.
         */
        var tip_product_code: String? = ""
        var user_avatar: String? = ""
        var share_user_id: String? = ""
        var user_name: String? = ""
        var tip_amount: String? = ""
        var status: Boolean = true
    }
}
