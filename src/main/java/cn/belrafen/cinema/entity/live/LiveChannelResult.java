/*
 * Response wrapper: a LiveChannel list in content plus an extra block in extended_content, typed
 * by DeviceListEntity.ExtendedContentBean.
 */
package cn.belrafen.cinema.entity.live;

import cn.belrafen.cinema.entity.DeviceListEntity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class LiveChannelResult extends BaseEntity {
    public List<LiveChannel> content;
    public DeviceListEntity.ExtendedContentBean extended_content;
}
