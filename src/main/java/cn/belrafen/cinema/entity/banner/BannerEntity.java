/*
 * Serializable holder for one banner as public fields with no logic; every field is text except
 * the int banner_type, so even banner_index must be parsed before numeric use.
 */
package cn.belrafen.cinema.entity.banner;

import java.io.Serializable;

/**
 * banner实体
 */
public class BannerEntity implements Serializable {

    //(取值范围：small、big)
    public String banner_ad_type;
    public String banner_ad_url;
    public String banner_id;
    public String banner_image_url;
    public String banner_index;
    public String banner_logo_image_url;
    public String banner_name;
    public String banner_title;

    public int banner_type;
}
