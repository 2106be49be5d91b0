/*
 * Adds nothing to BaseEntity; a result holds only what BaseEntity defines.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class SendPacketResultEntity extends BaseEntity {
}
