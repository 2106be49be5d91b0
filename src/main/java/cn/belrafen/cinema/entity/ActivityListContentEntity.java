/*
 * Describes one activity entry: description, id, picture and image URLs, status and default flags,
 * start and end times, resource type and value, share text and terminal code. Each String getter
 * turns a null field into "", so text reads never yield null. The Integer and Long getters return
 * the boxed field as is, so they can return null. Unboxing such a null, for example comparing
 * getEnd_time_long() to a long, throws a NullPointerException.
 */
package cn.belrafen.cinema.entity;

import androidx.annotation.Nullable;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ActivityListContentEntity extends BaseEntity {

    private String activity_desc_str;
    private String activity_id_str;
    @Nullable
    private String activity_pic_url_str;
    private Integer activity_status_int;
    private String circle_img;
    private Integer default_activity_int;
    private Long end_time_long;
    private String resource_type;
    private String resource_value;
    private String share_desc_str;
    private Long start_time_long;
    private String terminal_code;
    private String vertical_img;

    public String getActivity_desc_str() {
        return activity_desc_str == null ? "" : activity_desc_str;
    }

    public String getActivity_id_str() {
        return activity_id_str == null ? "" : activity_id_str;
    }

    /**
     * A null field becomes "", the same as every other String getter here, so callers get a
     * non-null value despite the annotation.
     */
    @Nullable
    public String getActivity_pic_url_str() {
        return activity_pic_url_str == null ? "" : activity_pic_url_str;
    }

    /**
     * Boxed and returned unchanged; null when the field was never set.
     */
    public Integer getActivity_status_int() {
        return activity_status_int;
    }

    public String getCircle_img() {
        return circle_img == null ? "" : circle_img;
    }

    public Integer getDefault_activity_int() {
        return default_activity_int;
    }

    /**
     * No unit or time zone is applied here; the value is returned exactly as stored.
     */
    public Long getEnd_time_long() {
        return end_time_long;
    }

    public String getResource_type() {
        return resource_type == null ? "" : resource_type;
    }

    public String getResource_value() {
        return resource_value == null ? "" : resource_value;
    }

    public String getShare_desc_str() {
        return share_desc_str == null ? "" : share_desc_str;
    }

    public Long getStart_time_long() {
        return start_time_long;
    }

    public String getTerminal_code() {
        return terminal_code == null ? "" : terminal_code;
    }

    public String getVertical_img() {
        return vertical_img == null ? "" : vertical_img;
    }

    public void setActivity_desc_str(String activity_desc_str) {
        this.activity_desc_str = activity_desc_str;
    }

    public void setActivity_id_str(String activity_id_str) {
        this.activity_id_str = activity_id_str;
    }

    public void setActivity_pic_url_str(@Nullable String activity_pic_url_str) {
        this.activity_pic_url_str = activity_pic_url_str;
    }

    public void setActivity_status_int(Integer activity_status_int) {
        this.activity_status_int = activity_status_int;
    }

    public void setCircle_img(String circle_img) {
        this.circle_img = circle_img;
    }

    public void setDefault_activity_int(Integer default_activity_int) {
        this.default_activity_int = default_activity_int;
    }

    public void setEnd_time_long(Long end_time_long) {
        this.end_time_long = end_time_long;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

    public void setResource_value(String resource_value) {
        this.resource_value = resource_value;
    }

    public void setShare_desc_str(String share_desc_str) {
        this.share_desc_str = share_desc_str;
    }

    public void setStart_time_long(Long start_time_long) {
        this.start_time_long = start_time_long;
    }

    public void setTerminal_code(String terminal_code) {
        this.terminal_code = terminal_code;
    }

    public void setVertical_img(String vertical_img) {
        this.vertical_img = vertical_img;
    }
}
