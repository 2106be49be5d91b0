/*
 * Keeps one HomeVerticalEntity in a static field so any code in the process can store and read it;
 * the setter returns true every time.
 */
package cn.belrafen.cinema.utils;

import cn.belrafen.cinema.entity.HomeVerticalEntity;

public class HomeVerticalDataUtils {

    private static HomeVerticalEntity entity;

    public static HomeVerticalEntity getHomeVerticalEntity() {
        return entity;
    }

    public static boolean setHomeVerticalEntity(HomeVerticalEntity entity) {
        HomeVerticalDataUtils.entity = entity;
        return true;
    }
}
