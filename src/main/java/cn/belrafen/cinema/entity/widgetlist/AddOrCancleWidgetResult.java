/*
 * Wraps one int content value, which reads 0 until assigned.
 */
package cn.belrafen.cinema.entity.widgetlist;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 添加，取消电影或幕布的结果码
 */
public class AddOrCancleWidgetResult extends BaseEntity {
    public int content;
}
