package cn.belrafen.cinema.entity.playspeed;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Page to open after the speed-up feature was paid for.
 */
public class PlaySpeedPaySuccessEntity extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    /**
     * URL of the page; "" when none.
     */
    public static class ContentBean {

        private String pay_success_url;

        public String getPay_success_url() {
            return pay_success_url == null ? "" : pay_success_url;
        }
    }
}
