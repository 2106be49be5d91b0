/*
 * Describes the bottom navigation tabs as a list of ContentBean entries. Each entry gives a tab's
 * title, default and selected icons, default and selected text colours, terminal and menu type
 * codes, a default status and a resource value. The outer getter never returns null, so callers
 * can loop over the result without a null check.
 */
package cn.belrafen.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部预告tab的实体类
 */

public class RenewBottomNavEntity extends BaseEntity {

    /**
     * A string constant that can be compared with a tab's getResourceValue.
     */
    public static String MEMBERSHIP = "MEMBERSHIP";

    /**
     * terminalCode : 0201
     * menuType : 0002
     * textDefaultColor : #808080
     * textSelectColor : #FFFFFF
     * menuTitle : 首页
     * default_status : 0
     * resourceValue : MEMBERSHIP
     */

    private List<ContentBean> content;

    public List<ContentBean> getContent() {

        // A null list yields a new empty ArrayList on every call, so anything added to that
        // returned list is not stored here. A non-null list is returned as the same object, so
        // changes to it do show here.
        return content == null ? new ArrayList<ContentBean>() : content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One tab entry. Colours and icons are kept as raw strings, so turning them into colour values
     * or images is left to the caller.
     */
    public static class ContentBean {
        private String terminalCode;
        private String menuType;
        private String menuDefaultIcon;
        private String menuSelectIcon;
        private String textDefaultColor;
        private String textSelectColor;
        private String menuTitle;
        /**
         * default_status is an int flag whose values this class does not define; it reads 0 when
         * unset.
         */
        private int default_status;
        private String resourceValue;

        public int getDefault_status() {
            return default_status;
        }

        public String getMenuDefaultIcon() {
            return menuDefaultIcon;
        }

        public String getMenuSelectIcon() {
            return menuSelectIcon;
        }

        public String getMenuTitle() {
            return menuTitle;
        }

        public String getMenuType() {
            return menuType;
        }

        public String getResourceValue() {
            return resourceValue;
        }

        public String getTerminalCode() {
            return terminalCode;
        }

        public String getTextDefaultColor() {
            return textDefaultColor;
        }

        public String getTextSelectColor() {
            return textSelectColor;
        }

        public void setDefault_status(int default_status) {
            this.default_status = default_status;
        }

        public void setMenuDefaultIcon(String menuDefaultIcon) {
            this.menuDefaultIcon = menuDefaultIcon;
        }

        public void setMenuSelectIcon(String menuSelectIcon) {
            this.menuSelectIcon = menuSelectIcon;
        }

        public void setMenuTitle(String menuTitle) {
            this.menuTitle = menuTitle;
        }

        public void setMenuType(String menuType) {
            this.menuType = menuType;
        }

        public void setResourceValue(String resourceValue) {
            this.resourceValue = resourceValue;
        }

        public void setTerminalCode(String terminalCode) {
            this.terminalCode = terminalCode;
        }

        public void setTextDefaultColor(String textDefaultColor) {
            this.textDefaultColor = textDefaultColor;
        }

        public void setTextSelectColor(String textSelectColor) {
            this.textSelectColor = textSelectColor;
        }
    }
}
