/*
 * One emoji entry with its type, image and description, all kept as strings.
 */
package cn.belrafen.cinema.entity.live;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 表情的内容数据
 */
public class ExpressionResult extends BaseEntity {
    public String emoji_type;
    public String emoji_img;
    public String emoji_desc;
}
