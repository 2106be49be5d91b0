/*
 * Response wrapper whose payload, a MovieDetailEntity, sits in content.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.io.Serializable;

/**
 * description ： 电影封面的详细信息
 */

public class MovieDetailResult extends BaseEntity implements Serializable {
    public MovieDetailEntity content;
}
