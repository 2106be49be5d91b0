/*
 * Response wrapper whose content holds the list of ExpressionResult emoji entries.
 */
package cn.belrafen.cinema.entity.live;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 表情
 */
public class ExpressionListResult extends BaseEntity {
    public List<ExpressionResult> content;

}
