/*
 * Wraps a single UserHistory as the content of a BaseEntity.
 */
package cn.belrafen.cinema.entity.history;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 实体类
 */

public class UserHistoryEntity extends BaseEntity{

    public UserHistory content;

}
