/*
 * Holds a page of recommended movies plus the user's search-history words, and splits the movie
 * list for a hot-search view. The paging fields total and next_page sit next to content.
 * getTopListData hands out the first topDataNum (3) entries and getContentListData the rest, and
 * both read through getContent, so a null list acts as empty. History words come in through
 * setSearchHistoryData and go out through getSearchHistory, and clearHistory empties that same
 * list in place. The nested ContentBean and MovieSeasonListBean carry per-movie and per-season
 * fields, and their String getters turn null into an empty string.
 */
package cn.belrafen.cinema.activity.search.entity;

import cn.belrafen.cinema.entity.search.WordsSearchEntity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements HotSearchData, so code typed to that interface can read the top/rest split and the
 * history without knowing this response class.
 */
public class SearchRecommendEntity extends BaseEntity implements HotSearchData {

    /**
     * The total count reported with the page; it is only stored and returned, never checked
     * against the size of content.
     */
    private int total;
    private boolean next_page;
    /**
     * May stay null when nothing is set; callers should go through getContent, which substitutes
     * an empty list.
     */
    private List<ContentBean> content;

    /**
     * Kept as the very list passed to setSearchHistoryData, not a copy, so changes made through
     * either reference show in both.
     */
    private List<WordsSearchEntity> searchHistoryData;

    /**
     * The split point between the top list and the remaining list; both split methods compare the
     * content size against it with a strict greater-than.
     */
    private int topDataNum=3;


    /**
     * Empties the stored list in place rather than replacing it, so the list the caller originally
     * handed to setSearchHistoryData is emptied too; with no list set it does nothing.
     */
    @Override
    public void clearHistory() {
        if (searchHistoryData != null) {
            searchHistoryData.clear();
        }
    }

    /**
     * One recommended movie. The String getters return an empty string when the field is null, and
     * the season-list getter returns an empty list, so list code can bind fields without null
     * checks; the Integer and Boolean getters still pass null through.
     */
    public static class ContentBean {

        private int exchange_status;
        private Integer movie_id;
        private String movie_name;
        private String movie_image_url;
        private String movie_vertical_pic;
        private String movie_horizontal_pic;
        private String movie_score;
        private Integer movie_type;
        private String movie_season_count;
        private String movie_season_count_desc;
        private Integer movie_season_is_show;
        private Integer seed_movie_status;
        private Boolean drm_status;
        private String need_seed_desc;
        private String need_seed_number;
        private boolean live_helper_playing_status;
        private boolean live_helper_selected_status;
        private boolean prevue_status;
        private List<MovieSeasonListBean> movie_season_list;

        public Boolean getDrm_status() {
            return drm_status;
        }

        public int getExchange_status() {
            return exchange_status;
        }

        public String getMovie_horizontal_pic() {
            return movie_horizontal_pic==null?"":movie_horizontal_pic;
        }

        public int getMovie_id() {
            return movie_id;
        }

        public String getMovie_image_url() {
            return movie_image_url==null?"":movie_image_url;
        }

        public String getMovie_name() {
            return movie_name==null?"":movie_name;
        }

        public String getMovie_score() {
            return movie_score==null?"":movie_score;
        }

        public String getMovie_season_count() {
            return movie_season_count==null?"":movie_season_count;
        }


        public String getMovie_season_count_desc() {
            return movie_season_count_desc==null?"":movie_season_count_desc;
        }

        public Integer getMovie_season_is_show() {
            return movie_season_is_show;
        }

        public List<MovieSeasonListBean> getMovie_season_list() {
            // A null season list yields a fresh empty list on each call, so items added to the
            // result are not kept in this bean.
            return movie_season_list==null?new ArrayList<>():movie_season_list;
        }

        public Integer getMovie_type() {
            return movie_type;
        }

        public String getMovie_vertical_pic() {
            return movie_vertical_pic==null?"":movie_vertical_pic;
        }

        public String getNeed_seed_desc() {
            return need_seed_desc==null?"":need_seed_desc;
        }

        public String getNeed_seed_number() {
            return need_seed_number==null?"":need_seed_number;
        }

        /**
         * Returns the same field as isPrevue_status; both accessor forms exist side by side.
         */
        public boolean getPrevue_status() {
            return prevue_status;
        }

        public Integer getSeed_movie_status() {
            return seed_movie_status;
        }

        public boolean isLive_helper_playing_status() {
            return live_helper_playing_status;
        }

        public boolean isLive_helper_selected_status() {
            return live_helper_selected_status;
        }

        public boolean isPrevue_status() {
            return prevue_status;
        }

        public void setDrm_status(Boolean drm_status) {
            this.drm_status = drm_status;
        }

        public void setExchange_status(int exchange_status) {
            this.exchange_status = exchange_status;
        }

        public void setLive_helper_playing_status(boolean live_helper_playing_status) {
            this.live_helper_playing_status = live_helper_playing_status;
        }

        public void setLive_helper_selected_status(boolean live_helper_selected_status) {
            this.live_helper_selected_status = live_helper_selected_status;
        }

        public void setMovie_horizontal_pic(String movie_horizontal_pic) {
            this.movie_horizontal_pic = movie_horizontal_pic;
        }

        public void setMovie_id(Integer movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_image_url(String movie_image_url) {
            this.movie_image_url = movie_image_url;
        }

        public void setMovie_name(String movie_name) {
            this.movie_name = movie_name;
        }

        public void setMovie_score(String movie_score) {
            this.movie_score = movie_score;
        }

        public void setMovie_season_count(String movie_season_count) {
            this.movie_season_count = movie_season_count;
        }

        public void setMovie_season_count_desc(String movie_season_count_desc) {
            this.movie_season_count_desc = movie_season_count_desc;
        }

        public void setMovie_season_is_show(Integer movie_season_is_show) {
            this.movie_season_is_show = movie_season_is_show;
        }

        public void setMovie_season_list(List<MovieSeasonListBean> movie_season_list) {
            this.movie_season_list = movie_season_list;
        }

        public void setMovie_type(Integer movie_type) {
            this.movie_type = movie_type;
        }

        public void setMovie_vertical_pic(String movie_vertical_pic) {
            this.movie_vertical_pic = movie_vertical_pic;
        }

        public void setNeed_seed_desc(String need_seed_desc) {
            this.need_seed_desc = need_seed_desc;
        }

        public void setNeed_seed_number(String need_seed_number) {
            this.need_seed_number = need_seed_number;
        }

        public void setPrevue_status(boolean prevue_status) {
            this.prevue_status = prevue_status;
        }

        public void setSeed_movie_status(Integer seed_movie_status) {
            this.seed_movie_status = seed_movie_status;
        }

        /**
         * One season entry of a series movie; every String getter maps null to an empty string,
         * while movie_serious_total may come back null.
         */
        public static class MovieSeasonListBean {

            private String movie_id;
            private String movie_name;
            private String movie_season_index;
            private Integer movie_serious_total;
            private String play_desc;

            public String getMovie_id() {
                return movie_id==null?"":movie_id;
            }

            public String getMovie_name() {
                return movie_name==null?"":movie_name;
            }

            public String getMovie_season_index() {
                return movie_season_index==null?"":movie_season_index;
            }

            public Integer getMovie_serious_total() {
                return movie_serious_total;
            }

            public String getPlay_desc() {
                return play_desc==null?"":play_desc;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_name(String movie_name) {
                this.movie_name = movie_name;
            }

            public void setMovie_season_index(String movie_season_index) {
                this.movie_season_index = movie_season_index;
            }

            public void setMovie_serious_total(Integer movie_serious_total) {
                this.movie_serious_total = movie_serious_total;
            }

            public void setPlay_desc(String play_desc) {
                this.play_desc = play_desc;
            }
        }
    }

    /**
     * Unlike the season getter, a list that has been set is returned itself, so callers who change
     * it change this entity's content.
     */
    public List<ContentBean> getContent() {
        return content==null?new ArrayList<>():content;
    }

    public int getTotal() {
        return total;
    }

    public boolean isNext_page() {
        return next_page;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setNext_page(boolean next_page) {
        this.next_page = next_page;
    }

    public void setSearchHistoryData(List<WordsSearchEntity> searchHistoryData) {
        this.searchHistoryData = searchHistoryData;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public int getDataSize() {
        return 0;
    }

    @Override
    public List<ContentBean> getTopListData() {
        // With more than topDataNum items, it copies the first three into a new list: 5 items a..e
        // give [a, b, c]. With 3 or fewer it returns getContent() itself, so 2 items give the
        // stored list and null gives a new empty one.
        if(getContent().size()>topDataNum){
            List<ContentBean> tempList = new ArrayList<>();
            for (int i=0;i<topDataNum;i++){
                tempList.add(getContent().get(i));
            }
            return tempList;
        }else {
            return getContent();
        }
    }

    /**
     * 去掉前 topDataNum 条后的其余内容
     */
    @Override
    public List<ContentBean> getContentListData() {
        // Copies all content, then removes index 0 topDataNum times so only the tail remains: 5
        // items a..e give [d, e]. The source list is left intact.
        if(getContent().size()>topDataNum){
            List<ContentBean> tempList = new ArrayList<>();
            tempList.addAll(getContent());
            for (int i=0;i<topDataNum;i++){
                tempList.remove(0);
            }
            return tempList;
        }else{
            // Three or fewer items all belong to the top list, so nothing is left for this one.
            return new ArrayList<>();
        }
    }

    @Override
    public List<WordsSearchEntity> getSearchHistory() {
        // Null becomes a fresh empty list; a list that has been set is returned itself, so a later
        // clearHistory empties what callers hold.
        return searchHistoryData==null?new ArrayList<>():searchHistoryData;
    }
}
