/*
 * Plain data holder with three public string fields named extend_type, extend_info and
 * extend_title.
 */
package cn.belrafen.cinema.entity.jpush;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class JpushEntity extends BaseEntity {

    public String extend_type;

    public String extend_info;

    public String extend_title;

}
