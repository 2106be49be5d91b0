/*
 * Holds a list of a user's channels, with no paging fields.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class GetChannelByUserData extends BaseEntity {

    public List<GetChannelByUserEntity> data;
}
