/*
 * Holds the channel, movie, season, serious and user ids of a friends-hall check. Each getter
 * returns "" in place of null, and since there is no constructor every id reads "" until set.
 */
package cn.belrafen.cinema.entity;

public class CheckFriendsHallResultEntity {

    private String channel_id;
    private String movie_id;
    private String season_id;
    private String serious_id;
    private String user_id;

    public String getChannel_id() {
        return channel_id == null ? "" : channel_id;
    }

    public String getMovie_id() {
        return movie_id == null ? "" : movie_id;
    }

    public String getSeason_id() {
        return season_id == null ? "" : season_id;
    }

    /**
     * Keeps the serious_id spelling; the setter below uses the same name.
     */
    public String getSerious_id() {
        return serious_id == null ? "" : serious_id;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setSeason_id(String season_id) {
        this.season_id = season_id;
    }

    public void setSerious_id(String serious_id) {
        this.serious_id = serious_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
