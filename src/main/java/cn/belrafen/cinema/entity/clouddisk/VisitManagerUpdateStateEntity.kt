/*
 * Serializable holder for a single status flag, true by default.
 */
package cn.belrafen.cinema.entity.clouddisk

import java.io.Serializable

class VisitManagerUpdateStateEntity : Serializable {
    var status: Boolean = true
}
