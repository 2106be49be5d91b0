/*
 * Response wrapper whose content is a list of recommendation movie entities.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class RecommendMovieList extends BaseEntity {

    /** 返回的数据 */
    public List<MovieDetailEntityForRecommend> content;
}
