/*
 * Carries the login background image URL at the top level of a BaseEntity response, not inside a
 * content object; the getter may return null.
 */
package cn.belrafen.cinema.entity.config;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class LoginBgResult extends BaseEntity {
    private String login_background_image_url;

    public String getLogin_background_image_url() {
        return login_background_image_url;
    }

    public void setLogin_background_image_url(String login_background_image_url) {
        this.login_background_image_url = login_background_image_url;
    }
}
