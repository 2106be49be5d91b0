/*
 * Carries two flags: whether storage is full and whether files can be stored.
 */
package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

class CloudUserExpansionStatusEntity : Serializable {
    /** 当前存储的文件是否满了，true满了，false没满 */
    var is_purchase_status: Boolean = false

    /** 当前能否存储文件，true能，false不能，分享状态有关系 */
    var capacity_status: Boolean = false
}
