/*
 * Extends BaseEntity with a nullable content payload, so callers must null-check it.
 */
package cn.belrafen.cinema.entity.live

import com.belrafen.vcinemalibrary.base.BaseEntity

class GetPopularityUrlResult(
        var content: GetPopularityUrlResultContent?
) : BaseEntity()
