/*
 * Response wrapper holding one page of channels-by-type data as content.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class GetChannelByTypeResult extends BaseEntity {

    public GetChannelByTypeData content;
}
