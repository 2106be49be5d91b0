/*
 * Pairs a collect status code with a movie id, and implements Serializable so the pair can be
 * written out with standard Java serialization.
 */
package cn.belrafen.cinema.entity;

import java.io.Serializable;

public class CollectStatusEntity implements Serializable {
    /**
     * collect_status : 0
     * movie_id : 1235
     */

    /**
     * 收藏状态 1 = 收藏成功 | 0 = 取消收藏
     */
    private int collect_status;
    /**
     * 取消收藏的影片ID
     */
    private String movie_id;

    public int getCollect_status() {
        return collect_status;
    }

    /**
     * Returns the raw id, so it is null when none was set.
     */
    public String getMovie_id() {
        return movie_id;
    }

    public void setCollect_status(int collect_status) {
        this.collect_status = collect_status;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }
}
