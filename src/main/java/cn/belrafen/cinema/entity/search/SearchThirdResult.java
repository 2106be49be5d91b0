/*
 * Holds two optional search results under content, one per nested type; either may be null. Both
 * types carry movie_image, desc and icon; only the first adds movie_icon and only the second adds
 * play_url.
 */
package cn.belrafen.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 南瓜视频和优酷视频的搜索结果
 */

public class SearchThirdResult extends BaseEntity {

    public SearchThirdContent content;


    public static class SearchThirdContent {
        public PumpkinSearchResult pumpkin_movie;
        public YouKuSearchResult youku_movie;
    }

    public static class PumpkinSearchResult {
        public String movie_image;
        public String movie_icon;
        public String desc;
        public String icon;
    }

    public static class YouKuSearchResult {
        public String movie_image;
        public String desc;
        public String icon;
        public String play_url;
    }

}
