/*
 * Wraps one UserInfo as the content of a user response.
 */
package cn.belrafen.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class UserResult extends BaseEntity {

    public UserInfo content;

}
