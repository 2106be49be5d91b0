/*
 * Holds one tag's id, image and name as strings, each null until set. TagAutoCompleteEntity keeps
 * tag_id as an int, so an id passes between the two only after conversion.
 */
package cn.belrafen.cinema.entity.home;

public class TagItemEntity {
    private String tag_id;
    private String tag_image;
    private String tag_name;

    public String getTag_id() {
        return tag_id;
    }

    public String getTag_image() {
        return tag_image;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public void setTag_image(String tag_image) {
        this.tag_image = tag_image;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }
}
