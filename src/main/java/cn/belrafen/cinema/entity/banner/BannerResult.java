/*
 * Response wrapper whose content is the list of banners, added on top of BaseEntity.
 */
package cn.belrafen.cinema.entity.banner;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class BannerResult extends BaseEntity {
    public List<BannerEntity> content;
}
