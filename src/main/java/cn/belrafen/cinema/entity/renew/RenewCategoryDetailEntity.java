/*
 * Response holding a list of RenewCategoryDetail items in content, with paging data in
 * extended_content.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 *类型的每个专辑详情
 */

public class RenewCategoryDetailEntity extends BaseEntity {

    public List<RenewCategoryDetail> content;
    public RenewExtendedContentEntity extended_content;

}
