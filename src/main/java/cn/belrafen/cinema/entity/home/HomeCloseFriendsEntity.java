/*
 * Carries one friend entry made of seventeen string fields and takes part in the
 * HomeDailyCloseFriend ordering. Equality and hashing both use the same fifteen fields in the same
 * order, so two entries that differ only in their poster links count as equal and hash alike.
 * getViewType always reports the close-friend constant. compareTo orders by view type from high to
 * low, so when this comparator sorts a mixed list, these entries come before items that report the
 * daily type.
 */
package cn.belrafen.cinema.entity.home;

import java.util.Arrays;
import java.util.Objects;

public class HomeCloseFriendsEntity implements HomeDailyCloseFriend {

    /**
     * Every field is a string that stays null until its setter runs, so any getter may return
     * null.
     */
    private String user_id;
    private String user_nickname;
    private String remark_nickname;
    private String head_portrait;
    private String movie_assemble_id;
    private String msg_type;
    private String movie_season_id;
    /**
     * Kept as text, not a number, so equals matches it as an exact string: "100" and "0100"
     * differ.
     */
    private String play_timestamp;
    private String movie_id;
    private String channel_id;
    private String template_name;
    private String widget_url;
    private String template_background_h;
    private String template_background_v;
    private String gender;
    /**
     * The two poster links are the only fields that equals and hashCode leave out.
     */
    private String posters_url_h;
    private String posters_url_v;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The instanceof test accepts this class and its subclasses; a null argument fails it and
        // falls through to false.
        if (o instanceof HomeCloseFriendsEntity) {
            HomeCloseFriendsEntity entity = (HomeCloseFriendsEntity) o;
            // The negated chain of negations is true only when every compared field matches.
            // Objects.equals treats two nulls as equal, so two freshly built entries are equal.
            return !(!Objects.equals(this.getUser_id(), entity.getUser_id())
                    || !Objects.equals(this.getUser_nickname(), entity.getUser_nickname())
                    || !Objects.equals(this.getRemark_nickname(), entity.getRemark_nickname())
                    || !Objects.equals(this.getHead_portrait(), entity.getHead_portrait())
                    || !Objects.equals(this.getMovie_assemble_id(), entity.getMovie_assemble_id())
                    || !Objects.equals(this.getMsg_type(), entity.getMsg_type())
                    || !Objects.equals(this.getMovie_season_id(), entity.getMovie_season_id())
                    || !Objects.equals(this.getPlay_timestamp(), entity.getPlay_timestamp())
                    || !Objects.equals(this.getMovie_id(), entity.getMovie_id())
                    || !Objects.equals(this.getChannel_id(), entity.getChannel_id())
                    || !Objects.equals(this.getTemplate_name(), entity.getTemplate_name())
                    || !Objects.equals(this.getWidget_url(), entity.getWidget_url())
                    || !Objects.equals(this.getTemplate_background_h(), entity.getTemplate_background_h())
                    || !Objects.equals(this.getTemplate_background_v(), entity.getTemplate_background_v())
                    || !Objects.equals(this.getGender(), entity.getGender()));
        }
        return false;
    }

    public String getChannel_id() {
        return this.channel_id;
    }

    public String getGender() {
        return this.gender;
    }

    public String getHead_portrait() {
        return this.head_portrait;
    }

    public String getMovie_assemble_id() {
        return this.movie_assemble_id;
    }

    public String getMovie_id() {
        return this.movie_id;
    }

    public String getMovie_season_id() {
        return this.movie_season_id;
    }

    public String getMsg_type() {
        return this.msg_type;
    }

    public String getPlay_timestamp() {
        return this.play_timestamp;
    }


    public String getPosters_url_h() {
        return this.posters_url_h;
    }
    public String getPosters_url_v() {
        return this.posters_url_v;
    }


    public String getRemark_nickname() {
        return this.remark_nickname;
    }

    public String getTemplate_background_h() {
        return this.template_background_h;
    }

    public String getTemplate_background_v() {
        return this.template_background_v;
    }

    public String getTemplate_name() {
        return this.template_name;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getUser_nickname() {
        return this.user_nickname;
    }

    public String getWidget_url() {
        return this.widget_url;
    }

    /**
     * Hashes the same fifteen fields in the same order as equals, so equal entries always get
     * equal hashes. Arrays.hashCode maps a null element to 0, so null fields need no guard.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(
                new Object[]{
                        this.getUser_id(),
                        this.getUser_nickname(),
                        this.getRemark_nickname(),
                        this.getHead_portrait(),
                        this.getMovie_assemble_id(),
                        this.getMsg_type(),
                        this.getMovie_season_id(),
                        this.getPlay_timestamp(),
                        this.getMovie_id(),
                        this.getChannel_id(),
                        this.getTemplate_name(),
                        this.getWidget_url(),
                        this.getTemplate_background_h(),
                        this.getTemplate_background_v(),
                        this.getGender()
                });
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public void setMovie_assemble_id(String movie_assemble_id) {
        this.movie_assemble_id = movie_assemble_id;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setMovie_season_id(String movie_season_id) {
        this.movie_season_id = movie_season_id;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setPlay_timestamp(String play_timestamp) {
        this.play_timestamp = play_timestamp;
    }


    public void setPosters_url_h(String posters_url_h) {
        this.posters_url_h = posters_url_h;
    }

    public void setPosters_url_v(String posters_url_v) {
        this.posters_url_v = posters_url_v;
    }

    public void setRemark_nickname(String remark_nickname) {
        this.remark_nickname = remark_nickname;
    }

    public void setTemplate_background_h(String template_background_h) {
        this.template_background_h = template_background_h;
    }

    public void setTemplate_background_v(String template_background_v) {
        this.template_background_v = template_background_v;
    }

    public void setTemplate_name(String template_name) {
        this.template_name = template_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public void setWidget_url(String widget_url) {
        this.widget_url = widget_url;
    }

    /**
     * Subtracts this view type from the other one, which gives a descending order. A close-friend
     * entry (1) compared with a daily item (0) yields 0 - 1 = -1, so it sorts first. Two
     * close-friend entries yield 0 and keep their relative order in a stable sort such as
     * Collections.sort.
     */
    @Override
    public int compareTo(HomeDailyCloseFriend o) {
        return o.getViewType() - getViewType();
    }

    /**
     * Returns the close-friend constant whatever the fields hold, so compareTo treats any two
     * instances of this class as equal.
     */
    @Override
    public int getViewType() {
        return HomeCloseFriendsEntity.HOME_CLOSE_FRIEND;
    }
}
