/*
 * Holds the detail data for one album (图册) title: names, images, cast and season text, the
 * viewer's favourite, reservation and viewing flags, and a list of purchase options kept in the
 * nested DemandMovieTypeListBean. Values are stored through the setters and read back through the
 * getters, with no checks or conversions on write. Some getters replace a missing String with ""
 * or a missing list with an empty list, while the rest return null as stored, so a caller has to
 * know which kind it is using. Int flags that are never set read as 0.
 */
package com.welrafen.api.connect.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain mutable bean: no constructor logic, so every reference field starts as null and every int
 * field as 0 until a setter runs.
 */
public class AlbumDetailEntity
{

    private String bigImageUrl;//大图url
    /**
     * Purchase options for this album, one bean per product; read it through
     * getDemand_movie_type_list, which never yields null.
     */
    private List<DemandMovieTypeListBean> demand_movie_type_list;
    private String effect_time_desc;//点赞顶部文案，今天为XX。本周为XX
    private int exchange_status_int;//是否有兑换券
    private String goods_key;//商品key
    /**
     * Being an int, an entity where this was never set reads as 0, which is the not-favourited
     * value.
     */
    private int is_user_favorite;//当前用户是否收藏此图册，1:已收藏，0：未收藏
    private String movie_actor;

    private String movie_category; //电影分类
    private String movie_catg_desc_str; //电影分类

    private String movie_country;
    private String movie_cover_image_url; //剧集封面图片

    private String movie_default_season_name;
    private String movie_degree;//电影排名

    private String movie_desc;//电影

    private String movie_director;

    private int movie_duration;//电影时长
    private int movie_id;//电影id
    private String movie_image_url;//电影封面
    /**
     * Unlike demand_movie_type_list, its getter applies no default, so this stays null when no
     * image list was supplied.
     */
    private List<String> movie_image_url_array;

    private String movie_introduce_pic_str;
    private String movie_introduce_str;//图册详情页介绍
    private String movie_logo_image_url;//电影logo
    private String movie_name;//电影名称
    private String movie_name_english;//电影英文名
    private String movie_reservation_date; //开播时间描述
    /**
     * Left unset this reads as 0, which the comment maps to not reserved.
     */
    private int movie_reservation_status;//	电影预约状态-0:未预约 1:已预约
    private String movie_score;//电影评分
    private int movie_season_is_show;//是否展示播放信息、预告片信息，播出、预告中
    /**
     * The int counters here and in movie_total_number are stored apart from their _str text forms;
     * nothing in this class derives one from the other, so setting one does not update its
     * partner.
     */
    private int movie_season_now_number;//电影剧集,当前集数
    private String movie_season_now_number_str;//电影剧集描述
    private String movie_season_show_title;//电影详情顶部播放文案
    private String movie_title;//电影上映时间+电影类别
    private int movie_total_number; //	电影总集数
    private String movie_total_number_str; //	电影剧集
    /**
     * Kept only as an int code; this class attaches no meaning to its values.
     */
    private int movie_type;

    private String movie_update_season_number; //	电影剧集-现名
    private String movie_update_season_number_str; //	电影剧集-现
    private String movie_update_season_number_top_str;
    private String movie_year;

    private String need_seed_desc_str; //需要种子多少钱以观看图册描述
    private String need_seed_number_str; //需要种子多少钱以观看图册
    private String play_desc;

    private String play_end_image;
    private String prevue_id;//预告片视频id
    /**
     * Left unset this reads as 0, which the comment maps to not viewable.
     */
    private int seed_movie_status_int;//	图册状态-0:不可观看 1:可观看
    private String trailler_id;
    //图册收藏状态
    private int user_movie_like;

    public String getBigImageUrl()
    {
        // A null URL comes back as "", so a view can use it without a null check; an empty string
        // that was set comes back unchanged.
        return bigImageUrl == null ? "" : bigImageUrl;
    }

    public List<DemandMovieTypeListBean> getDemand_movie_type_list()
    {
        // When no list was set, a new empty ArrayList is built on each call and not stored, so two
        // calls return different objects and items added to it are lost. Once a list is set, that
        // same reference is returned, and changes made through it change the entity's data.
        return demand_movie_type_list == null ? new ArrayList<>() : demand_movie_type_list;
    }

    public String getEffect_time_desc()
    {
        return effect_time_desc == null ? "" : effect_time_desc;
    }

    public int getExchange_status_int()
    {
        return exchange_status_int;
    }

    public String getGoods_key()
    {
        return goods_key == null ? "" : goods_key;
    }

    public int getIs_user_favorite()
    {
        return is_user_favorite;
    }

    public String getMovie_actor()
    {
        // Returns the field as stored, so null when no actor text was set, unlike the getters that
        // default to "".
        return movie_actor;
    }

    public String getMovie_category()
    {
        return movie_category;
    }

    public String getMovie_catg_desc_str()
    {
        return movie_catg_desc_str;
    }

    public String getMovie_country()
    {
        return movie_country;
    }

    public String getMovie_cover_image_url()
    {
        // Null becomes "", so an empty result means no cover image was supplied.
        return movie_cover_image_url == null ? "" : movie_cover_image_url;
    }

    public String getMovie_default_season_name()
    {
        return movie_default_season_name;
    }

    public String getMovie_desc()
    {
        return movie_desc;
    }

    public String getMovie_director()
    {
        return movie_director;
    }

    public int getMovie_duration()
    {
        return movie_duration;
    }

    public int getMovie_id()
    {
        return movie_id;
    }

    public String getMovie_image_url()
    {
        // No default: returns null when no cover URL was set, unlike getMovie_cover_image_url.
        return movie_image_url;
    }

    public List<String> getMovie_image_url_array()
    {
        // Returns the stored list itself, or null when none was set; callers must check before
        // iterating, and changes made through it alter the entity.
        return movie_image_url_array;
    }

    public String getMovie_introduce_pic_str()
    {
        return movie_introduce_pic_str;
    }

    public String getMovie_introduce_str()
    {
        return movie_introduce_str;
    }

    public String getMovie_logo_image_url()
    {
        return movie_logo_image_url;
    }

    public String getMovie_name()
    {
        return movie_name;
    }

    public String getMovie_name_english()
    {
        return movie_name_english;
    }

    /**
     * A missing date text reads as "", so emptiness rather than null marks an unscheduled title.
     */
    public String getMovie_reservation_date()
    {
        return movie_reservation_date == null ? "" : movie_reservation_date;
    }

    public int getMovie_reservation_status()
    {
        return movie_reservation_status;
    }

    public String getMovie_score()
    {
        // The score is text, not a number; a missing score reads as "" rather than null.
        return movie_score == null ? "" : movie_score;
    }

    public int getMovie_season_is_show()
    {
        return movie_season_is_show;
    }

    public int getMovie_season_now_number()
    {
        return movie_season_now_number;
    }

    public String getMovie_season_now_number_str()
    {
        return movie_season_now_number_str;
    }

    public String getMovie_season_show_title()
    {
        return movie_season_show_title;
    }

    public String getMovie_title()
    {
        return movie_title;
    }

    public int getMovie_total_number()
    {
        return movie_total_number;
    }

    public String getMovie_total_number_str()
    {
        return movie_total_number_str;
    }

    public int getMovie_type()
    {
        return movie_type;
    }

    public String getMovie_update_season_number()
    {
        return movie_update_season_number;
    }

    public String getMovie_update_season_number_str()
    {
        return movie_update_season_number_str;
    }

    public String getMovie_update_season_number_top_str()
    {
        // Defaults to "" for null, while its two siblings above return null.
        return movie_update_season_number_top_str == null ? "" : movie_update_season_number_top_str;
    }

    public String getMovie_year()
    {
        return movie_year;
    }

    public String getNeed_seed_number_str()
    {
        // A missing price text comes back as "", so display code can show it directly.
        return need_seed_number_str == null ? "" : need_seed_number_str;
    }

    public String getPlay_desc()
    {
        // Null becomes "", so an empty string means no play text was provided.
        return play_desc == null ? "" : play_desc;
    }

    public String getPlay_end_image()
    {
        return play_end_image;
    }

    public String getPrevue_id()
    {
        // A missing id comes back as "", so an emptiness check, not a null check, tells whether a
        // preview id was supplied.
        return prevue_id == null ? "" : prevue_id;
    }

    public String getTrailler_id()
    {
        // Same rule as getPrevue_id: null reads as "".
        return trailler_id == null ? "" : trailler_id;
    }

    public int getUser_movie_like()
    {
        return user_movie_like;
    }

    /**
     * Setters store the value exactly as given, including null; any defaulting to "" happens only
     * on read, in the getters that do it.
     */
    public void setBigImageUrl(String bigImageUrl)
    {
        this.bigImageUrl = bigImageUrl;
    }

    public void setDemand_movie_type_list(List<DemandMovieTypeListBean> demand_movie_type_list)
    {
        // The list reference is stored without copying, so later changes the caller makes to that
        // list show up in this entity, and in what getDemand_movie_type_list returns.
        this.demand_movie_type_list = demand_movie_type_list;
    }

    public void setEffect_time_desc(String effect_time_desc)
    {
        this.effect_time_desc = effect_time_desc;
    }

    public void setExchange_status_int(int exchange_status_int)
    {
        this.exchange_status_int = exchange_status_int;
    }

    public void setGoods_key(String goods_key)
    {
        this.goods_key = goods_key;
    }

    public void setIs_user_favorite(int is_user_favorite)
    {
        this.is_user_favorite = is_user_favorite;
    }

    public void setMovie_actor(String movie_actor)
    {
        this.movie_actor = movie_actor;
    }

    public void setMovie_category(String movie_category)
    {
        this.movie_category = movie_category;
    }

    public void setMovie_catg_desc_str(String movie_catg_desc_str)
    {
        this.movie_catg_desc_str = movie_catg_desc_str;
    }

    public void setMovie_country(String movie_country)
    {
        this.movie_country = movie_country;
    }

    public void setMovie_cover_image_url(String movie_cover_image_url)
    {
        this.movie_cover_image_url = movie_cover_image_url;
    }

    public void setMovie_default_season_name(String movie_default_season_name)
    {
        this.movie_default_season_name = movie_default_season_name;
    }

    public void setMovie_degree(String movie_degree)
    {
        this.movie_degree = movie_degree;
    }

    public void setMovie_desc(String movie_desc)
    {
        this.movie_desc = movie_desc;
    }

    public void setMovie_director(String movie_director)
    {
        this.movie_director = movie_director;
    }

    public void setMovie_duration(int movie_duration)
    {
        this.movie_duration = movie_duration;
    }

    public void setMovie_id(int movie_id)
    {
        this.movie_id = movie_id;
    }

    public void setMovie_image_url(String movie_image_url)
    {
        this.movie_image_url = movie_image_url;
    }

    public void setMovie_image_url_array(List<String> movie_image_url_array)
    {
        this.movie_image_url_array = movie_image_url_array;
    }

    public void setMovie_introduce_pic_str(String movie_introduce_pic_str)
    {
        this.movie_introduce_pic_str = movie_introduce_pic_str;
    }

    public void setMovie_introduce_str(String movie_introduce_str)
    {
        this.movie_introduce_str = movie_introduce_str;
    }

    public void setMovie_logo_image_url(String movie_logo_image_url)
    {
        this.movie_logo_image_url = movie_logo_image_url;
    }

    public void setMovie_name(String movie_name)
    {
        this.movie_name = movie_name;
    }

    public void setMovie_name_english(String movie_name_english)
    {
        this.movie_name_english = movie_name_english;
    }

    public void setMovie_reservation_date(String movie_reservation_date)
    {
        this.movie_reservation_date = movie_reservation_date;
    }

    public void setMovie_reservation_status(int movie_reservation_status)
    {
        this.movie_reservation_status = movie_reservation_status;
    }

    public void setMovie_score(String movie_score)
    {
        this.movie_score = movie_score;
    }

    public void setMovie_season_is_show(int movie_season_is_show)
    {
        this.movie_season_is_show = movie_season_is_show;
    }

    public void setMovie_season_now_number(int movie_season_now_number)
    {
        this.movie_season_now_number = movie_season_now_number;
    }

    public void setMovie_season_now_number_str(String movie_season_now_number_str)
    {
        this.movie_season_now_number_str = movie_season_now_number_str;
    }

    public void setMovie_season_show_title(String movie_season_show_title)
    {
        this.movie_season_show_title = movie_season_show_title;
    }

    public void setMovie_title(String movie_title)
    {
        this.movie_title = movie_title;
    }

    public void setMovie_total_number(int movie_total_number)
    {
        this.movie_total_number = movie_total_number;
    }

    public void setMovie_total_number_str(String movie_total_number_str)
    {
        this.movie_total_number_str = movie_total_number_str;
    }

    public void setMovie_type(int movie_type)
    {
        this.movie_type = movie_type;
    }

    public void setMovie_update_season_number(String movie_update_season_number)
    {
        this.movie_update_season_number = movie_update_season_number;
    }

    public void setMovie_update_season_number_str(String movie_update_season_number_str)
    {
        this.movie_update_season_number_str = movie_update_season_number_str;
    }

    public void setMovie_update_season_number_top_str(String movie_update_season_number_top_str)
    {
        this.movie_update_season_number_top_str = movie_update_season_number_top_str;
    }

    public void setMovie_year(String movie_year)
    {
        this.movie_year = movie_year;
    }

    public void setNeed_seed_desc_str(String need_seed_desc_str)
    {
        this.need_seed_desc_str = need_seed_desc_str;
    }

    public void setNeed_seed_number_str(String need_seed_number_str)
    {
        this.need_seed_number_str = need_seed_number_str;
    }

    public void setPlay_desc(String play_desc)
    {
        this.play_desc = play_desc;
    }

    public void setPlay_end_image(String play_end_image)
    {
        this.play_end_image = play_end_image;
    }

    public void setPrevue_id(String prevue_id)
    {
        this.prevue_id = prevue_id;
    }

    public void setSeed_movie_status_int(int seed_movie_status_int)
    {
        this.seed_movie_status_int = seed_movie_status_int;
    }

    public void setTrailler_id(String trailler_id)
    {
        this.trailler_id = trailler_id;
    }

    public void setUser_movie_like(int user_movie_like)
    {
        this.user_movie_like = user_movie_like;
    }

    /**
     * One purchase option for the album: its product code, payment type, prices and seed
     * deduction. Its getters return fields as stored, with no null defaults, and it implements
     * Serializable; all its fields are ints or Strings, so an instance can be written with Java
     * serialization as it is.
     */
    public static class DemandMovieTypeListBean implements Serializable
    {
        /**
         * Left unset this reads as 0, so an option is treated as not preselected unless the data
         * says 1.
         */
        private int default_status;//是否是默认选中的会员:（1是，0）
        private String goods_paid_type;//商品支付类型
        /**
         * Kept as text, whereas product_price is an int; the bean does no conversion between them.
         */
        private String out_product_price;//第三方价格
        /**
         * Only stored; the bean does not sort or compare options by it.
         */
        private int priority;//优先级（会员类型）
        private String product_code;//商品id
        /**
         * The numeric price and its display text in product_price_desc are set separately; nothing
         * here checks that they agree.
         */
        private int product_price;//本产品支付价格
        private String product_price_desc;//本产品价格描述
        /**
         * An int, so an option with no seed deduction set reads as 0.
         */
        private int seed_price;//金币抵扣值

        public int getDefault_status()
        {
            return default_status;
        }

        public String getGoods_paid_type()
        {
            return goods_paid_type;
        }

        public String getOut_product_price()
        {
            return out_product_price;
        }

        public int getPriority()
        {
            return priority;
        }

        public String getProduct_code()
        {
            return product_code;
        }

        public int getProduct_price()
        {
            return product_price;
        }

        public String getProduct_price_desc()
        {
            return product_price_desc;
        }

        public int getSeed_price()
        {
            return seed_price;
        }

        public void setDefault_status(int default_status)
        {
            this.default_status = default_status;
        }

        public void setGoods_paid_type(String goods_paid_type)
        {
            this.goods_paid_type = goods_paid_type;
        }

        public void setOut_product_price(String out_product_price)
        {
            this.out_product_price = out_product_price;
        }

        public void setPriority(int priority)
        {
            this.priority = priority;
        }

        public void setProduct_code(String product_code)
        {
            this.product_code = product_code;
        }

        public void setProduct_price(int product_price)
        {
            this.product_price = product_price;
        }

        public void setProduct_price_desc(String product_price_desc)
        {
            this.product_price_desc = product_price_desc;
        }

        public void setSeed_price(int seed_price)
        {
            this.seed_price = seed_price;
        }
    }
}
