/*
 * Wraps a single UserFavorite as the content of a BaseEntity.
 */
package cn.belrafen.cinema.entity.favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 实体类
 */

public class UserFavoriteEntity extends BaseEntity{

    public UserFavorite content;

}
