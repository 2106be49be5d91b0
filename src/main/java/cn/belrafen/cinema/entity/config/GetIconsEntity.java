/*
 * Describes one icon in a returned icon list: its type and name, the icon and name colour for the
 * unclicked and clicked states, and its background. Only background_image_key has a getter that
 * maps null to ""; the other String getters return null for a missing key. The background colour
 * has no getter and is read only through isLightBgImage.
 */
package cn.belrafen.cinema.entity.config;

import java.io.Serializable;

public class GetIconsEntity implements Serializable {
    private int default_status;//1：今天，默认颜色，2：未来，灰色
    private String icon_type;//ACTIVE，UPDATE，ONSALE，UNRELEASED，EXPIRE_SOON  活动，更新，上新，未上新，即将到期
    private String icon_name ;//活动，更新，上新，未上新，即将到期
    private String background_image_key;//背景颜色的色值
    private String background_image_colour;//背景颜色 BRIGHT 表示浅色 DARK 表示深色
    private String unclick_icon;//未点击时对应的 icon
    private String click_icon;//点击之后对应的 icon
    private String unclick_icon_name_color;//未点击时，活动、更新、上新、未上新 字体的颜色
    private String click_icon_name_color;//点击后，活动、更新、上新、未上新 字体的颜色

    public String getBackground_image_key() {
        return background_image_key == null ? "" : background_image_key;
    }

    public void setBackground_image_key(String background_image_key) {
        this.background_image_key = background_image_key;
    }

    public String getClick_icon() {
        return click_icon;
    }

    public void setClick_icon(String click_icon) {
        this.click_icon = click_icon;
    }

    public String getClick_icon_name_color() {
        return click_icon_name_color;
    }

    public void setClick_icon_name_color(String click_icon_name_color) {
        this.click_icon_name_color = click_icon_name_color;
    }

    /**
     * Returns the stored number as sent; a missing key gives 0, which is neither of the two values
     * listed for this field.
     */
    public int getDefault_status() {
        return default_status;
    }

    public void setDefault_status(int default_status) {
        this.default_status = default_status;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public String getUnclick_icon() {
        return unclick_icon;
    }

    public void setUnclick_icon(String unclick_icon) {
        this.unclick_icon = unclick_icon;
    }

    public String getUnclick_icon_name_color() {
        return unclick_icon_name_color;
    }

    public void setUnclick_icon_name_color(String unclick_icon_name_color) {
        this.unclick_icon_name_color = unclick_icon_name_color;
    }

    /**
     * True only for exactly "BRIGHT": "DARK", "bright", null or an absent key all give false,
     * because equals is case-sensitive and is called on the literal, so a null field cannot throw.
     */
    public boolean isLightBgImage() {
        return "BRIGHT".equals(background_image_colour);
    }

    public void setBackground_image_colour(String background_image_colour) {
        this.background_image_colour = background_image_colour;
    }
}
