/*
 * Holds the legal-notice config as public fields: an image, a name and a url, plus show_status for
 * whether to display it.
 */
package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 法律法规解析
 */
public class LawSystemResult extends BaseEntity {

    public LawSystemConfig content;

    public static class LawSystemConfig {
        public String   img;
        public String   name;
        public String   url;
        public boolean show_status;
    }
}
