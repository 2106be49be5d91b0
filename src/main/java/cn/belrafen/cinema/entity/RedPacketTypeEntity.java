/*
 * Adds no fields or methods to BaseEntity, so it carries only what BaseEntity holds.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class RedPacketTypeEntity extends BaseEntity {
}
