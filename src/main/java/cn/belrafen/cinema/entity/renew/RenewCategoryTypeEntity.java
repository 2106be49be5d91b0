/*
 * Response wrapper listing the category tabs as RenewCategoryType entries in content.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 *vip列表的专辑的类型
 */

public class RenewCategoryTypeEntity extends BaseEntity {

    public List<RenewCategoryType> content;
}
