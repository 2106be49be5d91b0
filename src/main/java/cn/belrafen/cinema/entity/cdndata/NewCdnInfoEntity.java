/*
 * Response entity adding a play CDN URL and a download CDN URL to BaseEntity.
 */
package cn.belrafen.cinema.entity.cdndata;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class NewCdnInfoEntity extends BaseEntity {
    public String download_cnd_url;
    public String play_cnd_url;
}
