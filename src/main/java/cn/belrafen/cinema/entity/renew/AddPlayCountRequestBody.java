/*
 * Serializable request body for adding a play count. All four values, including the type code, are
 * held as strings, so numeric ids must be converted to text before setting.
 */
package cn.belrafen.cinema.entity.renew;

import java.io.Serializable;

/**
 * 观影数上传封装类
 */
public class AddPlayCountRequestBody implements Serializable {

    private String movie_id; //影片ID
    private String type; // 影片类型 0:影片 1:片花 2:短视频
    private String user_id; //用户ID
    /**
     * Nothing in this class ties clip_id to the type value; callers must keep the two consistent
     * themselves.
     */
    private String clip_id; //短视频ID

    public String getClip_id() {
        return clip_id;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public String getType() {
        return type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setClip_id(String clip_id) {
        this.clip_id = clip_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
