/*
 * Response wrapper whose content is a single season entity.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class MovieSeasonResult extends BaseEntity {

    public MovieDetailEntity.MovieSeasonEntity content;
}
