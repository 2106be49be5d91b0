/*
 * Describes one gift emoji. On read it turns the int default flag into a boolean and the seed-cost
 * string into an int. It also maps a null spend description to an empty string.
 */
package cn.belrafen.cinema.entity;

/**
 * 南瓜礼物列表实体类
 */
public class GiftEntity {

    private int emoji_default_status;
    private String emoji_desc;
    private String emoji_id;
    private String emoji_img;
    private String emoji_type;

    private String emoji_img_seed;

    //礼物列表中的gif
    private String emoji_img_gif;


    private String emoji_img_spend_desc;

    /**
     * True only when the stored int is exactly 1. Values 0, 2, -1 or an unset field all give
     * false.
     */
    public boolean getEmoji_default_status() {
        return emoji_default_status == 1;
    }

    public void setEmoji_default_status(int emoji_default_status) {
        this.emoji_default_status = emoji_default_status;
    }

    public String getEmoji_desc() {
        return emoji_desc;
    }

    public void setEmoji_desc(String emoji_desc) {
        this.emoji_desc = emoji_desc;
    }

    public String getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(String emoji_id) {
        this.emoji_id = emoji_id;
    }

    public String getEmoji_img() {
        return emoji_img;
    }

    public void setEmoji_img(String emoji_img) {
        this.emoji_img = emoji_img;
    }

    public String getEmoji_type() {
        return emoji_type;
    }

    public void setEmoji_type(String emoji_type) {
        this.emoji_type = emoji_type;
    }

    /**
     * Parses the stored text. For example, "12" gives 12, while null, "" or "abc" make parseInt
     * throw, the exception is swallowed and the result is 0. A real cost of "0" therefore looks
     * the same as a missing or malformed one.
     */
    public int getEmoji_img_seed() {
        int x = 0;
        try {
            x = Integer.parseInt(emoji_img_seed);
        } catch (Exception e){

        }
        return x;
    }

    public void setEmoji_img_seed(String emoji_img_seed) {
        this.emoji_img_seed = emoji_img_seed;
    }

    /**
     * Null becomes "", so the spend text can be shown without a null check.
     */
    public String getEmoji_img_spend_desc() {
        return emoji_img_spend_desc == null ? "" : emoji_img_spend_desc;
    }

    public void setEmoji_img_spend_desc(String emoji_img_spend_desc) {
        this.emoji_img_spend_desc = emoji_img_spend_desc;
    }

    public String getEmoji_img_gif() {
        return emoji_img_gif;
    }

    public void setEmoji_img_gif(String emoji_img_gif) {
        this.emoji_img_gif = emoji_img_gif;
    }
}
