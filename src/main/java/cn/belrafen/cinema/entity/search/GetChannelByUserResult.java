/*
 * Response wrapper holding a user's channel list data as content.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class GetChannelByUserResult extends BaseEntity {

    public GetChannelByUserData content;
}
