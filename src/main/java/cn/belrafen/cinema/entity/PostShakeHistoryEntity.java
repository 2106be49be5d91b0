package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Reply to saving a movie found by shaking.
 */
public class PostShakeHistoryEntity extends BaseEntity {
}
