/*
 * Holds one int nav flag, which stays 0 until it is set.
 */
package cn.belrafen.cinema.entity;

public class HiddenNavBean {
    private int isHiddenNav;

    public HiddenNavBean() {
    }

    public int getIsHiddenNav() {
        return isHiddenNav;
    }

    public void setIsHiddenNav(int isHiddenNav) {
        this.isHiddenNav = isHiddenNav;
    }
}
