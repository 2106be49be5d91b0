/*
 * BaseEntity subclass whose content field holds one MovieEntity record.
 */
package cn.belrafen.cinema.entity.common;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class DeleteMovieEntity extends BaseEntity
{
    public MovieEntity content;
}
