/*
 * Holds one home-page category row: its id, name, index, type and page code, the list of its
 * content items, and further nullable lists of recommendations, watch history, upcoming titles,
 * likes and favorites. itemType and freeRequestPlayList are private behind accessors, while the
 * rest are public fields. The inner HomeDetailEntity adapts one content item to the
 * BaseRenewVideoEntity accessors. Most of them return the matching field, but a few getters are
 * remapped to fields declared in the inner class.
 */
package cn.belrafen.cinema.entity.home;

import cn.belrafen.cinema.entity.DetainRecommendEntity;
import cn.belrafen.cinema.entity.HasPayMovieItemEntity;
import cn.belrafen.cinema.entity.favorite.Favorite;
import cn.belrafen.cinema.entity.history.History;
import cn.belrafen.cinema.entity.renew.BaseRenewVideoEntity;
import cn.belrafen.cinema.entity.upcoming.UpComing;
import cn.belrafen.cinema.user.bean.MyMovieLikeBean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 首页 标签/对应视频实体
 */
public class HomeEntity extends BaseEntity {
    /**
     * Public and initialised to 0; it is the only field here with an explicit starting value.
     */
    public int pageNum = 0;
    public String category_id;
    public List<DetainRecommendEntity.ContentBean.DataBean> recommendList; // 推荐列表数据
    public List<History> historyList; // 观看记录列表数据
    public List<UpComing> upComings;
    public List<MyMovieLikeBean.ContentBean> likeList; // 收藏列表数据
    public List<Favorite> favoriteList; //预约列表数据
    public int category_type;
    public String category_page_code;
    public String category_name;
    public String category_index;
    public int classification_type;
    public List<HomeDetailEntity> contents;


    /**
     * Private, unlike the public fields above, and reads as 0 until setItemType runs.
     */
    private int itemType;

    /**
     * Null until setFreeRequestPlayList runs; the getter returns it with no fallback.
     */
    private List<HasPayMovieItemEntity> freeRequestPlayList;

    public List<HasPayMovieItemEntity> getFreeRequestPlayList() {
        return freeRequestPlayList;
    }

    public int getItemType() {
        return itemType;
    }

    public void setFreeRequestPlayList(List<HasPayMovieItemEntity> freeRequestPlayList) {
        this.freeRequestPlayList = freeRequestPlayList;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Content 实体
     */
    public class HomeDetailEntity extends BaseRenewVideoEntity {
        /**
         * HomeDetailEntity is an inner, non-static class, so each instance holds a reference to an
         * enclosing HomeEntity. Code that creates one directly needs an outer instance, as in
         * outer.new HomeDetailEntity().
         */
        public String media_size;
        public int movie_type;
        public int movie_reservation_status;//电影预约状态
        public String movie_reservation_date_desc;
        public int movie_update_number;
        public int movie_total_number;
        public String banner_image_url;
        public String banner_index;
        public String prevue_id;//请求播放地址的ID
        public String preview_button_desc;//预览按钮描述
        public String category_id;//所属分类ID
        public String category_name;//所属分类名称

        public int category_type;
        public String category_page_code;
        public String category_index;
        public String category_image_url;//分类图标链接

        public String movie_icon;//电影图像

        /**
         * Most overrides below return the field of matching meaning unchanged; the duration,
         * image, trailer-id and seed-description getters are the exceptions.
         */
        @Override
        public int getMovieId() {
            return movie_id;
        }

        /**
         * Always 0 whatever the item holds, so any display or sorting by duration sees every item
         * here as zero length.
         */
        @Override
        public long getMovieDuration() {
            return 0;
        }

        @Override
        public String getMovieName() {
            return movie_name;
        }

        @Override
        public int getMovieType() {
            return movie_type;
        }

        @Override
        public String getMovie_category() {
            return movie_category;
        }

        @Override
        public String getMovie_degree() {
            return movie_degree;
        }

        @Override
        public int getExchange_status_int() {
            return exchange_status_int;
        }

        @Override
        public String getMovie_name() {
            return movie_name;
        }

        @Override
        public String getMediaSizeStr() {
            return media_size;
        }

        @Override
        public int getMovie_status_int() {
            return movie_status_int;
        }

        @Override
        public String getMovie_country() {
            return movie_country;
        }

        @Override
        public String getMovie_year() {
            return movie_year;
        }

        @Override
        public String getMovie_desc() {
            return movie_desc;
        }

        @Override
        public String getNeed_seed_number_str() {
            return need_seed_number_str;
        }

        @Override
        public int getMovie_id() {
            return movie_id;
        }

        @Override
        public int getSeed_movie_status_int() {
            return seed_movie_status_int;
        }

        /**
         * Returns the horizontal picture field, so callers asking the base accessor for the image
         * URL get the horizontal artwork.
         */
        @Override
        public String getMovie_image_url() {
            return movie_horizontal_pic_str;
        }

        /**
         * Returns prevue_id, the ID used to request the play address, so trailer lookups through
         * the base accessor use that value.
         */
        @Override
        public String getTrailler_id() {
            return prevue_id;
        }

        /**
         * Returns preview_button_desc, so the seed-description accessor yields the preview button
         * text for these items.
         */
        @Override
        public String getNeed_seed_desc_str() {
            return preview_button_desc;
        }
    }
}
