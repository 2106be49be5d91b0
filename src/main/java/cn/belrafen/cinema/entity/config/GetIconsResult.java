/*
 * Carries the icon list as the content of a BaseEntity response.
 */
package cn.belrafen.cinema.entity.config;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class GetIconsResult extends BaseEntity {
    public List<GetIconsEntity> content;
}
