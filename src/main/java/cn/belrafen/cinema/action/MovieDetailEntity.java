/*
 * Holds a movie's detail record as a tree of plain beans. A top-level ContentBean carries the
 * movie's text fields plus nested lists of actors, products, comments, seasons, series, related
 * and similar movies, and one recommended hall. Data goes in through setters and comes out through
 * getters; methods never call one another, and no state is shared beyond each bean's own fields.
 * Many getters turn a null field into an empty string or an empty list, but several return the raw
 * field. Callers need to know which kind of getter they are using. The outer class adds only the
 * content field to what it inherits from UserActionLogBaseEntity.
 */
package cn.belrafen.cinema.action;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a single ContentBean; getContent returns null until setContent is called, with none of the
 * empty fallbacks that most inner getters apply.
 */
public class MovieDetailEntity extends UserActionLogBaseEntity {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Top-level payload of the detail record. Its getters follow two null rules: strings fall back
     * to "" and most lists fall back to a new ArrayList, while comment and recommend_hall are
     * returned as stored and may be null.
     */
    public static class ContentBean {
        private List<ActorBean> actor_list;
        private CommentBean comment;
        private String movie_desc;
        private String movie_id;
        private String movie_image;
        private String movie_tips;
        private List<ProductBean> product;
        private HallBean recommend_hall;
        private List<RelateBean> relateList;
        private List<SeasonBean> season_list;
        private List<SeriesBean> series_list;
        private List<SimilarListBean> similar_list;

        public List<ActorBean> getActor_list() {
            // A null list yields a new empty ArrayList on every call without writing it back, so
            // items added to that returned list are lost and the field stays null; setActor_list
            // is the way to attach a list that persists.
            return actor_list == null ? new ArrayList<>() : actor_list;
        }

        public CommentBean getComment() {
            // Returns null when no comment block was set, unlike the list getters; check it before
            // reading getComment_list or getComment_num from it.
            return comment;
        }

        public String getMovie_desc() {
            // Null becomes "", so a record whose description was never set returns "" from
            // getMovie_desc rather than null.
            return movie_desc == null ? "" : movie_desc;
        }

        public String getMovie_id() {
            return movie_id == null ? "" : movie_id;
        }

        public String getMovie_image() {
            return movie_image == null ? "" : movie_image;
        }

        public String getMovie_tips() {
            return movie_tips == null ? "" : movie_tips;
        }

        public List<ProductBean> getProduct() {
            // Same unstored fallback as getActor_list: when product is null, an empty list is
            // rebuilt on each call.
            return product == null ? new ArrayList<>() : product;
        }

        public HallBean getRecommend_hall() {
            // May return null; HallBean's own getters guard only its string fields, not the object
            // itself.
            return recommend_hall;
        }

        public List<RelateBean> getRelateList() {
            // Unlike the other list getters, this one stores the empty list it creates, so
            // repeated calls return the same instance and additions are kept; on a fresh
            // ContentBean, getRelateList().add(r) leaves relateList holding one element.
            if (relateList == null) {
                relateList = new ArrayList<>();
            }
            return relateList;
        }

        public List<SeasonBean> getSeason_list() {
            return season_list == null ? new ArrayList<>() : season_list;
        }

        public List<SeriesBean> getSeries_list() {
            return series_list == null ? new ArrayList<>() : series_list;
        }

        public List<SimilarListBean> getSimilar_list() {
            return similar_list == null ? new ArrayList<>() : similar_list;
        }

        public void setActor_list(List<ActorBean> actor_list) {
            this.actor_list = actor_list;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        /**
         * The parameter is named movie_content, but the value lands in movie_desc and is read back
         * through getMovie_desc.
         */
        public void setMovie_desc(String movie_content) {
            this.movie_desc = movie_content;
        }

        public void setMovie_id(String movie_id) {
            this.movie_id = movie_id;
        }

        public void setMovie_image(String movie_image) {
            this.movie_image = movie_image;
        }

        public void setMovie_tips(String movie_tips) {
            this.movie_tips = movie_tips;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        public void setRecommend_hall(HallBean recommend_hall) {
            this.recommend_hall = recommend_hall;
        }

        public void setRelateList(List<RelateBean> relateList) {
            this.relateList = relateList;
        }

        public void setSeason_list(List<SeasonBean> season_list) {
            this.season_list = season_list;
        }

        public void setSeries_list(List<SeriesBean> series_list) {
            this.series_list = series_list;
        }

        public void setSimilar_list(List<SimilarListBean> similar_list) {
            this.similar_list = similar_list;
        }

        /**
         * One product entry. None of its getters apply a null fallback, so String fields can come
         * back null and int fields read 0 until set. A 0 from getSku_price or getSku_status
         * therefore looks the same as a value that was never set.
         */
        public static class ProductBean {
            /**
             * price_cent is a String kept alongside the int sku_price; the two are set
             * independently and nothing in this class links them.
             */
            private String price_cent;
            private String redirect_url;
            private String sell_count;
            private int sku_id;
            private String sku_img;
            private String sku_name;
            private int sku_price;
            private int sku_residue;
            private int sku_status;
            private int sku_type;
            private String sub_title;

            public String getPrice_cent() {
                return price_cent;
            }

            public String getRedirect_url() {
                return redirect_url;
            }

            public String getSell_count() {
                return sell_count;
            }

            public int getSku_id() {
                return sku_id;
            }

            public String getSku_img() {
                return sku_img;
            }

            public String getSku_name() {
                return sku_name;
            }

            public int getSku_price() {
                return sku_price;
            }

            public int getSku_residue() {
                return sku_residue;
            }

            public int getSku_status() {
                return sku_status;
            }

            public int getSku_type() {
                return sku_type;
            }

            public String getSub_title() {
                return sub_title;
            }

            public void setPrice_cent(String price_cent) {
                this.price_cent = price_cent;
            }

            public void setRedirect_url(String redirect_url) {
                this.redirect_url = redirect_url;
            }

            public void setSell_count(String sell_count) {
                this.sell_count = sell_count;
            }

            public void setSku_id(int sku_id) {
                this.sku_id = sku_id;
            }

            public void setSku_img(String sku_img) {
                this.sku_img = sku_img;
            }

            public void setSku_name(String sku_name) {
                this.sku_name = sku_name;
            }

            public void setSku_price(int sku_price) {
                this.sku_price = sku_price;
            }

            public void setSku_residue(int sku_residue) {
                this.sku_residue = sku_residue;
            }

            public void setSku_status(int sku_status) {
                this.sku_status = sku_status;
            }

            public void setSku_type(int sku_type) {
                this.sku_type = sku_type;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }
        }

        /**
         * Both getters turn null into "", so a similar-movie entry with no image reads as an empty
         * URL string rather than null.
         */
        public static class SimilarListBean {
            private String movie_id;
            private String movie_image_url;

            public String getMovie_id() {
                return movie_id == null ? "" : movie_id;
            }

            public String getMovie_image_url() {
                return movie_image_url == null ? "" : movie_image_url;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_image_url(String movie_image_url) {
                this.movie_image_url = movie_image_url;
            }
        }

        /**
         * comment_num is a nullable Integer returned without a fallback, so it can be null even
         * when getComment_list returns an empty list; status falls back to "".
         */
        public static class CommentBean {
            private List<CommentListBean> comment_list;
            private Integer comment_num;
            private String status;

            public List<CommentListBean> getComment_list() {
                return comment_list == null ? new ArrayList<>() : comment_list;
            }

            /**
             * May return null; unboxing it into an int without a check throws
             * NullPointerException.
             */
            public Integer getComment_num() {
                return comment_num;
            }

            public String getStatus() {
                return status == null ? "" : status;
            }

            public void setComment_list(List<CommentListBean> comment_list) {
                this.comment_list = comment_list;
            }

            public void setComment_num(Integer comment_num) {
                this.comment_num = comment_num;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * One comment entry. Most string getters map null to "", but getComment_num and
             * getGood_num return the raw field and may be null. The two lists fall back to new,
             * unstored empty lists.
             */
            public static class CommentListBean {
                private String comment_id;
                /**
                 * This comment_num is a String, unlike the Integer comment_num on CommentBean, so
                 * values from the two levels must be parsed before comparing them.
                 */
                private String comment_num;
                private String content;
                private String date;
                private String good_num;
                private List<String> image_urls;
                private List<MoreCommentsBean> more_comments;
                private String response_num;
                private String user_head;
                private String user_id;
                private String user_nick;
                private String user_widget_url;

                public String getComment_id() {
                    return comment_id == null ? "" : comment_id;
                }

                public String getComment_num() {
                    return comment_num;
                }

                public String getContent() {
                    return content == null ? "" : content;
                }

                public String getDate() {
                    return date == null ? "" : date;
                }

                public String getGood_num() {
                    return good_num;
                }

                public List<String> getImage_urls() {
                    // A comment with no images yields a new empty list each time, so iterating is
                    // always possible but anything added to that list is not kept.
                    return image_urls == null ? new ArrayList<>() : image_urls;
                }

                public List<MoreCommentsBean> getMore_comments() {
                    return more_comments == null ? new ArrayList<>() : more_comments;
                }

                public String getResponse_num() {
                    return response_num == null ? "" : response_num;
                }

                public String getUser_head() {
                    return user_head == null ? "" : user_head;
                }

                public String getUser_id() {
                    return user_id == null ? "" : user_id;
                }

                public String getUser_nick() {
                    return user_nick == null ? "" : user_nick;
                }

                public String getUser_widget_url() {
                    return user_widget_url == null ? "" : user_widget_url;
                }

                public void setComment_id(String comment_id) {
                    this.comment_id = comment_id;
                }

                public void setComment_num(String comment_num) {
                    this.comment_num = comment_num;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public void setGood_num(String good_num) {
                    this.good_num = good_num;
                }

                public void setImage_urls(List<String> image_urls) {
                    this.image_urls = image_urls;
                }

                public void setMore_comments(List<MoreCommentsBean> more_comments) {
                    this.more_comments = more_comments;
                }

                public void setResponse_num(String response_num) {
                    this.response_num = response_num;
                }

                public void setUser_head(String user_head) {
                    this.user_head = user_head;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public void setUser_nick(String user_nick) {
                    this.user_nick = user_nick;
                }

                public void setUser_widget_url(String user_widget_url) {
                    this.user_widget_url = user_widget_url;
                }

                /**
                 * Nested reply entry with only content and user_nick; both getters return "" for
                 * null.
                 */
                public static class MoreCommentsBean {
                    private String content;
                    private String user_nick;

                    public String getContent() {
                        return content == null ? "" : content;
                    }

                    public String getUser_nick() {
                        return user_nick == null ? "" : user_nick;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public void setUser_nick(String user_nick) {
                        this.user_nick = user_nick;
                    }
                }
            }
        }

        /**
         * Both actor fields read back as "" when unset, never null.
         */
        public static class ActorBean {
            private String actor_id;
            private String actor_img;

            public String getActor_id() {
                return actor_id == null ? "" : actor_id;
            }

            public String getActor_img() {
                return actor_img == null ? "" : actor_img;
            }

            public void setActor_id(String actor_id) {
                this.actor_id = actor_id;
            }

            public void setActor_img(String actor_img) {
                this.actor_img = actor_img;
            }
        }

        /**
         * All three series fields are strings, including series_num and series_duration, and each
         * reads as "" when unset. Any numeric parsing of them has to handle "".
         */
        public static class SeriesBean {
            private String series_duration;
            private String series_image_url;
            private String series_num;

            public String getSeries_duration() {
                return series_duration == null ? "" : series_duration;
            }

            public String getSeries_image_url() {
                return series_image_url == null ? "" : series_image_url;
            }

            public String getSeries_num() {
                return series_num == null ? "" : series_num;
            }

            public void setSeries_duration(String series_duration) {
                this.series_duration = series_duration;
            }

            public void setSeries_image_url(String series_image_url) {
                this.series_image_url = series_image_url;
            }

            public void setSeries_num(String series_num) {
                this.series_num = series_num;
            }
        }

        /**
         * isSelected starts false for every new instance and has no null case. The accessors are
         * isSelected and setSelected, so bean-style tools that derive names from methods see a
         * property named selected.
         */
        public static class SeasonBean {
            private boolean isSelected;
            private String season_name;

            public String getSeason_name() {
                return season_name == null ? "" : season_name;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSeason_name(String season_name) {
                this.season_name = season_name;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }

        /**
         * Same two fields as SimilarListBean, but these getters return the raw fields, so either
         * can be null.
         */
        public static class RelateBean {
            private String movie_id;
            private String movie_image_url;

            public String getMovie_id() {
                return movie_id;
            }

            public String getMovie_image_url() {
                return movie_image_url;
            }

            public void setMovie_id(String movie_id) {
                this.movie_id = movie_id;
            }

            public void setMovie_image_url(String movie_image_url) {
                this.movie_image_url = movie_image_url;
            }
        }

        /**
         * All four hall strings fall back to "" when unset, though the HallBean reference from
         * getRecommend_hall itself may be null.
         */
        public static class HallBean {
            private String recommend_desc;
            private String recommend_hall_master;
            private String recommend_hall_name;
            private String recommend_hall_pic;

            public String getRecommend_desc() {
                return recommend_desc == null ? "" : recommend_desc;
            }

            public String getRecommend_hall_master() {
                return recommend_hall_master == null ? "" : recommend_hall_master;
            }

            public String getRecommend_hall_name() {
                return recommend_hall_name == null ? "" : recommend_hall_name;
            }

            public String getRecommend_hall_pic() {
                return recommend_hall_pic == null ? "" : recommend_hall_pic;
            }

            public void setRecommend_desc(String recommend_desc) {
                this.recommend_desc = recommend_desc;
            }

            public void setRecommend_hall_master(String recommend_hall_master) {
                this.recommend_hall_master = recommend_hall_master;
            }

            public void setRecommend_hall_name(String recommend_hall_name) {
                this.recommend_hall_name = recommend_hall_name;
            }

            public void setRecommend_hall_pic(String recommend_hall_pic) {
                this.recommend_hall_pic = recommend_hall_pic;
            }
        }
    }
}
