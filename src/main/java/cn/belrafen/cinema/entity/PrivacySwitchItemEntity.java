/*
 * Holds one privacy switch entry: its on or off state, the texts for the left and right buttons, a
 * subtitle, and a description and type. The getters for the button texts and the subtitle return
 * "" in place of null, so a display can use them directly. The description and type getters do not
 * do this and may return null.
 */
package cn.belrafen.cinema.entity;

import java.io.Serializable;

/**
 * description:  隐私开关item
 */
public class PrivacySwitchItemEntity implements Serializable {
    private String left_button_desc;//左侧按钮说明文字描述
    /**
     * A primitive boolean, so it reads false (off) until setOpen_status is called.
     */
    private boolean open_status;
    private String right_button_desc;//右侧按钮说明文字描述
    private String secret_desc;
    private String secret_type;
    private String sub_title;

    public String getLeft_button_desc() {
        return left_button_desc == null ? "" : left_button_desc;
    }

    public String getRight_button_desc() {
        return right_button_desc == null ? "" : right_button_desc;
    }

    /**
     * Returns the stored value unchanged, so unlike the button and subtitle getters it can return
     * null.
     */
    public String getSecret_desc() {
        return secret_desc;
    }

    public String getSecret_type() {
        return secret_type;
    }

    public String getSub_title() {
        return sub_title == null ? "" : sub_title;
    }

    public boolean isOpen_status() {
        return open_status;
    }

    public void setLeft_button_desc(String left_button_desc) {
        this.left_button_desc = left_button_desc;
    }

    public void setOpen_status(boolean open_status) {
        this.open_status = open_status;
    }

    public void setRight_button_desc(String right_button_desc) {
        this.right_button_desc = right_button_desc;
    }

    public void setSecret_desc(String secret_desc) {
        this.secret_desc = secret_desc;
    }

    public void setSecret_type(String secret_type) {
        this.secret_type = secret_type;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

}
