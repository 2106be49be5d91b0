/*
 * A plain holder for the fields of a message for a channel: user, type and text, with an optional
 * content URL, movie, play length and emoji type.
 */
package cn.belrafen.cinema.entity;

public class SendMovieMessageBody {

    private String channel_id;
    /**
     * The only primitive field: it is 0 when never set, while the String fields stay null.
     */
    private int user_id;
    private String type;
    private String content;
    private String content_url;
    private String movie_id;
    /**
     * The play length is text, not a number; no unit or format is enforced here.
     */
    private String play_length;
    private String emoji_type;

    /**
     * Getters return the fields as stored, with no null-to-"" replacement, so unset values come
     * back as null.
     */
    public String getChannel_id() {
        return channel_id;
    }

    public String getContent() {
        return content;
    }

    public String getContent_url() {
        return content_url;
    }

    public String getEmoji_type() {
        return emoji_type;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public String getPlay_length() {
        return play_length;
    }

    public String getType() {
        return type;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public void setEmoji_type(String emoji_type) {
        this.emoji_type = emoji_type;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setPlay_length(String play_length) {
        this.play_length = play_length;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
