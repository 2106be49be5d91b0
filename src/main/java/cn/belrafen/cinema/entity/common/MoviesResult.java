/*
 * BaseEntity subclass carrying a list of Favorite records in content, null until assigned.
 */
package cn.belrafen.cinema.entity.common;

import cn.belrafen.cinema.entity.favorite.Favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class MoviesResult extends BaseEntity
{
    public List<Favorite> content;
}
