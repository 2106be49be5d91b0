/*
 * Carries one boolean saying whether a movie in a series may be switched to for viewing; it is
 * false when never set.
 */
package cn.belrafen.cinema.entity;

/**
 * 判断系列电影是否可以点播观看
 */
public class IsCanChangeMovieResultEntity {

    /**
     * can_status : true
     */

    private boolean can_status;

    public boolean isCan_status() {
        return can_status;
    }

    public void setCan_status(boolean can_status) {
        this.can_status = can_status;
    }
}
