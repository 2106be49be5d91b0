/*
 * Response carrying seed-exchange information in a nested ContentBean. The bean holds the exchange
 * period dates, the user's and the required seed counts, a status flag, several lists of
 * description text, a paid-film id and a list of DemandMovieType goods. Each field is private
 * behind a getter and setter. List getters hand back the stored list itself, so a caller that
 * modifies it changes this object.
 */
package cn.belrafen.cinema.entity.renew;

import cn.belrafen.cinema.entity.videodetail.DemandMovieType;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 兑换实体类
 */

public class ExchangeMsgEntity extends BaseEntity {

    /**
     * content : {"renew_exchange_desc":"VIP 兑换说明（换行符分割）","play_exchange_desc":"用户点击播放界面兑换说明","end_date":"2017-9-6","star_date":"2017-8-18","user_seed_number":m,"need_seed_number":n}
     */

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * renew_exchange_desc : VIP 兑换说明（换行符分割）
         * play_exchange_desc : 用户点击播放界面兑换说明
         * end_date : 2017-9-6
         * star_date : 2017-8-18
         * user_seed_number : m
         * need_seed_number : n
         */

        private String end_date; //现场兑换结束时间
        /**
         * Description texts are held as lists of strings, while the two dates stay as unparsed
         * strings, so any date comparison must parse them first.
         */
        private List<String> play_exchange_desc; //影片兑换说明
        /**
         * Both seed counts are plain ints that read 0 when unset. Comparing them, for example 30
         * owned against 50 needed, gives a shortfall of 20.
         */
        private int need_seed_number; //播放\续租需要的南瓜子个数
        private List<String> renew_exchange_desc; //续租兑换说明
        private String star_date; //现场兑换开始时间
        private int user_seed_number; //用户拥有的南瓜子个数
        /**
         * This flag is stored on its own and is not derived from the two counts. It can therefore
         * disagree with a direct comparison of user and needed seeds.
         */
        private boolean user_exchange_status; //用户南瓜子状态
        private List<String> exchange_desc; //T_PAID_MOVIE_exchange_desc'
        private String t_paid_movie_id;
        /**
         * Holds DemandMovieType items. The getter returns null when no list was set.
         */
        private List<DemandMovieType> goods_paid_list;

        public String getEnd_date() {
            return end_date;
        }

        public List<String> getExchange_desc() {
            return exchange_desc;
        }

        public List<DemandMovieType> getGoods_paid_list() {
            return goods_paid_list;
        }

        public int getNeed_seed_number() {
            return need_seed_number;
        }

        public List<String> getPlay_exchange_desc() {
            return play_exchange_desc;
        }

        public List<String> getRenew_exchange_desc() {
            return renew_exchange_desc;
        }

        public String getStar_date() {
            return star_date;
        }

        public String getT_paid_movie_id() {
            return t_paid_movie_id;
        }

        public int getUser_seed_number() {
            return user_seed_number;
        }

        public boolean isUser_exchange_status() {
            return user_exchange_status;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setExchange_desc(List<String> exchange_desc) {
            this.exchange_desc = exchange_desc;
        }

        public void setGoods_paid_list(List<DemandMovieType> goods_paid_list) {
            this.goods_paid_list = goods_paid_list;
        }

        public void setNeed_seed_number(int need_seed_number) {
            this.need_seed_number = need_seed_number;
        }

        public void setPlay_exchange_desc(List<String> play_exchange_desc) {
            this.play_exchange_desc = play_exchange_desc;
        }

        public void setRenew_exchange_desc(List<String> renew_exchange_desc) {
            this.renew_exchange_desc = renew_exchange_desc;
        }

        public void setStar_date(String star_date) {
            this.star_date = star_date;
        }

        public void setT_paid_movie_id(String t_paid_movie_id) {
            this.t_paid_movie_id = t_paid_movie_id;
        }

        public void setUser_exchange_status(boolean user_exchange_status) {
            this.user_exchange_status = user_exchange_status;
        }

        public void setUser_seed_number(int user_seed_number) {
            this.user_seed_number = user_seed_number;
        }
    }
}
