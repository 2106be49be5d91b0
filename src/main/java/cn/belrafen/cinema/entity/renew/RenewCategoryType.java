/*
 * One category tab: its id, name, plist_name and index string, plus a public is_click flag that
 * any holder can change.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 专辑的类型
 */

public class RenewCategoryType extends BaseEntity {

    public String category_id; //表示专辑的类型
    public String category_name; //专辑类型名称
    public String plist_name; //选中的色值

    public String category_index;
    public boolean is_click;
}
