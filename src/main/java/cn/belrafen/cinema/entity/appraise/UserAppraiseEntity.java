/*
 * Wraps a single UserAppraise as the content of a response entity.
 */
package cn.belrafen.cinema.entity.appraise;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class UserAppraiseEntity extends BaseEntity {

    public UserAppraise content;
}
