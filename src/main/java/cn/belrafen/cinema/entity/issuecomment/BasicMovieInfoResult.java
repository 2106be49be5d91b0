/*
 * Response wrapper exposing one BasicMovieInfoEntity through its content field.
 */
package cn.belrafen.cinema.entity.issuecomment;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class BasicMovieInfoResult extends BaseEntity {
    public BasicMovieInfoEntity content;
}
