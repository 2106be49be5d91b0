/*
 * One page of channels by type, with a total count and a next-page flag.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class GetChannelByTypeData extends BaseEntity {
    public List<GetChannelByTypeEntity> data;
    public int total;
    public boolean next_page;
}
