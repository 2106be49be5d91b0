/*
 * Serializable holder for one open-status flag, false until set.
 */
package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

class CloudDiskOpenStatusEntity : Serializable{
    var status: Boolean = false
}
