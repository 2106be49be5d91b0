/*
 * Response wrapper whose content field carries a single splash image record.
 */
package cn.belrafen.cinema.activity.splash.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class SplashEntity extends BaseEntity {
    public SplashInfo content;
}
