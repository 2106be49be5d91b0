/*
 * Wraps a response whose content is a list of category entries.
 */
package cn.belrafen.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HomeDailyAndPrevueResult extends BaseEntity {
    public List<HomeDailyAndPrevueEntity> content;
}
