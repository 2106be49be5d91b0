/*
 * Holds the download data a collection page needs: a list of movie entries, each with names,
 * images, ids, a server download state, a local download counter, the resolutions offered and the
 * download url entries. isSupportDownload turns the server state into a yes or no, and
 * isSupportResolution checks a requested resolution against the offered list. Most getters turn
 * null into "" or a new empty list, while the Integer state and the AR status are returned as
 * stored and may be null.
 */
package cn.belrafen.cinema.entity;

import cn.belrafen.cinema.entity.videodetail.MovieDetailEntity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页面，下载的时候获取下载相关的功能
 */
public class MovieDetailCollectionDownloadEntity extends BaseEntity {

    /**
     * content : [{"movie_image_url":"图片连接","movie_download_image_url":"下载图片链接","movie_name":"电影名","movie_score":"评分","movie_duration":50,"movie_number_str":"评述性评价","movie_id":"1","season_name":"系列电影名","movie_serious_index":"98","season_movie_id":"4","movie_horizontal_pic":"电影横版图片","movie_download_state":"1","movie_download_resolution_list":[{"media_name":"标清","media_resolution":"SD"},{"media_name":"高清","media_resolution":"HD"}],"movie_download_url_list":[{"media_resolution":"SD","media_url":"www.baidu.com","media_size":"220MB","media_name":"标清"},{"media_resolution":"HD","media_url":"www.sina.cn","media_size":"500MB","media_name":"高清"}]}]
     * error_message : 错误信息
     * response_code : 200
     */

    private List<ContentBean> content;


    /**
     * A null list yields a fresh empty ArrayList on every call, so anything added to it is not
     * kept; set content first if the list must be filled.
     */
    public List<ContentBean> getContent() {
        return content == null ?new ArrayList<>() : content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One movie entry; string fields read as "" when null and list fields as a new empty list,
     * while int fields default to 0.
     */
    public static class ContentBean {


        /**
         * movie_image_url : 图片连接
         * movie_download_image_url : 下载图片链接
         * movie_name : 电影名
         * movie_score : 评分
         * movie_duration : 50
         * movie_number_str : 评述性评价
         * movie_id : 1
         * season_name : 系列电影名
         * movie_serious_index : 98
         * season_movie_id : 4
         * movie_horizontal_pic : 电影横版图片
         * movie_download_state : 1
         * movie_download_resolution_list : [{"media_name":"标清","media_resolution":"SD"},{"media_name":"高清","media_resolution":"HD"}]
         * movie_download_url_list : [{"media_resolution":"SD","media_url":"www.baidu.com","media_size":"220MB","media_name":"标清"},{"media_resolution":"HD","media_url":"www.sina.cn","media_size":"500MB","media_name":"高清"}]
         */

        private String movie_image_url;     //竖版图片
        private String movie_download_image_url;//下载图片链接
        private String movie_name;
        private String movie_score;
        /**
         * movie_duration and movie_serious_index are ints, so both read 0 when never set, which
         * callers cannot tell apart from a real 0.
         */
        private int movie_duration;
        private String movie_number_str;
        private String movie_id;
        private String season_name;
        private int movie_serious_index;
        private String season_movie_id;
        private String movie_horizontal_pic;
        /**
         * A boxed Integer, so getMovie_download_state can return null, and unboxing it straight
         * into an int would throw NullPointerException.
         */
        private Integer movie_download_state;
        /**
         * Starts at 1 on every new object, not 0, and changes only through
         * setLocal_download_state.
         */
        private  int  local_download_state = 1;  // 已经下载了多少
        /**
         * Holds the resolutions on offer; isSupportResolution scans this field directly.
         */
        private List<MovieDownloadResolutionListBean> movie_download_resolution_list;
        /**
         * Entries use the MovieDownloadEntity type from the movie detail package, so this list and
         * the detail data share one entry type.
         */
        private List<MovieDetailEntity.MovieDownloadEntity> movie_download_url_list;
        private boolean isSupportDownload;    //是否是可以下载的，

        //AR下载
        private String arDownloadStatus;//AR下载状态 1为已下载AR，非1为未下载AR，删除时移除此项

        public String getArDownloadStatus() {
            return arDownloadStatus;    //AR下载状态 1为已下载AR，非1为未下载AR，删除时移除此项
        }

        public int getLocal_download_state() {
            return local_download_state;
        }

        public String getMovie_download_image_url() {
            return movie_download_image_url == null ? "" : movie_download_image_url;
        }


        /**
         * Like getMovie_download_url_list below, a null field gives a new empty list on each call
         * rather than a stored one, so additions to the result are not kept.
         */
        public List<MovieDownloadResolutionListBean> getMovie_download_resolution_list() {
            return movie_download_resolution_list == null ? new ArrayList<>() : movie_download_resolution_list;
        }

        public Integer getMovie_download_state() {
            return movie_download_state;
        }

        public List<MovieDetailEntity.MovieDownloadEntity> getMovie_download_url_list() {
            return movie_download_url_list == null ? new ArrayList<>() : movie_download_url_list;
        }

        public int getMovie_duration() {
            return movie_duration;
        }

        public String getMovie_horizontal_pic() {
            return movie_horizontal_pic == null ? "" : movie_horizontal_pic;
        }

        public String getMovie_id() {
            return movie_id == null ? "" : movie_id;
        }

        public String getMovie_image_url() {
            return movie_image_url == null ? "" : movie_image_url;
        }

        public String getMovie_name() {
            return movie_name == null ? "" : movie_name;
        }

        public String getMovie_number_str() {
            return movie_number_str == null ? "" : movie_number_str;
        }

        public String getMovie_score() {
            return movie_score == null ? "" : movie_score;
        }

        public int getMovie_serious_index() {
            return movie_serious_index;
        }

        /**
         * Returns "" for null, so an empty season id means unset as well as blank, and callers
         * cannot tell the two apart.
         */
        public String getSeason_movie_id() {
            return season_movie_id == null ? "" : season_movie_id;
        }

        public String getSeason_name() {
            return season_name == null ? "" : season_name;
        }

        public boolean isSupportDownload() {
            // Derived only from movie_download_state, true when it equals 1. A null state yields
            // false, and setSupportDownload does not change the result.
            return movie_download_state != null && movie_download_state == 1;
        }

        /**
         * 是否支持当前清晰度
         */
        public boolean isSupportResolution(String checkRate) { //是否支持当前视频的清晰度
            // Walks the whole resolution list with no early exit and sets flag when any entry's
            // resolution equals checkRate; with entries SD and HD, "HD" gives true and "FHD" gives
            // false. checkRate must be non-null, and the list must have been set, since the loop
            // reads the field directly.
            boolean flag = false;
            for (int i = 0; i < movie_download_resolution_list.size(); i++) {
                // getMedia_resolution returns "" for null, so equals never compares against null;
                // matching is case-sensitive, so "hd" does not match "HD".
                if (checkRate.equals(movie_download_resolution_list.get(i).getMedia_resolution())) {
                    flag = true;
                }
            }
            return flag;
        }

        public void setArDownloadStatus(String arDownloadStatus) {
            this.arDownloadStatus = arDownloadStatus;
        }

        /**
         * Stores any int as given, with no range check.
         */
        public void setLocal_download_state(int local_download_state) {
            this.local_download_state = local_download_state;
        }

        public void setMovie_download_image_url(String movie_download_image_url) {
            this.movie_download_image_url = movie_download_image_url;
        }

        public void setMovie_download_resolution_list(List<MovieDownloadResolutionListBean> movie_download_resolution_list) {
            this.movie_download_resolution_list = movie_download_resolution_list;
        }

        public void setMovie_download_state(Integer movie_download_state) {
            this.movie_download_state = movie_download_state;
        }

        public void setMovie_download_url_list(List<MovieDetailEntity.MovieDownloadEntity> movie_download_url_list) {
            this.movie_download_url_list = movie_download_url_list;
        }

        public void setMovie_duration(int movie_duration) {
            this.movie_duration = movie_duration;
        }

        public void setMovie_horizontal_pic(String movie_horizontal_pic) {
            this.movie_horizontal_pic = movie_horizontal_pic;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_image_url(String movie_image_url) {
            this.movie_image_url = movie_image_url;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public void setMovie_number_str(String movie_number_str) {
            this.movie_number_str = movie_number_str;
        }

        public void setMovie_score(String movie_score) {
            this.movie_score = movie_score;
        }

        public void setMovie_serious_index(int movie_serious_index) {
            this.movie_serious_index = movie_serious_index;
        }

        public void setSeason_movie_id(String season_movie_id) {
            this.season_movie_id = season_movie_id;
        }

        public void setSeason_name(String season_name) {
            this.season_name = season_name;
        }

        public void setSupportDownload(boolean supportDownload) {
            isSupportDownload = supportDownload;
        }


        @Override
        public String toString() {
            // Prints only some of the fields; the lists print through their own toString, and
            // MovieDownloadResolutionListBean has no override, so its entries print as class name
            // and hash.
            return "ContentBean{" +
                    "isSupportDownload=" + isSupportDownload +      //是否支持下载
                    ", movie_name='" + movie_name + '\'' +
                    ", movie_id='" + movie_id + '\'' +
                    ", movie_download_state=" + movie_download_state +               //是否支持下载
                    ", local_download_state=" + local_download_state +
                    ", movie_serious_index=" + movie_serious_index +                 //第几集，integer类型
                    ", movie_download_url_list=" + movie_download_url_list +         //下载列表
                    ", movie_download_resolution_list=" + movie_download_resolution_list + //下载清晰度
                    '}';
        }

        /**
         * One offered resolution: a display name and the code that isSupportResolution matches on,
         * both read as "" when null.
         */
        public static class MovieDownloadResolutionListBean {
            /**
             * media_name : 标清
             * media_resolution : SD
             */

            private String media_name;
            private String media_resolution;

            public String getMedia_name() {
                return media_name == null ? "" : media_name;
            }

            public String getMedia_resolution() {
                return media_resolution == null ? "" : media_resolution;
            }

            public void setMedia_name(String media_name) {
                this.media_name = media_name;
            }

            public void setMedia_resolution(String media_resolution) {
                this.media_resolution = media_resolution;
            }
        }
    }
}
