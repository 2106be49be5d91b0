/*
 * Wraps a list of WidgetListEntity items as content; null until assigned.
 */
package cn.belrafen.cinema.entity.widgetlist;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 电影幕列表返回结果
 */
public class WidgetListResult extends BaseEntity {

    public List<WidgetListEntity> content;
}
