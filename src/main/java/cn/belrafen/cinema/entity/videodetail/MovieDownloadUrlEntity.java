/*
 * Carries a movie id and its list of downloadable videos, each giving resolution, name, url and
 * size.
 */
package cn.belrafen.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class MovieDownloadUrlEntity extends BaseEntity {

    public String movie_id;
    public List<MovieDownloadUrlList>movie_download_url;

    /**
     * Inner class, so each entry needs an enclosing MovieDownloadUrlEntity instance to be
     * constructed.
     */
    public class MovieDownloadUrlList extends BaseEntity{
        public int movie_id;//电影ID
        public String media_resolution;//电影视频分辨率
        public String media_name;//电影视频的名字
        public String media_url;//电影视频的url地址
        public String media_size;//电影视频的大小
    }
}
