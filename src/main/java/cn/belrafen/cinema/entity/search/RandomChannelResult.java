/*
 * Response wrapper holding a single channel identifier record as content.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class RandomChannelResult extends BaseEntity {

    public RandomChannelEntity content;
}
