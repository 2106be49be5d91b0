/*
 * Declares an entity type that adds nothing to BaseEntity.
 */
package cn.belrafen.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class OtherUserInfo extends BaseEntity {
}
