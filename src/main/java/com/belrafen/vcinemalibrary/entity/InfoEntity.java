/*
 * Entity that adds a title, subtitle and description to BaseEntity's fields; through BaseEntity it
 * is a LitePal model and Serializable, and its three fields are private with plain accessors.
 */
package com.belrafen.vcinemalibrary.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class InfoEntity extends BaseEntity {
    private String title;
    private String subtitle;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
