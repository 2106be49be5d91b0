/*
 * Holds one page of detail comments: a criticism count, target id and type, all as text, plus
 * normal and splendid comment lists kept apart.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class DetailCommentEntity extends BaseEntity {

    /**
     * criticism_number_str : 3
     * movie_or_trailer_or_prevue_id_str : 932
     * type_str : 2
     */

    public String criticism_number_str;
    public String movie_or_trailer_or_prevue_id_str;
    public String type_str;

    public List<NormalListBean> normal_list;
    public List<SplendidListBean> splendid_list;

}
