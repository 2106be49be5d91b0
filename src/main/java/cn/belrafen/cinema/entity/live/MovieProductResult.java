/*
 * Response wrapper: a MovieProduct list in content plus an extended_content block typed by
 * DeviceListEntity.ExtendedContentBean, the same shape as LiveChannelResult.
 */
package cn.belrafen.cinema.entity.live;

import cn.belrafen.cinema.entity.DeviceListEntity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class MovieProductResult extends BaseEntity {
    public List<MovieProduct> content;
    public DeviceListEntity.ExtendedContentBean extended_content;
}
