/*
 * Holds a single like_status integer, read and set through its getter and setter.
 */
package cn.belrafen.cinema.entity;

public class HomeDotEntity {

    private int like_status;

    public int getLike_status() {
        return like_status;
    }

    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }
}
