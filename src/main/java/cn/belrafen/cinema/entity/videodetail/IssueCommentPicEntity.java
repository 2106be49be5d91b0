/*
 * Reports the outcome for one uploaded comment picture: its index, file name, status code and
 * text, result key and original path.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class IssueCommentPicEntity extends BaseEntity {

    /**
     * pic_index : 0
     * file_name_str :
     * status_int : 0
     * status_desc_str : 成功
     * original_path_str :
     */

    public int pic_index;
    public String file_name_str;
    public int status_int;
    public String status_desc_str;
    public String result_key_str;
    public String original_path_str;

}
