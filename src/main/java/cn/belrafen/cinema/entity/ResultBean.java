package cn.belrafen.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * A reply read as a whole: the error code (BaseEntity), the content as it came (encrypted for a
 * TV sign-in), and, once that content is decrypted and read again, the TV's token and end date.
 */
public class ResultBean extends BaseEntity {

    public String content;
    private String tv_access_token;
    private String time_limit_end_date;

    public String getTv_access_token() {
        return tv_access_token;
    }

    public String getTime_limit_end_date() {
        return time_limit_end_date;
    }
}
