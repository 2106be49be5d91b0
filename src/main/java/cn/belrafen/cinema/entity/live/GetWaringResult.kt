/*
 * Serializable response extending BaseEntity; its content payload may be null.
 */
package cn.belrafen.cinema.entity.live

import com.belrafen.vcinemalibrary.base.BaseEntity
import java.io.Serializable

class GetWaringResult(
        var content: GetWaringResultContent?
) : BaseEntity(), Serializable
