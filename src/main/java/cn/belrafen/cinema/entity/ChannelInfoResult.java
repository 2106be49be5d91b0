/*
 * Puts a ChannelInfoEntity payload in content alongside BaseEntity's shared fields.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ChannelInfoResult extends BaseEntity {
    public ChannelInfoEntity content;
}
