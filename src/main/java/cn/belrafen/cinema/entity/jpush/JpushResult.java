/*
 * Plain data holder with two public strings, jump_type and jump_value.
 */
package cn.belrafen.cinema.entity.jpush;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class JpushResult extends BaseEntity {

    public String jump_type;

    public String jump_value;


}
