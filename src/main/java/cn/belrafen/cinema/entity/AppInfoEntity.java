/*
 * Adds a public AppInfo payload, content, to the shared BaseEntity response fields.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class AppInfoEntity extends BaseEntity {
    public AppInfo content;
}
