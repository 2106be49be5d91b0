/*
 * Its content holds the category rows, each one a HomeEntity.
 */
package cn.belrafen.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * HOME 请求返回的结果
 */
public class HomeResult extends BaseEntity {
    public List<HomeEntity> content;
}
