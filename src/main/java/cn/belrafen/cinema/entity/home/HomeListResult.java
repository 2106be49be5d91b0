/*
 * Wraps a response whose content is a list of HomeDetailEntity items.
 */
package cn.belrafen.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HomeListResult extends BaseEntity {
    public List<HomeEntity.HomeDetailEntity> content;
}
