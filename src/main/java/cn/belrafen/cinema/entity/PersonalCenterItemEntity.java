/*
 * One menu item in the personal center: a title, an icon that is either a local image id or a URL,
 * a jump address with its terminal code, and a download-completed flag. The two-argument
 * constructor builds a locally configured item by setting isLocalConfig to true. The no-argument
 * constructor leaves it false, meaning the network icon applies. isEmptyJump reports whether the
 * item lacks a terminal code to jump with.
 */
package cn.belrafen.cinema.entity;

import android.text.TextUtils;

public class PersonalCenterItemEntity {
    //获取首页本地配置的图片id
    private int imageRes;
    //图片资源为本地，还是网络
    private boolean isLocalConfig;
    private String menuDefaultIcon;//图片url
    //菜单标题
    private String menuTitle;
    //menu_jump_url 配置的页面跳转地址，这里是一个完整地址
    private String resourceValue;
    //配置的页面跳转地址的terminal_code，用于二次跳转拼接
    private String terminalCode;
    //影院 - 在下载完成
    private boolean downloadCompleted;

    public int getImageRes() {
        return imageRes;
    }

    public String getMenuDefaultIcon() {
        return menuDefaultIcon == null? "" : menuDefaultIcon;
    }

    public String getMenuTitle() {
        return menuTitle == null ? "" : menuTitle;
    }

    public String getResourceValue() {
        return resourceValue == null ? "" : resourceValue;
    }

    public String getTerminalCode() {
        return terminalCode == null ? "" : terminalCode;
    }

    public boolean isDownloadCompleted() {
        return downloadCompleted;
    }

    /**
     * Reads the raw field rather than getTerminalCode. TextUtils.isEmpty is true for both null and
     * "", so an item with a resourceValue but no terminal code still counts as an empty jump.
     */
    public boolean isEmptyJump() {
        return TextUtils.isEmpty(terminalCode);
    }

    public boolean isLocalConfig() {
        return isLocalConfig;
    }

    public void setDownloadCompleted(boolean downloadCompleted) {
        this.downloadCompleted = downloadCompleted;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setLocalConfig(boolean localConfig) {
        // The setter is named setLocalConfig but writes isLocalConfig.
        isLocalConfig = localConfig;
    }

    public void setMenuDefaultIcon(String menuDefaultIcon) {
        this.menuDefaultIcon = menuDefaultIcon;
    }

    public void setMenuTitle(String menuTitle) {
        this.menuTitle = menuTitle;
    }

    public void setResourceValue(String resourceValue) {
        this.resourceValue = resourceValue;
    }

    public void setTerminalCode(String terminalCode) {
        this.terminalCode = terminalCode;
    }

    public PersonalCenterItemEntity() {
    }

    /**
     * Marks the item as local, so imageRes is used. The icon URL, jump address and terminal code
     * stay null and read as "" through their getters, and isEmptyJump returns true.
     */
    public PersonalCenterItemEntity(String menuTitle, int imageRes) {
        isLocalConfig = true;
        this.imageRes = imageRes;
        this.menuTitle = menuTitle;
    }
}
